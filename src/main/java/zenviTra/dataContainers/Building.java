/*
 * Holds the building parameters of the vapor intrusion model and computes the foundation mass
 * transfer coefficient from them. Most setters store a field and also register a constant
 * distribution under a string key, and most getters read the current random value back by key and
 * building name. setMassTransferCoefficient reads those current values plus the plain fields aB,
 * lengthCrack, dCrack and maxExponentialValue, then stores the crack ratio, the building volume
 * and the coefficient h. getVolume and getFoundationMassTransferCoefficient only return what the
 * last call to setMassTransferCoefficient stored, so that call must come after the inputs are set.
 */
package zenviTra.dataContainers;

import util.NameConstants;

/**
 * Data container to hold the building related data
 */
public class Building extends VIDataAbstractClass {

    // airExchangeRate = building air exchange rate
    // mixingZoneHeight = mixing zone height
    private double airExchangeRate, mixingZoneHeight, h, qs, eta, thCrack, lengthCrack, dCrack, wCrack, aCrack, dCrackRatio, aB, sq, qf, maxExponentialValue;
    private boolean bDirtFloor;
    private double dWidth, dLength, dDepthBelowGrade, dXBuildingCenter, dYBuildingCenter, dBuildingVolume;
    private String sMixingZoneName, sBuildingType;


    /**
     * h starts at 0, so getFoundationMassTransferCoefficient returns 0 until
     * setMassTransferCoefficient has run.
     */
    public Building() {
        super.setName("building");
        h = 0;

        NameConstants nc = new NameConstants();
        sBuildingType = "Residential";
    }

    /**
     * Needs aB, lengthCrack, dCrack and maxExponentialValue set first through their setters; a
     * zero aB, eta or thCrack makes the divisions below yield infinity or NaN.
     */
    public void setMassTransferCoefficient() {
        wCrack = getCrackWidth();
        lengthCrack = getLCrack();
        aB = getAb();
        thCrack = getThCrack();

        // 4 times the square root of aB is the perimeter of a square of area aB; with wCrack 0.001
        // and aB 100 the ratio is 4*0.001*10/100 = 0.0004.
        dCrackRatio = (4 * wCrack * Math.sqrt(aB)) / aB;
        qs = getQs();
        mixingZoneHeight = getMixingZoneHeight();
        airExchangeRate = getAirExchangeRate();
        dWidth = getWidth();
        dLength = getLength();

        // The volume is stored here, which is the only place getVolume's value is updated.
        dBuildingVolume = mixingZoneHeight * dWidth * dLength;

        // A dirt floor skips the crack formulas and gets a fixed large coefficient.
        if (!bDirtFloor) {
            aCrack = wCrack * lengthCrack;
            eta = aCrack / aB;

            // With no soil gas flow the coefficient is eta times dCrack over thCrack; with
            // lengthCrack 40, wCrack 0.001 and aB 100, eta is 0.04/100 = 0.0004.
            if (qs <= 0) {
                h = eta * dCrack / thCrack;
            } else {

                // sq is the exponent of the flow form; it grows with qs and shrinks as
                // thCrack/dCrack or eta grow.
                sq = (qs / aB) * (thCrack / dCrack) * (1 / eta);

                // Below the cap, exp(sq) is computed directly; k3 is exp(-sq) and k5 is 1 -
                // exp(-sq).
                if (sq < maxExponentialValue) {
                    double k2 = Math.exp(sq);
                    double k3 = 1 / k2;
                    double k4 = mixingZoneHeight * airExchangeRate;
                    double k5 = (k2 - 1) / k2;
                    h = k4 / ((k3) + (  (k4 * (aB / qs) * k5 )) - 1);
                } else {
                    // As exp(sq) grows, k3 tends to 0 and k5 to 1, so h tends to k4/(k4*aB/qs -
                    // 1); this line and the next compute that same limit as 1/(aB/qs - 1/k4)
                    // without evaluating the exponential.
                    h = (aB / qs) - (1 / mixingZoneHeight) * (1 / airExchangeRate);
                    h = 1/h;
                }

            }
        } else {
            // Fixed value standing in for the crack formula on dirt floors.
            h = 10000000;
        }

    }

    public void setLocation(double dX, double dY) {
        dXBuildingCenter = dX;
        dYBuildingCenter = dY;
    }

