/*
 * Fixed text and numbers that the rest of the program reads: file extensions with their matching
 * dot counts, tags for input records, field positions within records, labels for screen controls,
 * button styles and window sizes. Every member is a public final instance field and none is
 * static, so a caller creates an object and reads from it, as
 * FileModifier.removeExtensionAndTimeStamp does with new NameConstants(). Each extension string
 * and its dot count must stay in step, because the count is passed to
 * FileModifier.getOutputFileAndPathName as iNDots to find where the extension starts.
 */
package util;

public class NameConstants {

    /**
     * The input extension contains no dots, which matches i_Extension_Input_Dots of 1: the cut
     * falls at the first full stop from the right.
     */
    public final String s_Extension_Input = "pvi";
    /**
     * If the number of full stops in this string changes, i_Extension_Results_Dots must change
     * with it, or removeExtensionAndTimeStamp will cut the name in the wrong place.
     */
    public final String s_Extension_Results = "ZenviTra.Results.csv";
    /**
     * The message extension has the same three-part shape as the results extension, but it has no
     * dot count of its own here.
     */
    public final String s_Extension_Message = "ZenviTra.Message.csv";
    /**
     * This name is the HTML extension plus ".png", so it holds four full stops of its own and
     * would need a count of 5 to be cut off.
     */
    public final String s_Extension_PNG = "ZenviTra.Results.csv.htm.png";
    public final String s_Extension_PNG_Schematic = "ZenviTra.schematic.png";
    /**
     * This is the results extension with ".htm" added, which is why its count of 4 is one more
     * than the results count.
     */
    public final String s_Extension_HTML = "ZenviTra.Results.csv.htm";
    /**
     * A bare extension with no full stop; it is the final part of both PNG names above.
     */
    public final String s_Extension_PNG_All = "png";


    /**
     * Each count is the dots inside the extension plus the one before it.
     * "proj.ZenviTra.Results.csv" has 3, so cutting at the third dot from the right leaves
     * "proj".
     */
    public final int i_Extension_Input_Dots		= 1;
    /**
     * Traced example: removeExtensionAndTimeStamp passes 3 and an empty file type, so
     * getOutputFileAndPathName returns the base name followed by a lone full stop, and that full
     * stop is then trimmed off.
     */
    public final int i_Extension_Results_Dots 	= 3;
    /**
     * "ZenviTra.Results.csv.htm" holds three dots of its own, giving 4.
     */
    public final int i_Extension_HTML_Dots 		= 4;

    /**
     * These are tags for the kinds of input lines. Every value differs from the others, so no two
     * kinds can be confused when the tags are compared.
     */
    public final String s_VALUEINPUT     = "ValueInput";
    public final String s_CHEMICALINPUT     = "ChemicalInput";
    public final String s_CONTROLSTRING  = "ControlString";
    public final String s_CONTROL2STRING = "Control2String";
    public final String s_CONTROL3STRING = "Control3String";
    public final String s_CONTROLSTRINGVALUE = "ControlStringValue";
    public final String s_CONTROL2STRINGVALUE = "Control2StringValue";
    public final String s_CONTROLSTRINGCHOICE = "ControlStringChoice";
    public final String s_CONTROLCHEMICALMANAGEMENT = "ControlChemicalManagement";
    public final String s_CONTROLRISKINPUT = "Risk";
    public final String s_CONTROLSCREENINGLEVELINPUT = "ScreeningLevel";
    public final String s_CONTROLHEADING = "ControlHeading";
    public final String s_ControlChemicalSampleTypeManager = "ControlSampleTypeManagement";
    public final String s_ControlChemicalInputEstimator = "EstimateMissingInputs";

    //field positions within input records
    public final int int_INPUTTYPE   = 0;
    /**
     * The positions run from 0 to 14 with no gaps, so reading int_OUTPUTDESTINATION needs a record
     * of at least 15 fields.
     */
    public final int int_COUNT       = 1;
    public final int int_CBDISTRIBUTION    = 2;
    public final int int_QUALIFIER   = 3;
    public final int int_DESCRIPTION = 4;
    public final int int_DESCRIPTION2= 5;
    public final int int_VALUE       = 6;
    public final int int_UNIT        = 7;
    public final int int_FREQUENCY   = 8;
    public final int int_TABNAME     = 9;
    public final int int_DATAGROUP   = 10;
    public final int int_PREVIOUSDISTRIBUTION = 11;
    public final int int_CHANGETOCOME     = 12;
    public final int int_UNITTYPE = 13;
    public final int int_OUTPUTDESTINATION = 14;


