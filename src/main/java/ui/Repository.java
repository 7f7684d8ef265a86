/*
 * Holds the shared state of the JavaFX interface in one mutable object that handlers and views
 * read and write through setters and getters: the chosen input file and its flags, the current
 * VIControlData, the risk container, image lists, handlers, buttons and stage. Getters hand out
 * the stored references themselves, so lists returned by getOutputImages, getAirExchange or
 * getHBoxList are live, and changes made through them show here. It also keeps a list of prior
 * controls as three-string entries, which addPriorControl appends, checkForPreviousControl
 * searches and removePriorControl deletes from both the list and the raw input of the current
 * control data. Several methods dereference objects that must be set first, such as the control
 * data, the risk container and the stage.
 */
package ui;

import java.util.ArrayList;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import zenviTra.dataContainers.VIControlData;

import statistics.RiskContainer;

import ui.handler.HandlerEdit;
import ui.handler.HandlerRiskChoice;
import ui.handler.HandlerStatisticsPlot;
import ui.handler.WrappedEventHandler;

import util.ClipPathOrFile;
import util.Stripper;

public class Repository {
	
	private BorderPane border;
	private String sInputFile; 
	private String sInputFileAndPath;
	private String sDirectory;
	/**
	 * Each FlagSet boolean starts false in the constructor and changes only through its setter. It
	 * records whether the matching value has been supplied, separately from whether that value is
	 * null.
	 */
	private boolean bInputFileFlagSet;
	private String sInputChemical;
	private boolean bInputChemicalFlagSet;
	private String sInputType;
	private boolean bInputTypeFlagSet;
	private String sFilePathAndNameResults;
	private String sFilePathAndNameHTML;
	private boolean bFileResultsNameFlagSet;
	private String sTopLabelText;
	private VIControlData viCD;

	private boolean bEditControlChanged;
	/**
	 * Prior controls, each a three-element array of data group, description and second description
	 * in that index order; lookup and removal read indexes 0, 1 and 2.
	 */
	private ArrayList<String[]> alControlMade;
	private TabPane tpStatistics;
	private WritableImage wiSite;
	private ArrayList<WritableImage> alOutputImages;
	private ArrayList<String> alOutputImageNames;
	private RiskContainer rc;
	private ObservableList<String> olChemical;
	private ArrayList<DefaultNameRange> alAirExchange;
	private HandlerStatisticsPlot hsp;
	private HandlerEdit he;
	private HandlerRiskChoice hrc;
	private FileChooser fc;
	private ArrayList<HBox> alHbox;
	private ObservableList<Button> olButton;
	private double[] dColorLow;
	private double[] dColorHigh;
	private Tab tabScreening;
	/**
	 * Starts true; SelectAFile sets it false when previous results are redisplayed and true when
	 * input is run or created.
	 */
	private boolean bInputEditable = true;
	private VIUIInputData viUIInputData;
	
	/**
	 * Starts true, and each of the three specified-directory or file-stem setters sets it back to
	 * true whenever it stores a value.
	 */
	private boolean bSelectAFile = true;
	
	/**
	 * When true, SelectAFile builds the input path from the specified directory and file stem
	 * instead of asking the file chooser.
	 */
	private boolean bSpecifiedFile = false;
	private String sSpecifiedDirectoryFullPath = "";
	private String sSpecifiedDirectoryStem = "";
	private String sSpecifiedFileStem = "";
	
	private String sInputEstimationType = "";
	
	/**
	 * Registered handlers, searched by name in getEventHandler.
	 */
	private ArrayList<WrappedEventHandler> alWrappedEventHandler;
	
	private String sPNGSiteSchematicFileName;
	
	private Stage stage;
	private HBox hBoxTopLabel;
	
	/**
	 * Package-private, so only classes in the ui package can create the repository. Only the lists
	 * and the listed flags and strings are initialised here; every other reference stays null
	 * until its setter is called.
	 */
	Repository(){
		bInputFileFlagSet = false;
		bInputTypeFlagSet = false;
		bInputChemicalFlagSet = false;
		bEditControlChanged = false;
		alControlMade = new ArrayList<String[]>();
		alOutputImages = new ArrayList<WritableImage>();
		alOutputImageNames = new ArrayList<String>();
		alAirExchange = new ArrayList<DefaultNameRange>();
		alWrappedEventHandler = new ArrayList<WrappedEventHandler>();
		sInputEstimationType = "";
		sDirectory = "";
	}	

