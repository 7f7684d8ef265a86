package zenviTra.dataContainers;

import java.util.ArrayList;

import numerics.bisection.Bisectable;
import numerics.bisection.Bisection;

import util.FileLogger;

/**
 * Holds one fuel lens and implements Bisectable so Bisection can solve for the top of the oil zone
 * through getFunctionValue.
 */
public class OilLens extends VIDataAbstractClass implements Bisectable { //forces method getFunctionValue()
	private double dFuelVolume;         //m3
	
	private double dGasolineDensity;  //mg/m3
	private double dOilMolecularWeight;
	private double dResidualOilSaturation;
	private double dOilWaterInterfacialTension;  //dynes/cm
	private double dLensWidth;
	private double dLensLength;
	private double dXLensCenter; //arbitrary - x coordinate of center of lens
	private double dYLensCenter; //arbitrary - y coordinate of center of lens
	private double dSurfaceTension;
	
	protected double dLensArea;
	protected double dMaxOilSaturation;
	protected double dOilZoneThickness;
	protected double dFuelVolumePerUnitArea;
	protected double dElevTopOilZone;
	protected double dElevBottomMobileOilZone;
	protected double dElevWaterTable;
	protected double dElevHistoricWaterTable;
	protected double dElevSurface;
	protected boolean bLensUsed = false;
	
	
	protected VadoseZone vz;
	protected FieldData fd;
	
	private double dZ1;
	private double dZWT;
	
	ArrayList<ProfilePoint> alProfilePoint;	

	public OilLens(){
		super.setName("oilLens");
		super.createNewDistribution("oilLens", "FuelVolume");
		super.createNewDistribution("oilLens", "MaxOilSaturation");
		super.createNewDistribution("oilLens", "ResidualOilSaturation");
		super.createNewDistribution("oilLens", "LensWidth");
		super.createNewDistribution("oilLens", "LensLength");
		super.createNewDistribution("oilLens", "OilWaterInterfacialTension");
		super.createNewDistribution("oilLens", "OilMolecularWeight");
		super.createNewDistribution("oilLens", "OilDensity");
		this.bLensUsed = false;
		}
	
	/**
	 * Sets the elevation of the water table (dElevWaterTable), the historic water table (dElevHistoricWaterTable),
	 * and the surface (dElevSurface).
	 */
	
	public void setElevations() {  
		// Elevations are measured upward from the bottom of the vadose zone. With depth to bottom
		// 10 m and depth to water table 4 m, the water table sits at 6 m and the surface at 10 m.
		dElevWaterTable = vz.getDepthToBottom() - vz.getDepthToWaterTable();
		dElevHistoricWaterTable = vz.getDepthToBottom() - vz.getDepthToHistoricWaterTable();
		dElevSurface = vz.getDepthToBottom();	
	}
	
 /* Bisection Calculation of dElevTopOilZone
 *   Between the historic water table and the surface, bisect until (fuel volume - volume in lens) = 0.
 *   In getFunctionValue the up-gradient capillary fringe is not considered in the fuel volume calculation.
 */	
	public void findTopOfOilZone() {  //Bisection is used to find the top of the oil zone dElevTopOilZone.
		Bisection b = new Bisection();
		// Must run before the bisection, because getFunctionValue reads these elevation fields.
		setElevations();
		// Set before bisecting, because every formation-oil volume in getFunctionValue is
		// multiplied by this area.
		dLensArea = getLensWidth() * getLensLength();
		double dHce = vz.getAirEntryHead();
		// Scales the air-entry head by oil-water over air-water tension. For example, 0.2 m * 20 /
		// 72 gives about 0.056 m.
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		double dZ1 = dElevHistoricWaterTable;
		double dZ2 = dElevSurface;
		getFunctionValue(dElevWaterTable);
		b.setMaximumIterations(1000);
		b.setTolerance(1e-4);
		b.setValueToMatch(0.0);
		// Searches from the historic water table up to the surface, so the result always lies in
		// that range.
		b.setLimits(dZ1, dZ2);
		b.bisect(this);
		dElevTopOilZone = b.getResult();
		// Thickness is measured from the current water table, not the historic one.
		dOilZoneThickness = dElevTopOilZone - dElevWaterTable;
		// Top minus thickness works out to dElevWaterTable.
		dElevBottomMobileOilZone = dElevTopOilZone - dOilZoneThickness;
		getFuelVolume();
		double dArea = dLensArea;
		// A zero lens width or length makes this division give infinity or NaN.
		dFuelVolumePerUnitArea = getFuelVolume() / dLensArea;
		// Replaces any value given to setMaxOilSaturation with the saturation computed at the top
		// of the oil zone.
		dMaxOilSaturation = getOilSaturation(dElevTopOilZone);
	}
	
