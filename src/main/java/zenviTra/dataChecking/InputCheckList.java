/*
 * Builds one named check list of eight groups, each with its expected parameter names bracketed by
 * "Begin" and "End", and uses it to validate parsed input lines. evaluate writes extra test
 * results onto the RawInputLine objects: it re-records each existing result, then adds
 * ScreeningLevelPresent, AllFrequencies and BeginAndEnd. allItemsComplete checks that every listed
 * name occurs somewhere in the input, and addErrorResultsToCompilation copies failed results into
 * the VIControlData error output. The is* predicates test single names or values against the list,
 * fixed choices or a UnitConverter.
 */
package zenviTra.dataChecking;

import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.RawInputLine;
import zenviTra.dataContainers.VIControlData;

import util.Stripper;
import util.UnitConverter;

/**
 * Holds one standard check list under the name given to the constructor. Its eight group names are
 * fixed, and each group has its own list of expected parameter names.
 */
public class InputCheckList {

	/**
	 * Stays null until setVIControlData is called, and addErrorResultsToCompilation reads it, so
	 * the setter must come first.
	 */
	private VIControlData			viCD;
	private Stripper				s                       = new Stripper();

	private String					sCheckListName;
	/**
	 * initial() leaves exactly one CheckList here, named after sCheckListName; the isAllowable*
	 * lookups find it by comparing that stored name with the current field.
	 */
	private ArrayList<CheckList>	alCheckList;
	/**
	 * The same list object is handed to the CheckList through setControlNames, so both see any
	 * later change to it.
	 */
	private ArrayList<String>		alControlNames;
	private String					sList[][];

	/**
	 * bRILPass holds the last result copied in evaluate's first pass; bBeginEnd is reset for every
	 * group and set once both a begin and an end line have been seen.
	 */
	boolean bRILPass;
	boolean bBeginEnd;
	boolean bCompleteFrequency;
	boolean bScreeningLevels;

	public InputCheckList(String sCheckListName) {
		this.sCheckListName = sCheckListName;
		// Java runs the array field initializers below before this constructor body, so initial()
		// already sees the filled lists.
		initial();
	}

	/**
	 * Both lists are rebuilt from scratch, so calling this again replaces the earlier CheckList;
	 * the order added here is the order evaluate and allItemsComplete walk the groups.
	 */
	public void initial() {
		alCheckList = new ArrayList<CheckList>();
		alControlNames = new ArrayList<String>();

		CheckList clStandard = new CheckList();
		clStandard.setCheckListName(sCheckListName);
		
		alControlNames.add("Control");
		alControlNames.add("Building");
		alControlNames.add("VadoseZone");
		alControlNames.add("Oxygen");
		alControlNames.add("Chemical");
		alControlNames.add("ScreeningLevel");
		alControlNames.add("Aquifer");
		alControlNames.add("OilLens");
		
		clStandard.setControlNames(alControlNames);
		
		// Generate lists
		for (int i = 0; i < sListItemControl.length; i++){
			clStandard.addItem("Control", sListItemControl[i]);
		}

		for (int i = 0; i < sListItemBuilding.length; i++){
			// Each array entry becomes its own Item, so a name listed twice in a group, such as
			// FoundationThickness, yields two identical Items.
			clStandard.addItem("Building", sListItemBuilding[i]);
		}

		for (int i = 0; i < sListItemVadoseZone.length; i++){
			clStandard.addItem("VadoseZone", sListItemVadoseZone[i]);
		}

		for (int i = 0; i < sListItemOxygen.length; i++){
			clStandard.addItem("Oxygen", sListItemOxygen[i]);
		}

		for (int i = 0; i < sListItemChemical.length; i++){
			clStandard.addItem("Chemical", sListItemChemical[i]);
		}

		for (int i = 0; i < sListItemScreeningLevel.length; i++){
			clStandard.addItem("ScreeningLevel", sListItemScreeningLevel[i]);
		}

		for (int i = 0; i < sListItemAquifer.length; i++){
			clStandard.addItem("Aquifer", sListItemAquifer[i]);
		}

		for (int i = 0; i < sListItemOilLens.length; i++){
			clStandard.addItem("OilLens", sListItemOilLens[i]);
		}

		alCheckList.add(clStandard);
	}

