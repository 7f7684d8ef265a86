package zenviTra.dataContainers;

import java.util.ArrayList;

/**
 *
 * Data container for the aquifer related data used in the Vapor Intrusion model
 */
public class AquiferData extends VIDataAbstractClass {

    private double dHydraulicConductivity; // hydraulic conductivity
    private double dGradient; // gradient
    /** Name/value pairs for all the data to be captured. */
    ArrayList<DataName> alDataName;

    /**
     * AquiferData class constructor.
     */
    public AquiferData() {
        super.setName("AquiferData");

        // Each quantity gets a distribution under the Aquifer group; the setters below later fix
        // it to a constant.
        super.createNewDistribution("Aquifer", "HydraulicConductivity");
        super.createNewDistribution("Aquifer", "Gradient");

        alDataName = new ArrayList<DataName>();

    }

    /**
     * Every call appends a new pair, so repeating a name keeps both entries in alDataName, while
     * the named distribution holds only the latest constant.
     */
    public void setValue(String sName, double dValue) {
        DataName nd = new DataName();
        nd.setName(sName);
        nd.setValue(dValue);

        alDataName.add(nd);
        setConstantDistribution(dValue, sName);
        bUsedInSimulation = true;
    }

    public void setHydraulicConductivity(double dValue) {
        dHydraulicConductivity = dValue;
        setConstantDistribution(dValue, "HydraulicConductivity");
        bUsedInSimulation = true;
    }

    public void setGradient(double dValue) {
        dGradient = dValue;
        setConstantDistribution(dValue, "Gradient");
        bUsedInSimulation = true;
    }

    /* Public methods to retrieve data. */
    public double getHydraulicConductivity() {
        // Returns the current draw from the distribution, not the field stored by the setter.
        return getCurrentRandomValue("HydraulicConductivity" , getName());
    }

    public double getGradient() {
        return getCurrentRandomValue("Gradient" , getName());
    }
}
