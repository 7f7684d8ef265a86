/*
 * Holds vadose-zone soil properties as named distributions kept by the parent class. The
 * constructor creates one distribution per property key, each setter both stores its value in a
 * field and fixes that key's distribution at the constant, and the getters read a current random
 * value by key and object name rather than the fields. Bulk density has no distribution of its own
 * and is recomputed from porosity each time it is read.
 */
package zenviTra.dataContainers;

/**
 * Class file: VadoseZone
 */
public class VadoseZone extends VIDataAbstractClass {

	/**
	 * Starts at -1, unlike the other fields, which start at 0.0, until setDepthToSample assigns a
	 * value.
	 */
	private double dDepthToSample = -1;

	private double dDepthToWater;

	private double dDepthToHistoricWaterTable;

	private double dDepthToBottom;

	private double porosity;

	private double moistureContent;

	private double dBulkDensity;

	private double fractionOrganicCarbon;

	private double soilRespirationRate;

	private double dAirEntryHead;

	private double dResidualWaterSaturation;

	private double dLambda;

	private double dSar;

	private double dWaterSurfaceTension;

	private double dSoilTemp;

	public VadoseZone() {
		super();
		// Every getter passes getName() as the owner in its lookup, so the name set here is part
		// of each read.
		super.setName("VadoseZone");

		// Setters and getters refer to these distributions only by their key strings, so a key
		// renamed here must also be renamed in its setter and getter.
		super.createNewDistribution("VadoseZone", "DepthToWater");

		super.createNewDistribution("VadoseZone", "DepthToSample");

		super.createNewDistribution("VadoseZone", "DepthToHistoricWaterTable");

		super.createNewDistribution("VadoseZone", "DepthToBottom");

		super.createNewDistribution("VadoseZone", "MoistureContent");

		super.createNewDistribution("VadoseZone", "Porosity");

		super.createNewDistribution("VadoseZone", "FractionOrganicCarbon");

		super.createNewDistribution("VadoseZone", "SoilRespirationRate");

		super.createNewDistribution("VadoseZone", "AirEntryHead");

		super.createNewDistribution("VadoseZone", "ResidualWaterSaturation");

		super.createNewDistribution("VadoseZone", "Lambda");

		// The TrappedAirSaturation key is paired with the field dSar in its setter.
		super.createNewDistribution("VadoseZone", "TrappedAirSaturation");

		super.createNewDistribution("VadoseZone", "WaterSurfaceTension");

		super.createNewDistribution("VadoseZone", "SoilTemperature");
	}

	/**
	 * setBulkDensity - calculates and sets the bulk density from the porosity
	 */
	public void setBulkDensity() {

		// Derived only from the porosity getter's current value; for example, porosity 0.35 gives
		// 2650.0 * 0.65 = 1722.5, porosity 0 gives 2650.0 and porosity 1 gives 0.
		dBulkDensity = 2650.0 * (1.0 - getPorosity());

	}

	public void setDepthToWaterTable(double dValue) {

		dDepthToWater = dValue;
		// Both the field and the distribution are updated, but getDepthToWaterTable reads the
		// distribution, so the field alone does not decide what callers get back.
		setConstantDistribution(dValue, "DepthToWater");

	}

	public void setDepthToHistoricWaterTable(double dValue) {
		dDepthToHistoricWaterTable = dValue;
		setConstantDistribution(dValue, "DepthToHistoricWaterTable");
	}

	public void setDepthToBottom(double dValue) {
		dDepthToBottom = dValue;
		setConstantDistribution(dValue, "DepthToBottom");
	}

	public void setPorosity(double dValue) {
		porosity = dValue;
		setConstantDistribution(dValue, "Porosity");
	}

	public void setMoistureContent(double dValue) {
		moistureContent = dValue;
		setConstantDistribution(dValue, "MoistureContent");
	}

	public void setFractionOrganicCarbon(double dValue) {
		fractionOrganicCarbon = dValue;
		setConstantDistribution(dValue, "FractionOrganicCarbon");
	}

	public void setSoilRespirationRate(double dValue) {
		soilRespirationRate = dValue;
		setConstantDistribution(dValue, "SoilRespirationRate");
	}

	public void setAirEntryHead(double dValue) {
		dAirEntryHead = dValue;
		setConstantDistribution(dValue, "AirEntryHead");
	}

	public void setResidualWaterSaturation(double dValue) {
		dResidualWaterSaturation = dValue;
		setConstantDistribution(dValue, "ResidualWaterSaturation");
	}

	public void setLambda(double dValue) {
		dLambda = dValue;
		setConstantDistribution(dValue, "Lambda");
	}

	public void setTrappedAirSaturation(double dValue) {
		dSar = dValue;
		setConstantDistribution(dValue, "TrappedAirSaturation");
	}

	public void setWaterSurfaceTension(double dValue) {
		dWaterSurfaceTension = dValue;
		setConstantDistribution(dValue, "WaterSurfaceTension");
	}

	public void setSoilTemperature(double dValue) {
		dSoilTemp = dValue;
		setConstantDistribution(dValue, "SoilTemperature");
	}

	public void setDepthToSample(double dValue) {
		dDepthToSample = dValue;
		setConstantDistribution(dValue, "DepthToSample");
	}

	public double getDepthToWaterTable() {
		// Returns the current random value under the DepthToWater key and this object's name, not
		// the dDepthToWater field.
		return getCurrentRandomValue("DepthToWater", getName());
	}

	public double getDepthToHistoricWaterTable() {
		return getCurrentRandomValue("DepthToHistoricWaterTable", getName());
	}

	public double getDepthToBottom() {
		return getCurrentRandomValue("DepthToBottom", getName());
	}

	public double getPorosity() {
		// The key here is written in lower case, unlike the Porosity key used in the constructor
		// and setter.
		return getCurrentRandomValue("porosity", getName());
	}

	public double getMoistureContent() {
		return getCurrentRandomValue("moistureContent", getName());
	}

	public double getFractionOrganicCarbon() {
		return getCurrentRandomValue("FractionOrganicCarbon", getName());
	}

	public double getSoilRespirationRate() {
		return getCurrentRandomValue("SoilRespirationRate", getName());
	}

	public double getAirEntryHead() {
		return getCurrentRandomValue("AirEntryHead", getName());
	}

	public double getResidualWaterSaturation() {
		return getCurrentRandomValue("ResidualWaterSaturation", getName());
	}

	public double getLambda() {
		return getCurrentRandomValue("Lambda", getName());
	}

	public double getTrappedAirSaturation() {
		return getCurrentRandomValue("TrappedAirSaturation", getName());
	}

	public double getWaterSurfaceTension() {
		return getCurrentRandomValue("WaterSurfaceTension", getName());
	}

	public double getSoilTemperature() {
		return getCurrentRandomValue("SoilTemperature", getName());
	}

	/**
	 * getBulkDensity - recalculates the bulk density and returns it
	 */
	public double getBulkDensity() {
		// Recomputing before returning makes the result follow the current porosity value instead
		// of one cached by an earlier call.
		setBulkDensity();
		return dBulkDensity;
	}

	public double getDepthToSample() {
		return getCurrentRandomValue("DepthToSample", getName());
	}

}