	public void evaluate(ArrayList<RawInputLine> alRawInputLine){

		bRILPass = true;
		
		// Re-record every existing test result
		for (RawInputLine ril:  alRawInputLine){
			
			ArrayList<String> alTestString = ril.getAllTestNames(); 
			for (String sTest: alTestString){
				
				if (ril.getTestResult(sTest) == false){
					bRILPass = false;
				} else {
					bRILPass = true;
				}
				
				// The if/else above leaves bRILPass equal to the stored result, so each test is
				// added again with that same result and the line's value string.
				ril.addNewTestAndResult(sTest, ril.getValueString(), bRILPass);
			}
		}
		
		// Test for Screening Level Presence
		for (RawInputLine ril:  alRawInputLine){
			// For each Chemical line, every ScreeningLevel line is scanned for the same second
			// parameter name; a Chemical line with no match gets no ScreeningLevelPresent entry at
			// all, not a false one, and one with two matches gets it twice.
			if (s.areTheyTheSame("Chemical", ril.getGroupName())){
				for (RawInputLine ril2:  alRawInputLine){
					if (s.areTheyTheSame("ScreeningLevel", ril2.getGroupName())){
						if (s.areTheyTheSame(ril.getParameterName2(), ril2.getParameterName2())){
							ril.addNewTestAndResult("ScreeningLevelPresent", ril.getValueString(), true);
						}
					}
				}
			}
		}
		
		// Record frequency and Begin/End tests
		for (CheckList cl: alCheckList){
			ArrayList<Item> alItem = cl.getAllItems();
			for (Item item: alItem){

 				
				// Check to see if these two items are present
 				boolean bBegin = false;
				// These are set outside the group loop, so once any line named begin and any named
				// end have been seen they stay true for every later group; rilBegin and rilEnd
				// keep the last such lines in the input.
				boolean bEnd = false;
				RawInputLine rilBegin = null;
				RawInputLine rilEnd = null;

				// Go through each control name in the list
				for (String sControlNameInList: alControlNames){

					boolean bVariable = false;
					boolean bZero = false;
					boolean bOne = false;
					RawInputLine rilZero = null;
					RawInputLine rilOne = null;
					// Cleared per group; bZero and bOne, by contrast, are cleared per parameter
					// below.
					bBeginEnd = false;  
					
					// Get the list
					String[] sP = getList(sControlNameInList);

					// Go through each item found in RawInput class
					for (RawInputLine ril:  alRawInputLine){
						
						bVariable = false;
												
						// Keep track of begin and end
						if (s.areTheyTheSame(ril.getParameterName(), "begin")){
							bBegin = true;
							rilBegin = ril;
						}
						
						if (s.areTheyTheSame(ril.getParameterName(), "end")){
							bEnd = true;
							rilEnd = ril;
						}

						if (sP != null) {

							for (int j = 0; j < sP.length; j++) {
								
								// Resetting here means AllFrequencies needs a single line that
								// passes both Frequencyzero and FrequencyOne. For example, a
								// Variable line "Porosity" passing both makes rilZero and rilOne
								// the same line, which then gets AllFrequencies twice with its
								// frequency as the value. Each line is matched against every
								// group's list, whatever its own group name.
								bVariable = false;
								bZero = false;
								bOne = false;
								
								// check to see if there is a match with this parameter
								if (s.areTheyTheSame(sP[j], ril.getParameterName())) {
									
									// Only check frequencies for variable distributions
									if (s.areTheyTheSame("Variable", ril.getDistributionType())) {
										bVariable = true;
										
										// see if there is a complete set of frequencies
										bZero = ril.getTestResult("Frequencyzero");
										bOne = ril.getTestResult("FrequencyOne");
										
										if (bZero) rilZero = ril;
										if (bOne) rilOne = ril;
									}
																		
									// Create the new set of test results
									if (bZero && bOne) {
										rilZero.addNewTestAndResult("AllFrequencies", String.valueOf(rilZero.getFrequency()), true);
										rilOne.addNewTestAndResult("AllFrequencies", String.valueOf(rilOne.getFrequency()), true);
									}
								}
							}
						}
					}
										
					// If both Begin and End found, then a group is present
					if ((bBegin) && (bEnd)){
						bBeginEnd = true;
						
						// Record results on the Begin and End lines
						for (RawInputLine ril:  alRawInputLine){
							rilBegin.addNewTestAndResult("BeginAndEnd", rilBegin.getParameterName(), true);
							rilEnd.addNewTestAndResult("BeginAndEnd", rilEnd.getParameterName(), true);
						}
					}
				}
			}
		}
	}
	
