package zenviTra.dataContainers;

public class Oxygen extends Chemical {

	private double cMin;
	private double cSurface;
	private double jSurface;
	
	public Oxygen(){
		sName = "oxygen";
		super.createNewDistribution("Oxygen", "DiffusionInAir");
		super.createNewDistribution("Oxygen", "DiffusionInWater");
		super.createNewDistribution("Oxygen", "MinimumBiodegradationConcentration");
		super.createNewDistribution("Oxygen", "SurfaceConcentration");
	}
	/* 
	 * Henry's constant for oxygen corrected to the soil temperature:
	 * dHcorrected = dH * [exp(-1700(1/K - 1/Kref))]
	 */
	@Override
	public void correctHenrysConstantForTemperature(){
		double dRc = 1.9872; //Gas Constant, calories per Kelvin per mole
		// Needs vz to be set. The soil temperature is in Celsius.
		double dTempSoil = vz.getSoilTemperature(); 
		dTempSoil = dTempSoil + 273.15; //converting from Celcius to Kelvin 
		dHReferenceTemp = 298.15; //reference temperature
		dHReference = 32.1; //Henry's constant (dimensionless) at reference temperature
		// At 25 C the exponent is zero, which gives 32.1. At 10 C (283.15 K) the factor is
		// exp(-0.302), about 0.739, which gives about 23.7.
		dHCorrected = Math.exp(-1700*(1.0/dTempSoil - 1.0/dHReferenceTemp)) * dHReference;
		this.setHenrysConstant(dHCorrected);
	}
	
	public void setMinBiodegradationConcentration(double dValue){
		// cMin keeps the converted concentration, while the distribution keeps the per cent value
		// that the getter returns.
		cMin = determineOxygenConcentrationFromPerCent(dValue);
		setConstantDistribution(dValue, "MinimumBiodegradationConcentration");
	}
	@Override
	public void setSurfaceConcentration(double dValue){
		cSurface = determineOxygenConcentrationFromPerCent(dValue);
		setConstantDistribution(dValue, "SurfaceConcentration");
	}
	
	/* determineOxygenConcentrationFromPerCent(double dValue) - converts an oxygen value given in
	 * per cent to a concentration for modeling the biodegradation, using the ideal gas law:
	 * C = MW * P / (R * T), with P = 101.325 kPa * (per cent / 100) and T the soil temperature in Kelvin.
	 */
	public double determineOxygenConcentrationFromPerCent(double dValue){
		double cO2 = 0.0000;
		double dGasConstant = 8.3144; //ideal gas constant, same units as J/(K-mol)
		// For MW 32, 20.9 per cent and 15 C: 32 * 101.325 * 0.209 / (8.3144 * 288.15) is about
		// 0.283, which is kg/m3 when MW is in g/mol.
		cO2 = this.dMW * (1./dGasConstant) * (1./(vz.getSoilTemperature() + 273.15)) * 101.325 * dValue/100.0;
		return cO2;
	}
	@Override
	public void setSurfaceFlux(double jSurface){
		this.jSurface = jSurface;
	}
	@Override
	public void setHenrysConstant(double dValue){
		this.kh = dValue;
	}
	@Override
	public void setDa(double dValue){
		this.da = dValue;
		super.setConstantDistribution(dValue, "DiffusionInAir");
	}
	@Override
	public void setDw(double dValue){
		this.dw = dValue;
		super.setConstantDistribution(dValue, "DiffusionInWater");
	}
	public double getNetSurfaceConcentration(){
		// Both terms come from the distributions, so this is a difference in the units given to
		// the setters.
		return this.getSurfaceConcentration() - this.getMinBiodegradationConcentration();
	}
	public double getMinBiodegradationConcentration(){
		return super.getCurrentRandomValue("MinimumBiodegradationConcentration", this.getName());
	}	
	@Override
	public double getSurfaceConcentration(){
		return super.getCurrentRandomValue("SurfaceConcentration", this.getName());
	}
	@Override
	public double getDa() {
		return super.getCurrentRandomValue("DiffusionInAir", this.getName());
	}
	@Override
	public double getDw() {
		return super.getCurrentRandomValue("DiffusionInWater", this.getName());
	}
	@Override
	public double getSurfaceFlux(){
		return this.jSurface;
	}
	@Override
	public double getHenrysConstant(){
		return this.kh;
	}
}