	/**
	 * Appends without checking for an equal entry, so calling it twice stores a duplicate;
	 * checkForPreviousControl can be called first to avoid that.
	 */
	public void addPriorControl(String sDataGroup, String sDescription, String sDescription2) {
		String[] sInput = {sDataGroup, sDescription, sDescription2};
		alControlMade.add(sInput);
	}	
	
	public void removePriorControl(String sDataGroup, String sDescription, String sDescription2) {
		Stripper s = new Stripper();
		// Matches are collected into a separate list and removed afterwards, because removing from
		// alControlMade while the for-each loop iterates it would throw
		// ConcurrentModificationException.
		ArrayList<String[]> alControlToRemove = new ArrayList<String[]>();
		for (String[] string : alControlMade) {
			@SuppressWarnings("unused")
			boolean bReturn = false;
			if (s.areTheyEqual(sDataGroup, string[0]) && s.areTheyEqual(sDescription, string[1]) && s.areTheyEqual(sDescription2, string[2])) {
				alControlToRemove.add(string);
				// Only the first matching entry is taken, so if a triple was added twice, one call
				// removes one copy.
				break;
			}
		}
		for (String[] string: alControlToRemove) {
			alControlMade.remove(string);
			// The same triple is also removed from the raw input of the current control data,
			// which needs viCD to be set. When nothing matches, neither list is touched.
			viCD.getRawInput().removeRawInputLine(string[0], string[1], string[2]);
		}
		for (HBox box : alHbox) {
		}
	}
	
	@SuppressWarnings("unused")
	private ArrayList<String[]> removeScreeningLevel(String[] string){
		ArrayList<String[]> alControlMadeNew = new ArrayList<String[]>();
		Stripper s = new Stripper();
		// These assignments write into the caller's array, so the argument comes back with
		// ScreeningLevel at index 0 and an empty string at index 2.
		string[0] = "ScreeningLevel";
		string[2] = "";
		for (String[] ss : alControlMade) {
			if (s.areTheyEqual(string[0], ss[0], ' ') && s.areTheyEqual(string[1], ss[1], ' ') && s.areTheyEqual(string[2], ss[2], ' ')) {
			} else {
				alControlMadeNew.add(ss);
			}	
		}
		return alControlMadeNew;
	}
	
	public void clearPriorControls() {
		// Clears the existing list in place, so any caller holding that list sees it empty.
		// clearPreviousControlArrayList differs: it swaps in a new list.
		alControlMade.clear();
	}
	