	@Override
	public double getFunctionValue(double dElevation) {
		double dPor = vz.getPorosity();
		double dSor = getResidualOilSaturation();
		double dHce = vz.getAirEntryHead();
		double dSwr = vz.getResidualWaterSaturation();
		double dSar = vz.getTrappedAirSaturation();
		double dLambda = vz.getLambda();
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		double dReleasedOil = getFuelVolume();
		double dFormationOil = 0.0;
//		Above water table note that oil is not held by the up-gradient capillary zone
		if (dElevation < dElevHistoricWaterTable) {
//			below the historic water table no oil is held
		} else if (dElevHistoricWaterTable <= dElevation && dElevation <= dElevWaterTable) {
			// Only residual oil, in the band between the historic and current water tables.
			dFormationOil = dPor * dSor * dLensArea * (dElevation - dElevHistoricWaterTable); //oil only held at residual saturation w/in mobile zone
		} else if (dElevWaterTable <= dElevation && dElevation <= (dElevWaterTable + dHce)) {
			dFormationOil = dPor * dSor * dLensArea * ((dElevWaterTable - dElevHistoricWaterTable) + (dElevation - dElevWaterTable)); //oil at residual saturation up to the capillary fringe
		} else if ((dElevWaterTable + dHce) <= dElevation && dElevation <= dElevSurface) {
//			use Brooks-Corey model - water: Sw = swr + (1.0 - sar - swr) * ((dHce) / (dz - dZWT)) ** dLambda
//			water below residual. Oil above residual
			dFormationOil =  dSor * (dElevation - dElevHistoricWaterTable) + (1 - dSar - dSwr - dSor) * (dElevation - dElevWaterTable - dHce); //down to residual saturation
			// Closed-form integral of (Hce/h)^lambda for h from Hce to dElevation -
			// dElevWaterTable. It is undefined at lambda = 1.
			dFormationOil = dFormationOil - (1 - dSar - dSwr - dSor) * (Math.pow(dHce, dLambda) / (1 - dLambda)) * (Math.pow((dElevation - dElevWaterTable), (1 - dLambda)) - Math.pow(dHce, (1 - dLambda)));
			dFormationOil = dFormationOil * dPor * dLensArea;
		}
		return (dReleasedOil - dFormationOil);
	} //end getFunctionValue
	
	/**
	 * Needs findTopOfOilZone to have run first, since it uses the elevations and dElevTopOilZone.
	 * The list starts with fixed points at the historic water table, the water table and the top
	 * of the capillary fringe.
	 */
	public void generateOilProfile() {
		alProfilePoint = new ArrayList<ProfilePoint>();
		ProfilePoint pp = new ProfilePoint();
		double dElev = dElevHistoricWaterTable;
		double dSo = getOilSaturation(dElev);
		double dSw = getWaterSaturation(dElev);
		double dSa = getAirSaturation(dElev);
		pp.setPoint(dElev, dSo, dSw, dSa);
		alProfilePoint.add(pp);
		dElev = dElevWaterTable;
		pp = new ProfilePoint();
		dSo = getOilSaturation(dElev);
		dSw = getWaterSaturation(dElev);
		dSa = getAirSaturation(dElev);
		pp.setPoint(dElev, dSo, dSw, dSa);
		alProfilePoint.add(pp);
		double dHce = vz.getAirEntryHead();
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		dElev = dElevWaterTable + dHce;
		pp = new ProfilePoint();
		dSo = getOilSaturation(dElev);
		dSw = getWaterSaturation(dElev);
		dSa = getAirSaturation(dElev);
		pp.setPoint(dElev, dSo, dSw, dSa);
		alProfilePoint.add(pp);
		double z = dElev;
		// Twenty steps from the fringe top to the top of the oil zone. If the oil-zone top is not
		// above the fringe top, this loop adds nothing.
		double dZ = (dElevTopOilZone - dElev) / 20.0;
		while (z < dElevTopOilZone) {
			pp = new ProfilePoint();
			dSo = getOilSaturation(z);
			dSw = getWaterSaturation(z);
			dSa = getAirSaturation(z);
			pp.setPoint(z, dSo, dSw, dSa);
			alProfilePoint.add(pp);
			z = z + dZ;
		}
		z = dElevTopOilZone;
		// The step is one twentieth of the fringe-top-to-surface distance, not of the
		// oil-zone-to-surface distance, so fewer than 20 points fall above the oil zone.
		dZ = (dElevSurface - dElev) / 20.0;
		while (z < dElevSurface) {
			pp = new ProfilePoint();
			dSo = getOilSaturation(z);
			dSw = getWaterSaturation(z);
			dSa = getAirSaturation(z);
			pp.setPoint(z, dSo, dSw, dSa);
			alProfilePoint.add(pp);
			z = z + dZ;
		}
	}
	/**
	 * Writes a heading line, then one comma-separated line per point. The list is null until
	 * generateOilProfile has run.
	 */
	public void writeProfile(FileLogger fl) {
		String sOut = "";
		sOut = "elevation, oil saturation, water saturation, air saturation";
		fl.logMessage(sOut);
		for	(ProfilePoint pp : alProfilePoint) {
			sOut = "";
			sOut = pp.getElevation() + "," + pp.getOilSaturation() + "," + pp.getWaterSaturation() + "," + pp.getAirSaturation();
			fl.logMessage(sOut);
		}	
	}
	
