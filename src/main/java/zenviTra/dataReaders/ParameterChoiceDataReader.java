/*
 * Reads a comma-separated parameter choice file and hands every line whose first field is Control,
 * ignoring case, to a ParameterChoices object as its split field array; all other lines are
 * skipped.
 */
package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import zenviTra.dataContainers.ParameterChoices;

import util.Stripper;

public class ParameterChoiceDataReader
{
    private String sErrorOutput = "";
    private Stripper s = new Stripper();
    private ParameterChoices pc = new ParameterChoices();

    //constructor
    public ParameterChoiceDataReader()
    {
    }

    public void readParameterData(String sFileName)throws IOException {
        // Both readers are closed when the block ends, including on error.
        try (FileReader fr  = new FileReader(sFileName);
                BufferedReader br = new BufferedReader(fr)) {
        String[] lineArray={""};
        String key;
        String currentLine;

        while ((currentLine = br.readLine()) != null)
        {
            lineArray = currentLine.split(",", 0);
            key = lineArray[0];
            if (key.equalsIgnoreCase("Control"))
            {
                pc.add(lineArray);
            }
        }
        
        
        }
    }

      public ParameterChoices getParameterDefinitions()
    {
        // Returns the one object filled by readParameterData, not a copy.
        return pc;
    }


}