	public boolean checkForPreviousControl(String sDataGroup, String sDescription, String sDescription2) {
		Stripper s = new Stripper();
		boolean bReturn = false;
		// Each of the three inputs, and each stored field below, goes through removeCharacter with
		// a space before the comparison. equalsIgnoreCase then ignores case, so Group and GROUP
		// match. An empty list returns false, and the first match ends the search.
		String s0Input = s.removeCharacter(' ',sDataGroup);
		String s1Input = s.removeCharacter(' ',sDescription);
		String s2Input = s.removeCharacter(' ',sDescription2);
		for (String[] string : alControlMade) {
			String s0 = s.removeCharacter(' ',string[0]);
			String s1 = s.removeCharacter(' ',string[1]);
			String s2 = s.removeCharacter(' ',string[2]);
			if (s0.equalsIgnoreCase(s0Input) && s1.equalsIgnoreCase(s1Input) && s2.equalsIgnoreCase(s2Input)) {
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}


	public void clearPreviousZenviTraControlData() {
		// Replaces the control data with a new instance and logs the change into that instance's
		// own message output. Objects that fetched the earlier instance keep it, so they must call
		// getVIControlData again to see the new one.
		viCD = new VIControlData();
		viCD.addToMessageOutput(viCD.getMessageOutput(), "New viControlData created");
	}

	
	public void addOutputImage(WritableImage wi){
		alOutputImages.add(wi);
	}
	
	public void addOutputImageName(String sName){
		alOutputImageNames.add(sName);
	}
	
	public void addAirExchange(String sName, String sBuildingType, double dMin, double dMax){
		alAirExchange.add(new DefaultNameRange(sName, sBuildingType, dMin, dMax));
	}
	
	public void addEventHandler(WrappedEventHandler weh){
		alWrappedEventHandler.add(weh);
	}
	
	public void clearPreviousControlArrayList() {
		// Installs a new empty list instead of clearing, so a reference obtained before this call
		// keeps its old entries.
		alControlMade = new ArrayList<String[]>();
	}
	
	public void removeAirExchangeRates() {
		// Installs a new empty list, so a list already returned by getAirExchange keeps the rates
		// it held.
		alAirExchange = new ArrayList<DefaultNameRange>();
	}

	public void refreshRiskResults() {
		// Delegates to the risk container, so setRiskContainer must have been called first or this
		// throws NullPointerException.
		rc.initialize();
	}

	public void setInputFile(String s){
		sInputFile = s;
	}
	
	public void setInputFileAndPath(String s){
		sInputFileAndPath = s;
	}
	
	public void setInputFileFlagSet(boolean b){
		bInputFileFlagSet = b;
	}
	
	public void setDirectory(String s){
		sDirectory = s;
	}
	
	public void setInputChemical(String s){
		sInputChemical = s;
	}
	
	public void setInputChemicalFlagSet(boolean b){
		bInputChemicalFlagSet = b;
	}
	
	public void setInputType(String s){
		sInputType = s;
	}
	
	public void setInputTypeFlagSet(boolean b){
		bInputTypeFlagSet = b;
	}
	
	public void setBorder(BorderPane border){
		this.border = border;
	}
	
	public void setFilePathAndNameResults(String s) {
		sFilePathAndNameResults = s;
	}
	
	public void setFilePathAndNameHTML(String s) {
		sFilePathAndNameHTML = s;
	}
	
	public void setFileResultsNameFlagSet(boolean b) {
		bFileResultsNameFlagSet = b;
	}
	
	public void setTopLabelText(String s) {
		sTopLabelText = s;
	}
	
	public void setVIControlData(VIControlData viControlData) {
		viCD = viControlData;
	}
	
	public void setEditControlChanged(boolean bEditControlChanged) {
		this.bEditControlChanged = bEditControlChanged;
	}
	
	public void setSiteSchematic(WritableImage wiSite) {
		this.wiSite = wiSite;
	}
	
	public void setRiskContainer(RiskContainer rc) {
		this.rc = rc;
	}
	
	public void setAllChemicalChoices(ObservableList<String> alChemical) {
		olChemical = alChemical;
	}
	
	public void setHandlerStatisticsPlot(HandlerStatisticsPlot hsp) {
		this.hsp = hsp;
	}
	
	public void setHandlerEdit(HandlerEdit he) {
		this.he = he;
	}
	
	public void setHandlerRiskChoice(HandlerRiskChoice hrc) {
		this.hrc = hrc;
	}
	
	public void setStatisticsTabPane(TabPane tp) {
		tpStatistics = tp;
	}
	
	public void setFileChooser (FileChooser fc) {
		this.fc = fc;
	}
	
	public void setHboxList (ArrayList<HBox> alHbox) {
		this.alHbox = alHbox;
	}
	
	public void setButtonList(ObservableList<Button> olButton) {
		this.olButton = olButton;
	}
	public void setColorLow(double[] dColorLow) {
		this.dColorLow = dColorLow;
	}
	
	public void setColorHigh(double[] dColorHigh) {
		this.dColorHigh = dColorHigh;
	}
	
	public void setScreeningTab(Tab tabScreening) {
		this.tabScreening = tabScreening;
	}
	
	public void setVIUIInputData(VIUIInputData viUIInputData) {
		this.viUIInputData = viUIInputData;
	}
	
	public void setInputEditable(boolean bInputEditable) {
		this.bInputEditable = bInputEditable;
	}
	
	public void setSelectAFile(boolean bSelectAFile) {
		this.bSelectAFile = bSelectAFile;
	}
	
	public void setSpecifiedFile(boolean b) {
		bSpecifiedFile = b;
	}
	
	public void setSpecifiedDirectoryFullPath(String s) {
		sSpecifiedDirectoryFullPath = s;
		bSelectAFile = true;
	}

	public void setSpecifiedDirectoryStem(String sSpecifiedDirectory) {
		sSpecifiedDirectoryStem = sSpecifiedDirectory;
		bSelectAFile = true;
	}
	
	public void setSpecifiedFileStem(String sSpecifiedFile) {
		// The stored value is what clipPathOrFile returns for the stem option, not the argument as
		// given. SelectAFile appends .pvi to this stem.
		ClipPathOrFile cpof = new ClipPathOrFile();
		sSpecifiedFileStem = cpof.clipPathOrFile(sSpecifiedFile, "stem");
		bSelectAFile = true;
	}
	
	public void setInputEstimationType(String s) {
		sInputEstimationType = s;
	}
	
	public void setStage(Stage stage) {
		this.stage = stage;
	}
	
	public void setTopLabelHBox(HBox hBoxTopLabel) {
		this.hBoxTopLabel = hBoxTopLabel;
	}
	
	public void setPNGSiteSchematicFileName(String sPNGSiteSchematicFileName) {
		this.sPNGSiteSchematicFileName = sPNGSiteSchematicFileName;
	}
	
	public String getInputFile(){
		return sInputFile;
	}
	
	public String getInputFileAndPath(){
		return sInputFileAndPath;
	}
	
	public boolean getInputFileFlagSet(){
		return bInputFileFlagSet;
	}
	

	public String getDirectory(){
		return sDirectory;
	}
	
	public String getInputChemical(){
		return sInputChemical;
	}
	
	public boolean getInputChemicalFlagSet(){
		return bInputChemicalFlagSet;
	}
	
	public ArrayList<DefaultNameRange> getAirExchange(){
		return alAirExchange;
	}
	
	public String getInputType(){
		return sInputType;
	}
	
	public boolean getInputTypeFlagSet(){
		return bInputTypeFlagSet;
	}
	
	public BorderPane getBorder(){
		return border;
	}
	
	public String getFilePathAndNameResults() {
		return sFilePathAndNameResults;
	}
	
	public String getFilePathAndNameHTML() {
		return sFilePathAndNameHTML;
	}
	
	public boolean getFileResultsNameFlagSet() {
		return bFileResultsNameFlagSet;
	}
	
	public String getTopLabelText() {
		return sTopLabelText;
	}
	
	public VIControlData getVIControlData() {
		return viCD;
	}
	
	public boolean getEditControlChanged() {
		return bEditControlChanged;
	}
	
	public WritableImage getSiteSchematic() {
		return wiSite;
	}
	
	public ArrayList<WritableImage> getOutputImages() {
		return alOutputImages;
	}
	
	public ArrayList<String> getOutputImageNames() {
		return alOutputImageNames;
	}
	
	public RiskContainer getRiskContainer() {
		return rc;
	}
	
	public ObservableList<String> getAllChemicalChoices() {
		return olChemical;
	}
	
	public HandlerStatisticsPlot getHandlerStatisticsPlot() {
		return hsp;
	}
	
	public HandlerEdit getHandlerEdit() {
		return he;
	}
	
	public HandlerRiskChoice getHandlerRiskChoice() {
		return hrc;
	}
	
	public TabPane getStatisticsTabPane() {
		return tpStatistics;
	}
	
	public FileChooser getFileChooser() {
		return fc;
	}
	
	public ArrayList<HBox> getHBoxList() {
		return alHbox;
	}
	
	public ObservableList<Button> getButtonList() {
		return olButton;
	}
	
	public double[] getColorLow() {
		return dColorLow;
	}
	
	public double[] getColorHigh() {
		return dColorHigh;
	}
	
	public Tab getScreeningTab() {
		return tabScreening;
	}
	
	public VIUIInputData getZenviTraUIInputData() {
		return viUIInputData;
	}
	
	public boolean getInputEditable() {
		return bInputEditable;
	}
	
	public boolean getSelectAFile() {
		return bSelectAFile;
	}
	
	public boolean getSpecifiedFile() {
		return bSpecifiedFile;
	}
	
	public String getSpecifiedDirectoryFullPath() {
		return sSpecifiedDirectoryFullPath;
	}
	
	public String getSpecifiedDirectoryStem() {
		return sSpecifiedDirectoryStem;
	}
	
	public String getSpecifiedFileStem() {
		return sSpecifiedFileStem;
	}
	
	public String getInputEstimationType() {
		return sInputEstimationType;
	}
	
	public double getStageWidth() {
		// Reads the live size of the stage, so setStage must be called first.
		return stage.getWidth();
	}
	
	public double getStageHeight() {
		return stage.getHeight();
	}
	
	public HBox getTopLabelHBox() {
		return hBoxTopLabel;
	}
	
	public String getPNGSiteSchematicFileName() {
		return sPNGSiteSchematicFileName;
	}
	
	public WrappedEventHandler getEventHandler(String sNameToFind) {
		// Starts with a fresh empty handler, so a name that matches nothing returns that
		// placeholder instead of null. With duplicate names the first registered handler wins,
		// because the loop stops at its first match.
		WrappedEventHandler wehReturn = new WrappedEventHandler();
		Stripper s = new Stripper();
		for (WrappedEventHandler weh : alWrappedEventHandler) {
			if (s.areTheyEqual(weh.getHandlerName(), sNameToFind)) {
				wehReturn = weh;
				break;
			}
		}
		return wehReturn;
	}
}