	public double getOilSaturation(double dElevation) {
		double dSor = getResidualOilSaturation();
		double dHce = vz.getAirEntryHead();
		double dSwr = vz.getResidualWaterSaturation();
		double dSar = vz.getTrappedAirSaturation();
		double dLambda = vz.getLambda();
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		double dSo = 0.0;
		if (dElevation < dElevHistoricWaterTable) {
			dSo = 0.0; // below water table, so no oil
		} else if (dElevHistoricWaterTable <= dElevation && dElevation <= dElevWaterTable) {
			dSo = dSor; //oil only held at residual saturation w/in mobile zone
		} else if (dElevWaterTable <= dElevation && dElevation <= (dElevWaterTable + dHce)) {
			dSo = dSor; //oil at residual saturation up to the capillary fringe
		} else if ((dElevWaterTable + dHce) <= dElevation && dElevation <= dElevTopOilZone) {
//			use Brooks-Corey model - water: Sw = swr + (1.0 - sar - swr) * ((dHce) / (dz - dZWT)) ** dLambda
//			water below residual. Oil above residual
			double dSw = dSwr + (1.0 - dSar - dSwr - dSor) * Math.pow((dHce / (dElevation - dElevWaterTable)), dLambda);
			dSo = 1 - dSar - dSw;//down to residual saturation
		} else if (dElevTopOilZone < dElevation) {
//			oil less than residual saturation (=0)
			dSo = 0.0;
		}

		return dSo;
	}

	public double getWaterSaturation(double dElevation) {
		double dSor = getResidualOilSaturation();
		double dHce = vz.getAirEntryHead();
		double dSwr = vz.getResidualWaterSaturation();
		double dSar = vz.getTrappedAirSaturation();
		double dLambda = vz.getLambda();
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		double dSw = 0.0;
		if (dElevation < dElevHistoricWaterTable) {
			dSw = 1.0; // below water table, so no oil
		} else if (dElevHistoricWaterTable <= dElevation && dElevation <= dElevWaterTable) {
			dSw = 1.0 - dSor; //water fills the pores not held by residual oil
		} else if (dElevWaterTable <= dElevation && dElevation <= (dElevWaterTable + dHce)) {
			dSw = 1.0 - dSor; //water fills the pores not held by residual oil
		} else if ((dElevWaterTable + dHce) <= dElevation && dElevation <= dElevTopOilZone) {
//			use Brooks-Corey model - water: Sw = swr + (1.0 - sar - swr) * ((dHce) / (dz - dZWT)) ** dLambda
//			water below residual. Oil above residual
			dSw = dSwr + (1.0 - dSar - dSwr - dSor) * Math.pow((dHce / (dElevation - dElevWaterTable)), dLambda);
		} else if (dElevTopOilZone < dElevation) {
//			oil less than residual saturation (=0)
			dSw = dSwr + (1.0 - dSar - dSwr) * Math.pow((dHce / (dElevation - dElevWaterTable)), dLambda);
		}
		return dSw;
	}