	// Check to see that all the parameters in each group/parameter check list have been entered
	public boolean allItemsComplete(ArrayList<RawInputLine> alRawInputLine){
		
		// Names are matched against every line regardless of its group, so any "Begin" line
		// satisfies every group's "Begin". For example, input lacking a "Gradient" line returns
		// false even when all other names are present.
		boolean bResult = true;
		for (String sControlNameInList: alControlNames){
			String[] sList = getList(sControlNameInList);
			for (int j=0; j<sList.length; j++){
				boolean bFound = false;
				for (RawInputLine ril: alRawInputLine){
					if (s.areTheyTheSame(sList[j], ril.getParameterName())){
						bFound = true;
					}
				}
				if (!bFound) bResult = false;
			}
		}
		
		//Check to see that there is at least one chemical
		boolean bChemicalPresent = false;
		for (RawInputLine ril: alRawInputLine){
			if (s.areTheyTheSame("Chemical", ril.getGroupName())){
				bChemicalPresent = true;
			}
		}
		// The Chemical list holds only Begin and End, so this separate scan is what requires at
		// least one line in the Chemical group.
		if (!bChemicalPresent) bResult = false;
			
		
		return bResult;
	}
	
	
	// Add failed test results to the error output
	public void addErrorResultsToCompilation(ArrayList<RawInputLine> alRawInputLine){
		
		// Failed results are appended in input-line order, with each line's failures in the order
		// getAllFailedTestResults returns them.
		ArrayList<String> alFailedTests;

		for (RawInputLine ril:  alRawInputLine){
			
			// Pull out all of the failed test results
			alFailedTests = ril.getAllFailedTestResults();
			
			for (String sFailedTest: alFailedTests){
				viCD.addToMessageOutput(viCD.getErrorOutput(), sFailedTest);
			}
		}
		
	}
	
	// These following lists will be used for comparison to the read list
	String sListItemControl[] = {
			"Begin",
			"Site",
			"SiteLocation",
			"City",
			"State",
			"Analyst",
			"Affiliation",
			"GroundWaterConcentrationFactor",
			"SoilSampleConcentrationFactor",
			"TargetCancerRisk",
			"TargetHazardQuotient",
			"ExternalScreeningLevels",
			"OilDistribution",
			"Browser",
			"Bisection",
			"maxAlpha",
			"NumberOfSimulations",
			"Numberoffrequencydistributionintervals",
			"End"
	};

	/**
	 * Each of these arrays starts with "Begin" and ends with "End"; evaluate and allItemsComplete
	 * read them through getList.
	 */
	private String sListItemBuilding[] = {
			"Begin",
			"Dirt Floor",
			"BuildingType",
			"Width",
			"Length",
			"FoundationDepthBelowGrade",
			"FoundationThickness",
			"MixingZone/CeilingHeight",
			"CeilingHeight",
			"FoundationThickness",
			"CrackWidth",
			"AirExchangeRate",
			"Qsoil",
			"AirFlowBelowBuilding",
			"End"
	};

	private String sListItemVadoseZone[] = {
			"Begin",
			"DepthToSample",
			"DepthToWater",
			"DepthToHistoricWaterTable",
			"DepthToBottom",
			"MoistureContent",
			"Porosity",
			"FractionOrganicCarbon",
			"SoilTemperature",
			"SoilRespirationRate",
			"AirEntryHead",
			"ResidualWaterSaturation",
			"Lambda",
			"TrappedAirSaturation",
			"WaterSurfaceTension",
			"End"
	};

	private String sListItemOxygen[] = {
			"Begin",
			"DiffusionInAir",
			"DiffusionInWater",
			"SurfaceConcentration",
			"MinimumBiodegradationConcentration",
			"End"
	};

	/**
	 * The Chemical and ScreeningLevel groups list no named parameters; their contents are covered
	 * by the ScreeningLevelPresent pass and the chemical-presence check instead.
	 */
	private String sListItemChemical[] = {
			"Begin",
			"End"
	};
	
	private String sListItemScreeningLevel[] = {
			"Begin",
			"End"
	};

	private String sListItemAquifer[] = {
			"Begin",
			"HydraulicConductivity",
			"Gradient",
			"End"
	};

