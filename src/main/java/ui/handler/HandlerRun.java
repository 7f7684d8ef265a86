package ui.handler;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import jem.JEMMain;

import zenviTra.ZenviTraMain;
import zenviTra.VIModelController;
import zenviTra.dataContainers.VIControlData;

import ui.ProgressIndication;
import ui.Repository;

import util.NameConstants;
import util.Stripper;

/**
 * This class is instanced and run when the RUN button is clicked from the user GUI.
 */
public class HandlerRun implements EventHandler {

    /**
     * Name returned by getHandlerName(); it is not used anywhere else in this class.
     */
    private static final String sHandlerName = "Run";
    private Stage stage;
    private String sFilePathAndNameResults;
    private String sFilePathAndNameStatistics;
    private String sStatus;
    private String sInputFile;
    private String sInputFileAndPath;
    private boolean bInputFileSet;

    private VIModelController viMC;
    private VIControlData viCD;
    private Repository repository;
    private Label lTopLabel;
    private NameConstants nc;
    private Stripper s;
    private ObservableList<Button> olButton;

    private ProgressIndication pi;
    private int iProgressCount;
    private int iProgressTotal;

    /**
     * The input flag starts false, but handle() replaces it with the repository's flag on every
     * click.
     */
    public HandlerRun(Stage stage){
        this.stage = stage;
        bInputFileSet = false;
        
    } // end constructor

    // handle
    public void handle(Event event){
        // The repository, top label and model controller must all be set before the first click,
        // because handle() reads them without null checks.
        nc = new NameConstants();
        s = new Stripper();
        bInputFileSet = repository.getInputFileFlagSet();
        viCD = repository.getVIControlData();
        // One control data for one input: the models run on the one the screens show.
        viMC.setVIControlData(viCD);
        
        // Any exception while building the progress view is caught and ignored, so the check below
        // still decides whether a run starts.
        try {
            BorderPane border = repository.getBorder();
            GridPane grid = null;
            
            // load the schematic image; a missing file gives an empty image, not an exception, so
            // the progress view below is still built
            File fSchematic = new File("src/systemData/ZenviTraSchematic.jpg");
            // The path opened just above is relative, so it is resolved against the working
            // directory the program was started from.
            Image imagePVIS = new Image(fSchematic.toURI().toString());
            ImageView iv = new ImageView(imagePVIS);
            HBox hbImage = new HBox();
            hbImage.setAlignment(Pos.CENTER);
            hbImage.getChildren().add(iv);              
            
            grid = new GridPane();
            
                     
            // Insert Progress Indicators
            pi = new ProgressIndication();
            // GridPane.add takes column then row, so the progress view goes in column 1, row 4.
            grid.add(pi.create(), 1, 4);
            grid.setAlignment(Pos.CENTER);
            
            grid.setPrefSize(nc.pref_WIDTH, nc.pref_HEIGHT);
            // This replaces whatever was in the centre of the shared border pane.
            border.setCenter(grid);
        } // end try
        catch (Exception e){}
 
        // With no input file set, only the progress view is shown and no background task is
        // started.
        if (bInputFileSet){

            // The counter is reset on every click. Each step reports the count before it is
            // incremented, so the six updates report 0/5 through 5/5. Only the last update fills
            // the bar.
            iProgressCount = 0;
            iProgressTotal = 5;

            // This is set on the calling thread before the task starts.
            lTopLabel.setText("Running");

            // Setup the task that runs in the background.
            Task<Void> task = new Task<Void>(){

                // task call method
                protected Void call() throws Exception{

                    // The repository values are read when call() runs on the background thread,
                    // not when the task is created. This replaces anything given to the setters.
                    olButton = repository.getButtonList();
                    sInputFile = repository.getInputFile();
                    sInputFileAndPath = repository.getInputFileAndPath();

                    // An IOException is passed on, so, like any other exception, it fails the task
                    // and reaches the setOnFailed handler below.
                    try{
                        sStatus = "Updating Data";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);

                        // Read input data
                        viMC.readInputData(sInputFileAndPath);

                        HBox hbUpdateText = new HBox();
                        // The run count in this message comes from the shared control data, after
                        // the input data has been read.
                        sStatus = "Updating Data Complete" + "--" + viCD.getNumberOfRuns() + " BioVapor Runs Beginning";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);


                        // Get the ZenviTraMain instance and hand it the control data
                        ZenviTraMain pvisMain = viMC.getZenviTraMain();
                        pvisMain.setVIControlData(viMC.getVIControlData()); // Transfers contents of VIControlData by reference

                        // Appends the current status to the existing message output.
                        viCD.addToMessageOutput(viCD.getMessageOutput(), sStatus);


                        // Disable the Run ZenviTra button, on the application thread
                        Platform.runLater(() -> {
                        for (Button button: olButton){
                            // Buttons are found by their label text, so renaming a button breaks
                            // this match. Run ZenviTra stays disabled until the loop after JEM
                            // post-processing.
                            String sButton = button.getText();
                            if (s.areTheyEqual("Run ZenviTra", sButton)){
                                button.setDisable(true);
                                button.setStyle("-fx-font: 13 arial; -fx-base: #ffff9d;");
                            }
                        }
                        });

                        updateMessage(sStatus);

                        // Run a single input data set
                        pvisMain.runAnInputSetFromGUI();

                        // Report completion of the BioVapor Tool run.
                        sStatus = "BioVapor Calculation Complete";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);

                        // Process the Biovapor output
                        pvisMain.requestOutputProcessing();

                        sStatus = "BioVapor PostProcessing Complete";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);

                        viCD.addToMessageOutput(viCD.getMessageOutput(), sStatus);

                        // store the results file for the Results screen
                        sFilePathAndNameResults = pvisMain.getOutputFileName();
                        // The Results screen takes its file from this path and flag.
                        repository.setFilePathAndNameResults(sFilePathAndNameResults);
                        repository.setFileResultsNameFlagSet(true);
                        viCD.addToMessageOutput(viCD.getMessageOutput(), "Output file time: " + pvisMain.getOutputFileTime());
                        // HandlerSitePlot reads this timestamp to name its schematic image file.
                        repository.getVIControlData().setOutputFileTimeStamp(pvisMain.getOutputFileTime());

                        viCD.addToMessageOutput(viCD.getMessageOutput(), sStatus);

                        JEMMain jemMain = viMC.getJEMMain();
                        // JEM receives the same control data object that was handed to
                        // ZenviTraMain.
                        jemMain.setVIControlData(viMC.getVIControlData()); 
                        // JEM is given the input file path directly, not only the control data.
                        jemMain.runAnInputSetFromGUI(sInputFileAndPath);

                        sStatus = viCD.getNumberOfRuns() + " JEM Model Runs Complete";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);

