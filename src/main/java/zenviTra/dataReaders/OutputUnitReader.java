package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import util.Stripper;
import util.UnitConverter;

/**
 * Reads the output unit file: one row per unit type, Control,OutputUnit,<unit type>,<unit name>,
 * e.g. Control,OutputUnit,concentrationAir,ug/m3. Every other row, such as a header, is skipped.
 * Each unit is handed to the unit converter, which needs its conversions read first.
 */
public class OutputUnitReader extends DataReader {

	private UnitConverter uc;

	public void readOutputUnits(String sFileName) throws IOException {
		try (FileReader fr = new FileReader(sFileName);
				BufferedReader br = new BufferedReader(fr)) {
		Stripper s = new Stripper();
		String currentLine;
		String[] lineArray;

		while ((currentLine = br.readLine()) != null) {
			lineArray = currentLine.split(",", 0);
			if (s.areTheyEqual("Control", lineArray[0]) && s.areTheyEqual("OutputUnit", lineArray[1])) {
				uc.addOutputUnit(lineArray[2], lineArray[3]);
			}
		}
		}
	}

	public void setUnitConverter(UnitConverter uc) {
		this.uc = uc;
	}
}