	private String sListItemOilLens[] = {
			"Begin",
			"FuelVolume",
			"MaxOilSaturation",
			"ResidualOilSaturation",
			"LensWidth",
			"LensLength",
			"OilWaterInterfacialTension",
			"OilMolecularWeight",
			"OilDensity",
			"End"
	};
	
	/**
	 * Returns the field arrays themselves, not copies, and null for a name none of the eight
	 * comparisons accepts.
	 */
	public String[] getList(String sControl){
		
		if (s.areTheyTheSame(sControl, "Control")) return sListItemControl;
		if (s.areTheyTheSame(sControl, "Building")) return sListItemBuilding;
		if (s.areTheyTheSame(sControl, "VadoseZone")) return sListItemVadoseZone;
		if (s.areTheyTheSame(sControl, "Oxygen")) return sListItemOxygen;
		if (s.areTheyTheSame(sControl, "Chemical")) return sListItemChemical;
		if (s.areTheyTheSame(sControl, "ScreeningLevel")) return sListItemScreeningLevel;
		if (s.areTheyTheSame(sControl, "Aquifer")) return sListItemAquifer;
		if (s.areTheyTheSame(sControl, "OilLens")) return sListItemOilLens;
			return null;
	}
	
	
	// Tests
	public boolean isAllowableGroupName(String sGroupNameToTest){
		
		// True only when the stored check list name matches sCheckListName and the group is one of
		// the eight control names.
		for (CheckList cl: alCheckList){
			if (s.areTheyTheSame(cl.getCheckListName(), sCheckListName)){
				for (String sControlNameInList: alControlNames){
					if (s.areTheyTheSame(sGroupNameToTest, sControlNameInList)){
						return true; 
					}
				}
			}
		}
		
		return false;
		
	}

	public boolean isAllowableControlParameterName(String sControlName, String sParameterNameToTest){
		
		// The first CheckList whose name matches decides the result, and a parameter must share a
		// single Item with the group, so "Gradient" passes under "Aquifer" but not under
		// "Building".
		for (CheckList cl: alCheckList){
			if (s.areTheyTheSame(cl.getCheckListName(), sCheckListName)){
				return cl.isItemInCheckList(sControlName, sParameterNameToTest);
			}
		}
		
		return false;
		
	}
	
	public boolean isSpecifiedString(String sValue, String sParameterName){
		if (s.areTheyTheSame(sValue, sParameterName)) return true;
		return false;
	}
	
	public boolean isNotBlank(String sParameterName){
		if (s.areTheyTheSame("", sParameterName)) return false;
		return true;
	}

	/**
	 * True only for values above zero, so -3.0 gives false just as 0.0 does; NaN also gives false.
	 */
	public boolean isNonZero(double dValue){
		if (dValue > 0) return true;
		return false;
	}
	
	public boolean isZeroOrPositiveNumber(double dValue){
		// -0.0 compares as >= 0 and passes, while NaN fails.
		if (dValue >= 0) return true;
		return false;
	}
	
	/**
	 * An absolute tolerance shared by all instances. For ordinary magnitudes the test is close to
	 * exact equality: 1.0 against 1.0 + 1e-16 differs by about 1.1e-16, which is above 1e-20 and
	 * gives false.
	 */
	static double dTol = 1e-20;
	public boolean isSpecificValue(double dStandardValue, double dValueToTest){
		
		if (Math.abs(dValueToTest - dStandardValue) <= dTol) return true;
		return false;
	}
	
	public boolean isAllowableDistributionType(String sDistributionType){
		
		String sAllowableDistributions[] = {"Constant", "Variable", "Empirical"};
		
		for (int i = 0; i<sAllowableDistributions.length; i++){
			if (s.areTheyTheSame(sAllowableDistributions[i], sDistributionType)) return true;
		}
		return false;
	}
	
	public boolean isAllowableUnit(UnitConverter uc, String sParameterName, String sUnit){
		
		// The allowed units are those UnitConverter lists for the unit type it assigns to the
		// parameter name; the unit is then matched by name.
		ArrayList<String> alAllowableUnits = uc.getAllUnitNamesForAType(uc.getUnitType(sParameterName));
		
		for (String sUnitName: alAllowableUnits){
			if (s.areTheyTheSame(sUnitName, sUnit)){
				return true;
			}
		}
		
		
		return false;
	}
	