                        // Process JEM output
                        jemMain.requestOutputProcessing();

                        sStatus = "JEM Post Processing Complete";
                        updateProgress(iProgressCount++, iProgressTotal);
                        updateMessage(sStatus);


                        // Re-enable the Run button and enable and trigger the Results button, on the
                        // application thread
                        Platform.runLater(() -> {
                        for (Button button: olButton){
                            String sButton = button.getText();
                            if (s.areTheyEqual("Run ZenviTra", sButton)){
                                button.setDisable(false);
                                button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
                            }
                            if (s.areTheyEqual("Results", sButton)){
                                // Button.fire() does nothing on a disabled button, so the button
                                // must be enabled before it is fired.
                                button.setDisable(false);
                                button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
                                button.fire();
                                button.requestFocus();
                            }
                        }
                        });


                    } // end try
                    catch (IOException ioe){ throw ioe; }

                    // A Void task has nothing to return.
                    return null;

                } // end method call subroutine
            }; // end task

            // setup actions for failure of task
            task.setOnFailed(wse -> {

                // print a stacktrace for failure during task execution.
                wse.getSource().getException().printStackTrace();

                // inform user that the run failed, and let Run ZenviTra be pressed again
                lTopLabel.setText("Run not completed: " + wse.getSource().getException().getMessage());
                for (Button button: repository.getButtonList()){
                    if (s.areTheyEqual("Run ZenviTra", button.getText())){
                        button.setDisable(false);
                        button.setStyle("-fx-font: 13 arial; -fx-base: #ccffcc;");
                    }
                }

            });

            // setup actions for successful completion of task
            task.setOnSucceeded(wse -> {

                // inform user that task has been completed successfully.
                System.out.println("Done!");

            });

            // establish event handler kick-off for activity meters
            pi.getProgressBar().progressProperty().bind(task.progressProperty());
            // The bar and the indicator are bound to the same task progress, so they change only
            // through updateProgress calls.
            pi.getProgressIndicator().progressProperty().bind(task.progressProperty());
            // The label follows the task's updateMessage text.
            pi.getProgressIndicationLabel().textProperty().bind(task.messageProperty());

            // start the task
            new Thread(task).start();

        } // end if

        // The stage is shown whether or not a run was started.
        stage.show();

    } // end handle method

    // Handler setters here.
    public void setVIModelController(VIModelController VIMC){
        this.viMC = VIMC;
    }

    /**
     * handle() overwrites this with the repository's flag on each click.
     */
    public void setInputDataSetFlag(boolean bInputFileSet){
        this.bInputFileSet = bInputFileSet;
    }

    /**
     * call() replaces this from the repository when a run starts.
     */
    public void setInputFile(String sInputFile){
        this.sInputFile = sInputFile;
    }

    /**
     * call() replaces this from the repository when a run starts.
     */
    public void setInputFileAndPath(String sInputFileAndPath){
        this.sInputFileAndPath = sInputFileAndPath;
    }

    public void setHandlerRepository(Repository repository){
        this.repository = repository;
    }

    public void setTopLabel(Label lTopLabel){
        this.lTopLabel = lTopLabel;
    }

    // getters here
    public String getHandlerName() {return sHandlerName;}

}  //  end HandlerRun class