    /**
     * These labels are plain display text; any code that matches on one of them by equality must
     * use exactly the same string.
     */
    public final String s_Radio_Template       = "Create New Input";
    public final String s_Radio_ExistingInput  = "Run Existing Input";
    public final String s_Radio_PreviousResults = "Redisplay Previous Results";
    public final String s_Radio_Blank = "Blank the Data";
    public final String s_Radio_Convert = "Convert the Data";
    public final String s_ButtonTemplateSelect = "Generate Template File";

    /**
     * Three of the group labels end in a space (Building Use, Sample Type, Source Type) while the
     * NAPL and concentration group labels do not; the space is part of the value.
     */
    public final String s_RadioGNBuilding = "Building Use ";
    public final String s_RadioCommercial = "Commercial";
    public final String s_RadioResidential = "Residential";

    public final String s_RadioGNSample = "Sample Type ";
    public final String s_RadioGroundWater = "Ground Water";
    public final String s_RadioSoilGas = "Soil Gas";

    public final String s_RadioGNSource = "Source Type ";
    public final String s_RadioDissolved    = "Dissolved";
    public final String s_RadioNAPL    		= "NAPL-Associated";

    public final String s_RadioGNNAPL     = "NAPL Type";
    public final String s_RadioNAPLFresh    = "Fresh Gasoline";
    public final String s_RadioNAPLWeathered= "Weathered Gasoline";
    public final String s_RadioNAPLOther = "Other NAPL";

    public final String s_RadioGNConc = "Concentration Data Entry";
    public final String s_RadioEstimatedTPH = "Enter BTEX/Others of Concern and Estimate TPH, if Gasoline NAPL Source";
    public final String s_RadioEstimatedBenzene = "Enter TPH and Estimate Benzene";
    public final String s_RadioEnterTPH = "Enter Entire Loading";


    /**
     * The risk group label also ends in a space, as does the air exchange group label below.
     */
    public final String s_RadioGNRisk				= "Method for Characterizing Risk ";
    public final String s_RadioEPARSL				= "EPA Regional Screening Levels";
    public final String s_RadioScreeningLevel		= "Externally Calculated Screening Levels";
    public final String s_RadioRisk 				= "Calculate from Cancer and Non-Cancer Hazards";


    public final String s_RadioGNAirExchange        = "Qualitative Air Exchange Rate Characterization ";
    public final String s_RadioAERFull        		= "Full Range";
    public final String s_RadioAERDrafty      		= "Drafty (High Values)";
    public final String s_RadioAERTight       		= "Tight (Low Values";

    public final String s_RadioGNCapillary      		= "Adjust Concentration at Capillary Fringe";
    public final String s_RadioCapillaryYes      		= "Yes, if data are entered as ground water concentrations.";
    public final String s_RadioCapillaryNo      		= "No, feature not desired; soil gas or NAPL-associated source.";

    public final String s_CleanUp_Message = "Message Files";
    public final String s_CleanUp_PNG = "PNG Graphics Files";
    public final String s_CleanUp_Result = "Results Files";
    public final String s_CleanUp_Input = "Input Files";
    public final String s_CleanUp_HTML = "Report (HTML) Files";

    /**
     * Field positions for choice records run from 2 to 8. int_CHOICECOUNT is 7 while int_COUNT
     * above is 1, so the two sets of positions cannot be swapped for one another.
     */
    public final int int_CHOICEDESCRIPTION  = 2;
    public final int int_CHOICEDESCRIPTION2 = 3;
    public final int int_CHOICECHOICEBOX    = 4;
    public final int int_CHOICETABNAME		= 5;
    public final int int_CHOICEDATAGROUP    = 6;
    public final int int_CHOICECOUNT        = 7;
    public final int int_CHOICEOUTPUTDESTINATION = 8;

	/**
	 * Another small set of positions, from 2 to 4. It overlaps the choice positions above, so each
	 * set applies only to its own kind of record.
	 */
	public final int int_CCMAddRemove = 2;
    public final int int_CMMCHOICE = 3;
    public final int int_CMMCHECK = 4;

    public final int int_HEIGHT = 25; // height to be used by all buttons

    public final String s_ButtonInput = "Select File";
    public final String s_ButtonInputTemplate = "Select New Inputs";
    public final String s_ButtonExistingInput = "Select Previous Results";
    public final String s_ButtonEdit = "View/Edit Input";
    public final String s_ButtonView = "View Input";
    public final String s_ButtonRun = "Run ZenviTra";
    public final String s_ButtonSave="Prepare to Run";
    public final String s_ButtonSchematic="View Schematic";
    public final String s_ButtonResults="Results";
    public final String s_ButtonReport="Write Report";
    public final String s_ButtonAbout="About/Cleanup";
    public final String s_ButtonExit = "Exit";
    public final String s_ButtonCleanUP = "Clean Up";