	public boolean isAChemicalName(VIControlData viCD, String sChemicalName){

		// Searches the VIControlData passed in, not the field set by setVIControlData.
		ArrayList<Chemical> alChemical = viCD.getChemicals();
		
		for (Chemical c: alChemical){
			if (s.areTheyTheSame(c.getName(), sChemicalName)){
				return true;
			}
		}
		return false;
	}
	
	
	
	public boolean isAllowableChemicalType(UnitConverter uc, String sChemicalType){
		
		// The result depends only on whether sChemicalType matches one of these five names.
		String[] sChoices = {
									"ConcentrationWater",
									"GroundwaterConcentration",
									"Indoor Air Concentration",
									"SoilGasConcentration",
									"ConcentrationAir"};
		
		for (int i=0; i<sChoices.length; i++){
			
			uc.getAllUnitNamesForAType(sChoices[i]);
			
			for (int j = 0; j<sChoices.length; j++){
				if (s.areTheyTheSame(sChoices[j], sChemicalType)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Only this field changes; the existing CheckList keeps its old name, so the isAllowable*
	 * lookups return false until initial() rebuilds it.
	 */
	public void setCheckListName(String sCheckListName){
		this.sCheckListName = sCheckListName;
	}
	
	public void setVIControlData(VIControlData viCD){
		this.viCD = viCD;
	}
	
	
	/**
	 * Stores a name, the group names and a flat list of group-and-parameter Items, which is
	 * searched linearly.
	 */
	class CheckList{
		String sCheckListName;
		ArrayList<String> alControlNames;
		ArrayList<Item> alItems;
		Stripper s = new Stripper();
		
		CheckList(){
			alControlNames = new ArrayList<String>();
			alItems = new ArrayList<Item>();
		}
		
		public boolean isControlNameInCheckList(String sControlName){
	
			boolean bReturn = false;

			for (String sControlNameInList: alControlNames){
				if (s.areTheyTheSame(sControlNameInList, sControlName)){
					bReturn = true;
					break;
				}
			}
			
			return bReturn;
		}
			
		/**
		 * Uses areTheyEqual with its own local Stripper, where isControlNameInCheckList uses
		 * areTheyTheSame with the field.
		 */
		public boolean isControlInCheckList(String sControlName){
			
			Stripper s = new Stripper();
		
			for (String sControlNameInList: alControlNames){
				if (s.areTheyEqual(sControlNameInList, sControlName)){
					return true; 
				}
			}
			return false;
		}
			
		/**
		 * Both the group and the item name must match on the same Item; the loop stops at the
		 * first such match.
		 */
		public boolean isItemInCheckList(String sControlName, String sItemName){
		
			boolean bReturn = false;
			
			for (Item item: alItems){
				if (s.areTheyTheSame(sControlName, item.getGroupName())){
					if (s.areTheyTheSame(sItemName, item.getName())){
						bReturn = true;
						break;
					}
				}
			}
			
			return bReturn;			
		}
		
		public void addItem(String sControlName, String sName){
			alItems.add(new Item(sControlName, sName));
		}
		
		public void setCheckListName(String sCheckListName){
			this.sCheckListName = sCheckListName;
		}
		
		/**
		 * Keeps the caller's list reference rather than a copy.
		 */
		public void setControlNames(ArrayList<String> alControlNames){
			this.alControlNames = alControlNames;
		}
		
		public String getCheckListName(){
			return sCheckListName;
		}

		public ArrayList<String> getControlNames(){
			return alControlNames;
		}

		/**
		 * Returns the live list, so callers iterate and can change the stored Items directly.
		 */
		public ArrayList<Item> getAllItems(){
			return alItems;
		}
	}
	
	/**
	 * Pairs a group name with an expected parameter name; the no-argument constructor leaves both
	 * as empty strings and the status false.
	 */
	class Item{
		
		String sParameterName = "";
		String sGroupName = "";
		boolean bStatus = false;
		
		Item(){}
		Item(String sGroupName, String sParameterName){
			this.sGroupName = sGroupName;
			this.sParameterName = sParameterName;
		}
		
		public void setGroupName(String sGroupName){
			this.sGroupName = sGroupName;
		}
		
		public void setName(String sParameterName){
			this.sParameterName = sParameterName;
		}
		
		public void setStatus(boolean bStatus){
			this.bStatus = bStatus;
		}
		
		public String getGroupName(){
			return sGroupName;
		}
		public String getName(){
			return sParameterName;
		}
		public boolean getStatus(){
			return bStatus;
		}
	}
}