	public double getAirSaturation(double dElevation) {
		double dHce = vz.getAirEntryHead();
		double dSar = vz.getTrappedAirSaturation();
		double dSwr = vz.getResidualWaterSaturation();
		double dLambda = vz.getLambda();
		dHce = dHce * getOilWaterInterfacialTension() / vz.getWaterSurfaceTension();
		double dSa = 0.0;
		// Air is absent up to and including the fringe top. The next branch starts strictly above
		// it.
		if (dElevation <= (dElevWaterTable + dHce)) {
			dSa = 0.0; //no air up to air entry head above water table
		} else if ((dElevWaterTable + dHce) < dElevation && dElevation <= dElevTopOilZone) {
			dSa = dSar; //air at residual saturation within oil zone, below is water and oil
		} else if (dElevTopOilZone < dElevation) {
//			oil less than residual saturation (=0)
			double dSw = dSwr + (1.0 - dSar - dSwr) * Math.pow((dHce / (dElevation - dElevWaterTable)), dLambda);
			dSa = 1.0 - dSw;
		}
		return dSa;
	}

	public void setVadoseZone(VadoseZone vz) {
		this.vz = vz;
	}
	
	public void setFieldData(FieldData fd) {
		this.fd = fd;
	}
	
	public void setGasolineDensity(double dGasolineDensity) {
		this.dGasolineDensity = dGasolineDensity;
	}
	
	/**
	 * The getters read the distribution, not these fields. Each setter therefore writes both.
	 */
	public void setFuelVolume(double dValue){
		this.dFuelVolume = dValue;
		setConstantDistribution(dValue, "FuelVolume");
	}
	public void setMaxOilSaturation(double dValue){
		this.dMaxOilSaturation = dValue;
		setConstantDistribution(dValue, "MaxOilSaturation");
	}
	public void setResidualOilSaturation(double dValue){
		this.dResidualOilSaturation = dValue;
		setConstantDistribution(dValue, "ResidualOilSaturation");
	}
	public void setLensWidth(double dValue){
		this.dLensWidth = dValue;
		setConstantDistribution(dValue, "LensWidth");
	}
	public void setLensLength(double dValue){
		this.dLensLength = dValue;
		setConstantDistribution(dValue, "LensLength");
	}
	public void setOilWaterInterfacialTension(double dValue){
		this.dOilWaterInterfacialTension = dValue;
		setConstantDistribution(dValue, "OilWaterInterfacialTension");
	}
	public void setOilMolecularWeight(double dValue){
		this.dOilMolecularWeight = dValue;
		setConstantDistribution(dValue, "OilMolecularWeight");
	}
	public void setOilDensity(double dValue){
		// Oil density is stored in dGasolineDensity.
		this.dGasolineDensity = dValue;
		setConstantDistribution(dValue, "OilDensity");
	}
	
	public void setIsLensUsed(boolean used) {
		this.bLensUsed = used;
	}
	
	public double getFuelVolume(){
		return super.getCurrentRandomValue("FuelVolume", this.getName());
	}
	public double getMaxOilSaturation(){
		return super.getCurrentRandomValue("MaxOilSaturation", this.getName());
	}
	public double getResidualOilSaturation(){
		return super.getCurrentRandomValue("ResidualOilSaturation", this.getName());
	}
	public double getLensWidth(){
		return super.getCurrentRandomValue("LensWidth", this.getName());
	}
	public double getLensLength(){
		return super.getCurrentRandomValue("LensLength", this.getName());
	}
	public double getOilWaterInterfacialTension(){
		return super.getCurrentRandomValue("OilWaterInterfacialTension", this.getName());
	}
	public double getOilMolecularWeight(){
		return super.getCurrentRandomValue("OilMolecularWeight", this.getName());
	}
	public double getOilDensity(){
		return super.getCurrentRandomValue("OilDensity", this.getName());
	}

	public double getLensArea() {
		return this.dLensArea;
	}

	public double getSurfaceTension() {
		return dSurfaceTension;
	}
	public double getOilZoneTopElevation() {
		return dElevTopOilZone;
	}
	public double getMobileOilZoneBottomElevation() {
		return dElevBottomMobileOilZone;	
	}
	public double getSurfaceElevation() {
		return dElevSurface;	
	}
	public double getOilZoneThickness() {
		// Reports zero unless the lens has been flagged as used, whatever findTopOfOilZone
		// computed.
		if (this.bLensUsed == true) {
			return dOilZoneThickness;
		} else {
			return 0.0;
		}
	}
	
	public double getOilVolumePerUnitArea() {
		return dFuelVolumePerUnitArea;
	}

	public ArrayList<ProfilePoint> getProfilePoints() {
		return alProfilePoint;
	}

	public boolean isLensUsed() {
		return bLensUsed;
	}


}
