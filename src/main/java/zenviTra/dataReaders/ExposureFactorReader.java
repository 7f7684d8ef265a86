package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import zenviTra.dataContainers.ExposureFactorData;

import util.Stripper;
import util.UnitConverter;

/**
 * The read method in this object reads in data that is used by the program
 * to calculate of the various exposure factors used to calculate an exposure level.
 *
 * @see ExposureFactorData
 */
public class ExposureFactorReader {

	private ExposureFactorData efd;

	private UnitConverter uc;

	/**
	 * Created once, so repeated calls to read add groups to the same container.
	 */
	public ExposureFactorReader() {
		efd = new ExposureFactorData();
	}

	/**
	 * Reads in the exposure factor data.
	 * @param pathName the path to the exposure data
	 */
	public void read(String pathName) throws IOException {

		try (FileReader fr = new FileReader(pathName);
				BufferedReader br = new BufferedReader(fr)) {

		String lineArray[] = { "" };
		String sErrorOutput = "";
		String sConvertedOutput = "";

		Stripper s = new Stripper();

		// used to check if first in group.
		int iCount = 0;
		// the first line is skipped, then iterate through each line
		String currentLine = br.readLine();
		// The first line is a header and is skipped.
		while ((currentLine = br.readLine()) != null) {
			// risk type of the data being entered
			String sRiskType = "";
			// building type of the data being entered
			String sBuildingType = "";
			// name of the exposure factor being entered
			String sName = "";
			// value of data being entered
			double dValue = 0.0;
			// units associated with the data being entered
			String sUnit = "";

			lineArray = currentLine.split(",", 0);

			// Lines not starting with "Risk" still reach the grouping below, with empty names and
			// a value of 0, and they count toward the group of four.
			if (s.areTheyTheSame("Risk", lineArray[0])) {
				// set risk type
				sRiskType = lineArray[2];

				// set building type
				sBuildingType = lineArray[1];

				// get data type name
				sName = lineArray[3];

				// get unit associated with the value being read in.
				sUnit = lineArray[5];

				// Only change value if a value is found.
				double dUCF = 0;
				dValue = 0.0;
				// If parsing fails the value stays 0. If only the unit lookup fails, the parsed
				// value is kept unconverted.
				try {
					dValue = Double.parseDouble(lineArray[4]);

					dUCF = 1;
					// Only these four factors are unit-converted; every other factor uses a factor
					// of 1.
					if (s.areTheyEqual(lineArray[3], "ExposureFrequency") || s.areTheyEqual(lineArray[3], "ExposureTime")) {

						dUCF = uc.getUCF("NonDimensionalTime", sUnit);
					}
					if (s.areTheyEqual(lineArray[3], "AveragingTime") || s.areTheyEqual(lineArray[3], "ExposureDuration")) {

						dUCF = uc.getUCF("Time", sUnit);
					}
					dValue = dValue * dUCF;
				} catch (Exception e) {
					e.printStackTrace();

				}

			}

			// Need to determine if the object used to store the data need to be created.
			// This is only necessary if the iCount = 0.
			if (iCount == 0) {
				efd.createNewExposureFactorGroup(sRiskType, sBuildingType);
				efd.addToExposureFactorGroup(sRiskType, sBuildingType, sName, dValue, sUnit);
				iCount = iCount + 1;
			}

			else {

				efd.addToExposureFactorGroup(sRiskType, sBuildingType, sName, dValue, sUnit);
				iCount = iCount + 1;
			}

			if (iCount > 3) {
				iCount = 0;

			}
		}
		}
	}

	public void setUnitConverter(UnitConverter uc) {
		this.uc = uc;
	}

	public ExposureFactorData getExposureFactorData() {
		return efd;
	}

}
