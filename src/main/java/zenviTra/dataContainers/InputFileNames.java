/*
 * Holds the paths of the system data CSV files the program reads, each starting at a default under
 * src/systemData that a setter can replace before the path is fetched. The paths are relative, so
 * Java resolves them against the working directory of the process, and the defaults are found only
 * when the program runs from the directory that contains src. Only storage happens here; no file
 * is opened or checked.
 */
package zenviTra.dataContainers;

public class InputFileNames {
	//default locations of the internal system data files
	private String file_ChemicalData="src/systemData/01ChemicalProperties.csv";;
	private String file_HenrysConstantData="src/systemData/02ChemicalProperties.csv";
	private String file_ChemicalRiskData="src/systemData/03aChemicalPropertiesRisk.csv";
	private String file_ChemicalExternalScreeningLevels="src/systemData/03ChemicalExternalScreeningLevels.csv";
	private String file_ExposureFactorData="src/systemData/03ExposureFactors.csv";
	private String file_SuggestedValues="src/systemData/06SuggestedValues.csv";
	private String file_ParameterChoices="src/systemData/05ParameterChoices.csv";
	/**
	 * Unit conversions and unit definitions have separate paths, so replacing one leaves the other
	 * at its default.
	 */
	private String file_UnitConversions="src/systemData/01ZenviTraUnitConversion.csv";
	private String file_UnitDefinitions="src/systemData/01ZenviTraUnitDefinitions.csv";
	private String file_EquivalentInputNames="src/systemData/08EquivalentInputNames.csv";
	private String file_OutputUnits="src/systemData/07OutputUnits.csv";
	/**
	 * The air exchange rate and gasoline composition paths have no setter, so they always keep
	 * these defaults.
	 */
	private String file_AirExchangeRates="src/systemData/09AirExchangeRates.csv";
	private String file_GasolineComposition="src/systemData/10GasolineComposition.csv";

	/**
	 * There is nothing to set up, since every field already holds its default path.
	 */
	public InputFileNames(){
	}
	/**
	 * Setters store the given path as it is, without checking that the file exists; a null
	 * replaces the default and the getter then returns null.
	 */
	public void setFile_ChemicalData(String file_ChemicalData){
		this.file_ChemicalData=file_ChemicalData;
	}
	public void setFile_HenrysConstantData(String file_HenrysConstantData){
		this.file_HenrysConstantData=file_HenrysConstantData;
	}
	public void setFile_ChemicalRiskData(String file_ChemicalRiskData){
		this.file_ChemicalRiskData=file_ChemicalRiskData;
	}
	public void setFile_ChemicalExternalScreeningLevels(String file_ChemicalExternalScreeningLevels){
		this.file_ChemicalExternalScreeningLevels=file_ChemicalExternalScreeningLevels;
	}
	public void setFile_ExposureFactorData(String file_ExposureFactorData){
		this.file_ExposureFactorData=file_ExposureFactorData;
	}
	public void setFile_SuggestedValues(String file_SuggestedValues){
		this.file_SuggestedValues=file_SuggestedValues;
	}
	public void setFile_ParameterChoices(String file_ParameterChoices){
		this.file_ParameterChoices=file_ParameterChoices;
	}
	public void setFile_UnitConversions(String file_UnitConversions){
		this.file_UnitConversions=file_UnitConversions;
	}
	public void setFile_UnitDefinitions(String file_UnitDefinitions){
		this.file_UnitDefinitions=file_UnitDefinitions;
	}
	public void setFile_EquivalentInputNames(String file_EquivalentInputNames){
		this.file_EquivalentInputNames=file_EquivalentInputNames;
	}
	public void setFile_OutputUnits(String file_OutputUnits){
		this.file_OutputUnits=file_OutputUnits;
	}
	/**
	 * Getters return the current path, which is the default unless the matching setter has
	 * replaced it.
	 */
	public String getFile_ChemicalData(){
		return file_ChemicalData;
	}
	public String getFile_HenrysConstantData(){
		return file_HenrysConstantData;
	}
	public String getFile_ChemicalRiskData(){
		return file_ChemicalRiskData;
	}
	public String getFile_ChemicalExternalScreeningLevels() {
		return file_ChemicalExternalScreeningLevels;
	}
	public String getFile_ExposureFactorData(){
		return file_ExposureFactorData;
	}
	public String getFile_SuggestedValues(){
		return file_SuggestedValues;
	}
	public String getFile_ParameterChoices(){
		return file_ParameterChoices;
	}
	public String getFile_UnitConversions(){
		return file_UnitConversions;
	}
	public String getFile_UnitDefinitions(){
		return file_UnitDefinitions;
	}
	public String getFile_EquivalentInputNames(){
		return file_EquivalentInputNames;
	}
	public String getFile_OutputUnits(){
		return file_OutputUnits;
	}
	public String getFile_AirExchangeRates(){
		return file_AirExchangeRates;
	}
	public String getFile_GasolineComposition(){
		return file_GasolineComposition;
	}
}
