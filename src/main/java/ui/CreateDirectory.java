package ui;

import java.io.File;

import util.ClipPathOrFile;

public class CreateDirectory 
{
    private Repository repository;
    private String sFile;
    
    /**
     * Also creates missing parent directories. Any exception is caught and dropped, so callers get
     * no result.
     */
    public void createDirectory (String sDirectory)
    {
        try
        {
            File fDirectory = new File (sDirectory);
            if (! fDirectory.exists())
                fDirectory.mkdirs();
        }
        catch (Exception ee) {}
    }
 
    /**
     * Cuts sFile to its stem and prompts until the stem is non-empty. While the .pvi file already
     * exists, it asks which name to use: the same name overwrites, an empty one is asked again. The
     * result is stored in the repository and kept for getFileStem.
     */
    public void checkFileForPrevious (String sDirectory, String sFile)
    {
        ClipPathOrFile cpof = new ClipPathOrFile();
        sFile = cpof.clipPathOrFile (sFile, "stem");
        repository.setSpecifiedFileStem (sFile);
        
        // No initial text is set here, so a cancelled dialog returns null and the prompt repeats.
        while (sFile == null || sFile.isEmpty())
        {
            DialogPopUp dpu = new DialogPopUp();
            dpu.setTitle ("No file specified");
            dpu.setHeaderText ("Please specify a file");
            dpu.setContentText ("File:");
            sFile = dpu.displayMessage();
            repository.setSpecifiedFileStem (sFile);
        };
        
        File fFile = new File (sDirectory + File.separator + sFile + ".pvi");
        while (fFile.exists())
        {
            DialogPopUp dpu = new DialogPopUp();
            dpu.setTitle ("File");
            dpu.setHeaderText ("File Already Exists");
            dpu.setContentText ("File name to use (change or overwrite):");
            dpu.setInitialInputText (repository.getSpecifiedFileStem());
            // The current stem pre-fills the input, so cancelling keeps it.
            String sStem = dpu.displayMessage();
            if (sStem.equals (sFile)) break;
            if (!sStem.isEmpty()) sFile = sStem;
            repository.setSpecifiedFileStem (sFile);
            fFile = new File (sDirectory + File.separator + sFile + ".pvi");
        }
        this.sFile = sFile;
    }
    
    public void setRepository (Repository repository)
    {
        this.repository = repository;
    }
    
    public String getFileStem()
    {
        return sFile;
    }
}