    public void setAirExchangeRate(double dValue) {
        airExchangeRate = dValue;
        setConstantDistribution(dValue, "AirExchangeRate");
    }

    public void setMixingZoneHeight(double dValue) {
        mixingZoneHeight = dValue;
        setConstantDistribution(dValue, "CeilingHeight");
    }

    public void setQs(double dValue) {
        qs = dValue;
        setConstantDistribution(dValue, "Qsoil");
    }

    public void setThCrack(double dValue) {
        thCrack = dValue;
        setConstantDistribution(dValue, "FoundationThickness");
    }

    public void setWCrack(double dValue) {
        wCrack = dValue;
        setConstantDistribution(dValue, "CrackWidth");
    }

    public void setAirFlowBelowBuilding(double dValue) {
        qf = dValue;
        setConstantDistribution(dValue, "AirFlowBelowBuilding");
    }

    public void setWidth(double dValue) {
        dWidth = dValue;
        setConstantDistribution(dValue, "width");
    }

    public void setLength(double dValue) {
        dLength = dValue;
        setConstantDistribution(dValue, "length");
    }

    public void setDepthBelowGrade(double dValue) {
        dDepthBelowGrade = dValue;
        setConstantDistribution(dValue, "FoundationDepthBelowGrade");
    }

    /**
     * aB, dCrack and lengthCrack are plain fields with no distribution, so they keep one value
     * across all random draws.
     */
    public void setAb(double dValue) {
        aB = dValue;
    }

    public void setDCrack(double dValue) {
        dCrack = dValue;
    }

    public void setLCrack(double dValue) {
        lengthCrack = dValue;
    }

    public void setCrackRatio(double dCrackRatio) {
        this.dCrackRatio = dCrackRatio;
    }

    public void setMaxExponentialValue(double maxExponentialValue) {
        this.maxExponentialValue = maxExponentialValue;
    }

    public void setIsItADirtFloor(boolean bDirtFloor) {
        this.bDirtFloor = bDirtFloor;
    }

    public void setMixingZoneName(String sMixingZoneName) {
        this.sMixingZoneName = sMixingZoneName;
    }

    public void setBuildingType(String sBuildingType) {
        this.sBuildingType = sBuildingType;
    }

    public double getXLocation() {
        return dXBuildingCenter;
    }

    public double getYLocation() {
        return dYBuildingCenter;
    }

    public double getAirExchangeRate() {
        return getCurrentRandomValue("airExchangeRate" , this.getName());
    }

    /**
     * The distribution key is whatever was given to setMixingZoneName, so that name must be set
     * before this is called.
     */
    public double getMixingZoneHeight() {
        return getCurrentRandomValue( getMixingZoneName() , getName());
    }

    public double getWidth() {
        return getCurrentRandomValue("Width" , getName());
    }

    public double getLength() {
        return getCurrentRandomValue("Length" , getName());
    }

    public double getVolume() {
        return dBuildingVolume;
    }

    public double getFoundationDepthBelowGrade() {
        return getCurrentRandomValue("FoundationDepthBelowGrade" , getName());
    }

    public double getFoundationThickness() {
        return getCurrentRandomValue("FoundationThickness" , getName());
    }

    public double getCrackWidth() {
        return getCurrentRandomValue("CrackWidth" , getName());
    }

    public double getThCrack() {
        return getCurrentRandomValue("FoundationThickness" , getName());
    }

    public double getAirFlowBelowBuilding() {
        return getCurrentRandomValue("AirFlowBelowBuilding" , getName());
    }

    public double getQs() {
        return getCurrentRandomValue("QSoil" , getName());
    }

    /**
     * Looks up any named parameter of this building by key, for parameters without a dedicated
     * getter.
     */
    public double getParameter(String sName) {
        return getCurrentRandomValue(sName , getName());
    }

    public double getMiddleValue(String sName) {
        return getMiddleValue(sName , getName());
    }


    public String getBuildingType() {
        return sBuildingType;
    }

    public String getMixingZoneName(){
        return sMixingZoneName;
    }

    public double getFoundationMassTransferCoefficient() {
        return h;
    }

    public double getLCrack() {
        return lengthCrack;
    }

    public double getCrackRatio() {
        return dCrackRatio;
    }

    public double getAb() {
        return aB;
    }

    public boolean getIsItADirtFloor() {
        return bDirtFloor;
    }
}