    public final String s_TemplateProjectName = "Project Name: ";
    public final String s_TemplateDirectory = "Project Directory";
    /**
     * ClipPathOrFile splits paths only at the platform's separator, so it splits this stub only
     * where that is a backslash.
     */
    public final String s_TemplateDirectoryStub = "PVIScreen\\project\\";

    // styles for buttons
    public final String s_StyleDisable = "-fx-font: 13 arial; -fx-base: #d3def5;";
    /**
     * These are JavaFX inline style strings. All three use the same font and differ only in the
     * -fx-base colour, so a button changes colour, but not size, between the disabled, executing
     * and enabled states.
     */
    public final String s_StyleExecuting="-fx-font: 13 arial; -fx-base: #ffff9d;";
    public final String s_StyleEnable="-fx-font: 13 arial; -fx-base: #ccffcc;";



    /**
     * dist_DISTRIBUTION is a label; the five values after it name the kinds of distribution.
     */
    public final String dist_DISTRIBUTION	= "Distribution";
    public final String dist_CONSTANT  		= "Constant";
    public final String dist_UNIFORM      	= "Uniform";
    public final String dist_VARIABLE     	= "Variable";
    public final String dist_TRIANGULAR  	= "Triangular";
    public final String dist_TNORMAL      	= "Truncated Normal";

    /**
     * These four air exchange labels hold exactly the same values as the four _Com fields that
     * follow.
     */
    public final String s_Air_Exchange_Full 	= "Full";
    public final String s_Air_Exchange_High 	= "High (Drafty)";
    public final String s_Air_Exchange_Mod 		= "Moderate";
    public final String s_Air_Exchange_Low 		= "Low (Tight)";

    public final String s_Air_Exchange_Full_Com 	= "Full";
    public final String s_Air_Exchange_High_Com 	= "High (Drafty)";
    public final String s_Air_Exchange_Mod_Com 		= "Moderate";
    public final String s_Air_Exchange_Low_Com 		= "Low (Tight)";

    /**
     * The risk keys contain no spaces, unlike the display labels for risk methods above.
     */
    public final String sRiskESL   = "ExternalScreeningLevels";
    public final String sRiskTCR   = "TargetCancerRisk";
    public final String sRiskTHQ   = "TargetHazardQuotient";

    /**
     * Tab titles, including separate tabs for input errors and for output messages.
     */
    public final String tab_IdentificationAndOptions = "Identification";
    public final String tab_BuildingAndFoundation	 = "Building & Foundation";
    public final String tab_Chemicals                = "Chemicals";
    public final String tab_VadoseZone               = "Vadose Zone";
    public final String tab_OilZone        		     = "Oil Zone";
    public final String tab_OilZoneContinuer         = "Oil Zone (cont.)";
    public final String tab_Aquifer                  = "Aquifer";
    public final String tab_SuggestedValues		     = "Suggested Values";
    public final String tab_AirFlow					 = "Air Flow and Oxygen";
    public final String tab_Control         		 = "Model Control";
    public final String tab_ScreeningLevel           = "Screening Levels";
    public final String tab_InputDataError  		 = "Input Data Error!";
    public final String tab_ConcentrationAdjustment  = "Concentration Adjustment";
    public final String tab_ExposureFactors			 = "Exposure Factors";
    public final String tab_Risk         		     = "Target Risk Levels";
    public final String tab_InputError               = "Input Issues Preventing ZenviTra Run";
    public final String tab_Message   				 = "ZenviTra Output Messages";

    public final String file_UserChosenFileForOutput = "User Chosen File";

    public final String name_AirExchange      = "Air Exchange Rate";

    public final String name_Residential      = "Residential";
    public final String name_Commercial      = "Commercial";

    /**
     * qual_min and qual_max are lower case, and qual_OneValue contains a space; any match against
     * them must keep both.
     */
    public final String qual_min = "min";
    public final String qual_max = "max";
    public final String qual_OneValue = "one value";

    /**
     * These sizes are doubles equal to the int canvas sizes below, 1200 by 550; changing one of
     * them means changing its twin as well.
     */
    public final double pref_WIDTH = 1200;
    public final double pref_HEIGHT = 550;

    public final int canvas_width = 1200;
    public final int canvas_height = 550;

    public final String s_BROWSER = "Browser";
}
