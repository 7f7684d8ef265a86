/*
 * Loads a comma-separated table that maps each internal input name to the alternative names an
 * input file may use, and answers whether a given external name is allowed for an internal one. If
 * the file cannot be opened, a default table with ground water and soil gas rows is written to
 * that path and read instead. The two default internal names are also exposed for other readers to
 * match against.
 */
package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import zenviTra.dataContainers.InternalName;

import util.FileLogger;
import util.Stripper;

/*
 * Interpret Input Name
 *
 * Reads internal names and their accepted alternative names
 *
 */
public class InterpretInputName extends DataReader
{
    /**
     * These names head the default rows written by reWriteAlternativeNameFile and are returned by
     * the sample-name getters.
     */
    private String s_SoilGasConcentration = "Soil Gas Concentration";
    private String s_GroundWaterConcentration = "Ground Water Concentration";
    /**
     * One entry per data line, in file order; readInput only adds to it, so reading twice keeps
     * both sets.
     */
    private ArrayList <InternalName> alInternalName = new ArrayList <InternalName>();

    /**
     * The first line is a header whose first field must match "InternalName". A mismatch is
     * recorded as a known error, and reading goes on. Each later line holds an internal name
     * followed by its alternative names.
     */
    public void readInput(String sFileName) throws IOException
    {
        FileReader fr;
        try
        {
            fr = new FileReader(sFileName);
        }
        catch (Exception e)
        {
            // Any failure to open writes the default file and retries once; if the retry also
            // fails, its FileNotFoundException leaves readInput.
            reWriteAlternativeNameFile(sFileName);
            fr = new FileReader(sFileName);
        }
        try (BufferedReader br = new BufferedReader(fr))
        {
        Stripper s = new Stripper();
        String[] lineArray =
        {
            ""
        };
        String currentLine;
        String sKey = "";
        String sKey2 = "";
        currentLine = br.readLine();
        // An empty file has no header line, so it counts as a file with the wrong header.
        lineArray = (currentLine == null ? "" : currentLine).split(",", 0);
        if (!s.areTheyTheSame("InternalName", lineArray[0]))
        {
            addToKnownErrorOutput("Incorect Internal Name File");
        }
        while ((currentLine = br.readLine()) != null)
        {
            // split with limit 0 drops trailing empty fields, so "A,B,," gives two fields; a blank
            // line gives one empty field, and so an entry with an empty name and no alternatives.
            lineArray = currentLine.split(",", 0);
            InternalName inNewName = new InternalName();
            inNewName.setInternalName(lineArray[0]);
            for (int i = 1; i < lineArray.length; i++)
            {
                inNewName.addToAlternativeName(lineArray[i]);
            }
            alInternalName.add(inNewName);
        }
        }
    }

    /**
     * Returns true only when the external name matches an alternative listed for a matching
     * internal name. The internal name itself counts only if it is also listed, as it is in the
     * default rows. Every entry with that internal name is searched.
     */
    public boolean checkForAllowableInternalName(String sInternalName, String sExternalName)
    {
        boolean bReturn = false;
        Stripper s = new Stripper();
        for (InternalName in : alInternalName)
        {
            if (s.areTheyTheSame(sInternalName, in.getInternalName()))
            {
                for (String sPossibleName : in.getAllAlternativeName())
                {
                    if (s.areTheyTheSame(sExternalName, sPossibleName))
                    {
                        return true;
                    }
                }
            }
        }
        return bReturn;
    }

    /**
     * Overwrites the file with a header and two rows; each row's first field is the internal name,
     * repeated as its first alternative.
     */
    public void reWriteAlternativeNameFile(String sFileName)
    {
        // Create the default alternative name file.
        FileLogger fl = new FileLogger(sFileName);
        fl.setCompleteFileName(sFileName);
        fl.setWriteFile(true);
        fl.logMessage("Internal Name,Alternate1,Alternate2,Alternate3,Alternate4,Alternate5");
        fl.logMessage(s_GroundWaterConcentration + "," + "Ground Water Concentration," +
                      "Water Phase Concentration" + "," + "Water Concentration" +
                      "," + "Ground Water" + "," + "Ground Water Sample");
        fl.logMessage(s_SoilGasConcentration + ","
                      + "Soil Gas Concentration,AirPhaseConcentration" + ","
                      + "Soil Air Concentration");
        fl.closeOverWriteFile();
    }

   
    public ArrayList <InternalName> getAllInternalName()
    {
        return alInternalName;
    }

    public String getSoilGasSampleName()
    {
        return s_SoilGasConcentration;
    }

    public String getGroundWaterSampleName()
    {
        return s_GroundWaterConcentration;
    }
}
