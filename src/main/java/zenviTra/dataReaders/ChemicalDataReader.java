package zenviTra.dataReaders;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.VIDataAbstractClass;

import util.FileLogger;
import util.OutputDigits;
import util.Stripper;
import util.UnitConverter;

/**
 * This is a chemical input handler for the program.
 *
 * The object reads in the user specified chemical parameter files and converts
 * the input into a list of chemicals with their parameters in model units.
 *
 * @see InterpretInputName
 *
 */

public class ChemicalDataReader {

	private FileLogger flChemicalInput;

	private FileLogger flOutput;

	private UnitConverter uc;

	/**
	 * The chemical being built between a "New Chemical" line and its "EndChemical" line.
	 * "AddToNewChemical" lines extend it, so they must come after a "New Chemical" line.
	 */
	private Chemical c;

	private ArrayList<Chemical> alChemical = new ArrayList<Chemical>();

	private String sErrorOutput = "";

	private InterpretInputName iin;

	/**
	 * reads in the user selected chemical input file
	 * Once the data is inputted if will be stored
	 */
	public void readChemicalData(String sFileName) throws IOException {

		// setUnitConverter and setInterpretInputName must be called first. The sample-name keys
		// and every unit conversion depend on them.
		try (FileReader fr = new FileReader(sFileName);
				BufferedReader br = new BufferedReader(fr)) {

		String[] lineArray = { "" };
		Stripper s = new Stripper();

		// read in data and place in chemical array

		while ((lineArray[0] = br.readLine()) != null) {
			// The raw line goes into slot 0 and is then replaced by its fields. A limit of 0 drops
			// trailing empty fields, so a short line throws ArrayIndexOutOfBoundsException on a
			// missing index.
			lineArray = lineArray[0].split(",", 0);
			String key = lineArray[0];
			// only lines beginning with Chemical are handled
			if (s.areTheyEqual("Chemical", key)) {

				String key2 = lineArray[1];
				// need to know when a chemical is beginning to be inputted
				if (key2.equalsIgnoreCase("Begin")) {

				} else if (key2.equalsIgnoreCase("Heading")) {

				}
				// the line begins a new instance of chemical data
				else if (s.areTheyEqual("New Chemical", key2)) {

					// Field 3 is the chemical name. Two of the distribution keys come from iin, so
					// the sample keys vary with the input naming.
					c = new Chemical();
					// lineArray[3] should be the name of the chemical
					System.out.println("name lineArray[3] " + lineArray[3]);
					c.setName(lineArray[3]);
					c.setInterpretInputName(iin);
					c.createNewDistribution("Chemical", "MolecularWeight");
					c.createNewDistribution("Chemical", "Solubility");
					c.createNewDistribution("Chemical", "Density");
					c.createNewDistribution("Chemical", "Koc");
					c.createNewDistribution("Chemical", "UtilizationFactor");
					c.createNewDistribution("Chemical", "DiffusionCoefficientInAir");
					c.createNewDistribution("Chemical", "DiffusionCoefficientInWater");
					c.createNewDistribution("Chemical", "Degradation");
					c.createNewDistribution("Chemical", iin.getSoilGasSampleName());
					c.createNewDistribution("Chemical", "FuelPhaseConcentrationByVolume");
					c.createNewDistribution("Chemical", "FuelPhaseConcentrationByMass");
					c.createNewDistribution("Chemical", iin.getGroundWaterSampleName());
					c.createNewDistribution("Chemical", "SoilSample");
					c.setUsedInSimulation(false);

					addChemicalData(c, lineArray);

				} else if (s.areTheyEqual("AddToNewChemical", key2)) {

					// Rows are added only when the name in field 3 matches the current chemical,
					// ignoring case. Otherwise the row is dropped and an error is recorded.
					if (lineArray[3].equalsIgnoreCase(c.getName())) {
						addChemicalData(c, lineArray);
					} else {
						sErrorOutput = sErrorOutput + "Error in AddToNewChemical:  chemical names do not match /n";
					}

				} else if (s.areTheyEqual("EndChemical", key2)) {
					// A chemical joins the list only at "EndChemical". One with no end line is
					// never returned, and a repeated end line adds the same object again.
					alChemical.add(c);
				}
			}
		}
		}

	} // end of readChemicalData method

	/**
	 * This method reads in Henrys Constant Data for the chemicals read in with the readChemicalData method.
	 */
	public void readHenrysConstantData(String sFileName) throws IOException {
		Stripper s = new Stripper();

		// read in Henrys Constants and set up reference values
		try (FileReader fr = new FileReader(sFileName);
				BufferedReader br = new BufferedReader(fr)) {

		String[] lineArray = { "" };

		// Chemicals must already be loaded by readChemicalData. The first name match wins, and an
		// unmatched name is recorded as an error and skipped.
		while ((lineArray[0] = br.readLine()) != null) {
			lineArray = lineArray[0].split(",", 0);

			// only lines beginning with Chemical are handled
			String key = lineArray[0];
			if (key.equalsIgnoreCase("Chemical")) {
				String key2 = lineArray[1];
				if (key2.equalsIgnoreCase("HenrysConstantData") || key2.equalsIgnoreCase("Henrys constant data")) {

					// lineArray[2] should be the chemical name
					// the chemical name must already be entered, find it
					String sName = lineArray[2];
					Chemical cMatch = null;

					java.util.Iterator<Chemical> iteRC = alChemical.iterator();
					while (iteRC.hasNext()) {
						Chemical chemical = iteRC.next();
						// found chemical match
						if (s.areTheyEqual(sName, chemical.getName())) {
							cMatch = chemical;
							break;
						}
					}
					if (cMatch == null) {
						sErrorOutput = sErrorOutput + "Error on Henrys Constant Data input for " + sName + "/n";
					} else {
						// compute new henrys constant in model units
						double dValue = Double.parseDouble(lineArray[3]) * uc.getUCF("HenrysConstant", lineArray[4]);
						cMatch.setReferenceHenrysConstant(dValue);

						dValue = Double.parseDouble(lineArray[5]) * uc.getUCF("Temperature", lineArray[6]);
						cMatch.setReferenceHenrysConstantTemp(dValue);

						dValue = Double.parseDouble(lineArray[7]) * uc.getUCF("Temperature", lineArray[8]);
						cMatch.setCriticalTemp(dValue);

						dValue = Double.parseDouble(lineArray[9]) * uc.getUCF("Temperature", lineArray[10]);
						cMatch.setNormalBoilingPoint(dValue);

						dValue = Double.parseDouble(lineArray[11]) * uc.getUCF("Enthalpy", lineArray[12]);
						cMatch.setEnthalpy(dValue);

					}

				}
			}
		}
		}

	} // end of readHenrysConstantData

	/**
	 * This method reads in chemical inhalation risk data for the chemicals read in with the readChemicalData method.
	 */
	public void readChemicalRiskData(String sFileName) throws IOException {
		Stripper s = new Stripper();

		try (FileReader fr = new FileReader(sFileName);
				BufferedReader br = new BufferedReader(fr)) {

		String[] lineArray = { "" };

		// don't read in the first line - it is just a header
		lineArray[0] = br.readLine();

		while ((lineArray[0] = br.readLine()) != null) {
			lineArray = lineArray[0].split(",", 0);

			// only read in data relating to chemical data
			if (s.areTheyTheSame("Chemical", lineArray[0])) {
				String sName = lineArray[2];
				Chemical cMatch = null;

				// Fields 3/4 hold the IUR value and unit, and fields 5/6 the reference
				// concentration. Each is parsed in its own try, so a missing or unparseable IUR
				// does not block the reference concentration; a failure clears that value's flag.
				if (s.areTheyTheSame("Inhalation Risk", lineArray[1])) {

					java.util.Iterator<Chemical> iteRC = alChemical.iterator();
					while (iteRC.hasNext()) {
						Chemical chemical = iteRC.next();

						if (s.areTheyTheSame(chemical.getName(), sName)) {
							cMatch = chemical;
							break;
						}
					}
					if (cMatch == null) {
						sErrorOutput = sErrorOutput + "Error on Inhalation Risk input for " + sName + "/n";
					} else {

						try {
							// need to use a try because not all of the chemicals will have all the needed data
							try {
								double dValue = Double.parseDouble(lineArray[3]) * uc.getUCF("ReciprocalConcentrationAir", lineArray[4]);
								cMatch.setIUR(dValue);
								cMatch.setIURSet(true);
							} catch (Exception e) {
								// The IUR value was not set for this chemical
								cMatch.setIURSet(false);
							}

							try {
								double dRfC = Double.parseDouble(lineArray[5]) * uc.getUCF("ConcentrationAir", lineArray[6]);
								cMatch.setReferenceConcentration(dRfC);
								cMatch.setReferenceConcentrationSet(true);
							} catch (Exception e) {
								// The Reference Concentration was not set for this chemical
								cMatch.setReferenceConcentrationSet(false);
							}
						} catch (Exception e) {
							// do nothing - no values were set for this chemical
						}
					}
				}

			}
		}
		}
	}

	/**
	 * the following method accepts a line full of chemical data and interprets it and saves it
	 * the method also returns a message output describing the data that was added
	 *
	 */
	private String addChemicalData(Chemical c, String[] lineArray) {
		// Field 2 selects "Constant" or "Variable". Fields 4 to 19 are eight value/unit pairs. Any
		// other field 2 value returns only the leading line separator.
		String sEol = System.getProperty("line.separator");
		String sOutput = sEol; // the string value that will be returned by this method
		String key3 = lineArray[2];

		if (key3.equalsIgnoreCase("Constant")) {
			// interpret and save any input of molecular weight data
			sOutput = sOutput + ", Molecular Weight " + ", " + lineArray[4] + ", " + lineArray[5];
			sOutput = sOutput + addDataItem(c, "MolecularWeight", lineArray[4], lineArray[5], "MolecularWeight") + sEol;

			// interpret and save any input of solubility data
			sOutput = sOutput + ", Solubility " + ", " + lineArray[6] + ", " + lineArray[7];
			sOutput = sOutput + addDataItem(c, "Solubility", lineArray[6], lineArray[7], "Solubility") + sEol;

			// interpret and save any input of chemical density data
			sOutput = sOutput + ", Density " + ", " + lineArray[8] + ", " + lineArray[9];
			sOutput = sOutput + addDataItem(c, "Density", lineArray[8], lineArray[9], "Density") + sEol;

			// interpret and save any input of chemical Koc data
			sOutput = sOutput + ", Koc " + ", " + lineArray[10] + ", " + lineArray[11];
			sOutput = sOutput + addDataItem(c, "Koc", lineArray[10], lineArray[11], "Koc") + sEol;

			// interpret and save any input of chemical phi data
			sOutput = sOutput + ", Utilization Factor " + ", " + lineArray[12] + ", " + lineArray[13];
			// The utilization factor is converted with the "Phi" unit type, and both diffusion
			// coefficients share "diffusionCoefficient".
			sOutput = sOutput + addDataItem(c, "UtilizationFactor", lineArray[12], lineArray[13], "Phi") + sEol;

			// interpret and save any input of diffusion in air data
			sOutput = sOutput + ", Diffusion Coefficient in Air " + ", " + lineArray[14] + ", " + lineArray[15];
			sOutput = sOutput + addDataItem(c, "DiffusionCoefficientInAir", lineArray[14], lineArray[15], "diffusionCoefficient") + sEol;

			// interpret and save any input of diffusion in water data
			sOutput = sOutput + ", Diffusion Coefficient in Water " + ", " + lineArray[16] + ", " + lineArray[17];
			sOutput = sOutput + addDataItem(c, "DiffusionCoefficientInWater", lineArray[16], lineArray[17], "diffusionCoefficient") + sEol;

			// interpret and save any input of degradation rate constants data
			sOutput = sOutput + ", Degradation Rate Constant " + ", " + lineArray[18] + ", " + lineArray[19];
			sOutput = sOutput + addDataItem(c, "Degradation", lineArray[18], lineArray[19], "RateConstant") + sEol;

		} else if (key3.equalsIgnoreCase("Variable")) {

			// interpret and save any input of molecular weight data
			sOutput = sOutput + ", Molecular Weight " + ", " + lineArray[4] + ", " + lineArray[5];
			// Every item on a Variable line uses the same cumulative frequency, taken from field
			// 20.
			sOutput = sOutput + addDataItemVariable(c, "MolecularWeight", lineArray[4], lineArray[5], "MolecularWeight", lineArray[20]) + sEol;

			// interpret and save any input of solubility data
			sOutput = sOutput + ", Solubility " + ", " + lineArray[6] + ", " + lineArray[7];
			sOutput = sOutput + addDataItemVariable(c, "Solubility", lineArray[6], lineArray[7], "Solubility", lineArray[20]) + sEol;

			// interpret and save any input of chemical density data
			sOutput = sOutput + ", Density " + ", " + lineArray[8] + ", " + lineArray[9];
			sOutput = sOutput + addDataItemVariable(c, "Density", lineArray[8], lineArray[9], "Density", lineArray[20]) + sEol;

			// interpret and save any input of chemical Koc data
			sOutput = sOutput + ", Koc " + ", " + lineArray[10] + ", " + lineArray[11];
			sOutput = sOutput + addDataItemVariable(c, "Koc", lineArray[10], lineArray[11], "Koc", lineArray[20]) + sEol;

			// interpret and save any input of chemical phi data
			sOutput = sOutput + ", Utilization Factor " + ", " + lineArray[12] + ", " + lineArray[13];
			sOutput = sOutput + addDataItemVariable(c, "UtilizationFactor", lineArray[12], lineArray[13], "Phi", lineArray[20]) + sEol;

			// interpret and save any input of diffusion in air data
			sOutput = sOutput + ", Diffusion Coefficient in Air " + ", " + lineArray[14] + ", " + lineArray[15];
			sOutput = sOutput + addDataItemVariable(c, "DiffusionCoefficientInAir", lineArray[14], lineArray[15], "diffusionCoefficient", lineArray[20])
					+ sEol;

			// interpret and save any input of diffusion in water data
			sOutput = sOutput + ", Diffusion Coefficient in Water " + ", " + lineArray[16] + ", " + lineArray[17];
			sOutput = sOutput + addDataItemVariable(c, "DiffusionCoefficientInWater", lineArray[16], lineArray[17], "diffusionCoefficient", lineArray[20])
					+ sEol;

			// interpret and save any input of degradation rate constants data
			sOutput = sOutput + ", Degradation Rate Constant " + ", " + lineArray[18] + ", " + lineArray[19];
			sOutput = sOutput + addDataItemVariable(c, "Degradation", lineArray[18], lineArray[19], "RateConstant", lineArray[20]) + sEol;
		}
		return sOutput;
	}

	/**
	 * interprets the chemical data input received as a variable
	 * @param bvd chemical object that contains the information
	 * @param key2m item to add
	 * @param sValue value of the piece added
	 * @param sUnit units associated with the value being added
	 * @param sUnitType the type of value (ie length, area, etc.) necessary for the unit conversion
	 * @param sFrequency cumulative frequency associated with the value
	 *
	 */
	private String addDataItemVariable(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, String sUnitType, String sFrequency) {
		String sReturn = "";
		OutputDigits od = new OutputDigits();

		// The value is converted to model units, while the frequency is used as written. Each
		// Variable line adds one cumulative point per item, and the current random value is reset
		// to 0.5 each time.
		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType, sUnit);
		double frequency = Double.parseDouble(sFrequency);
		bvd.setCumulativeDistributionValue(key2m, value, frequency);
		bvd.setCurrentRandomValue(key2m, 0.5);
		bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
		od.setValue(value);
		sReturn = ", converted to: " + od.num2String() + " " + uc.getModelUnit(sUnitType);

		return sReturn;
	}

	/**
	 * interprets the chemical data input received as a constant
	 * @param bvd chemical object that contains the information
	 * @param key2m item to add
	 * @param sValue value of the piece added
	 * @param sUnit units associated with the value being added
	 * @param sUnitType the type of value (ie length, area, etc.) necessary for the unit conversion
	 *
	 */
	private String addDataItem(VIDataAbstractClass bvd, String key2m, String sValue, String sUnit, String sUnitType) {
		String sReturn = "";
		OutputDigits od = new OutputDigits();

		double value = Double.parseDouble(sValue) * uc.getUCF(sUnitType, sUnit);
		// A constant row sets the whole distribution to a single value in model units.
		bvd.setStatisticalDistributionValue(key2m, value);

		// set current random value
		bvd.setCurrentRandomValue(key2m, 0.5);

		bvd.setCalculationUnit(key2m, uc.getModelUnit(sUnitType));
		od.setValue(value);
		sReturn = ", converted to " + od.num2String() + " " + uc.getModelUnit(sUnitType);

		return sReturn;
	}

	// Various get/set methods follow

	public void setFileLoggerOutput(FileLogger flOutput) {
		this.flOutput = flOutput;
	}

	public void setUnitConverter(UnitConverter uc) {
		this.uc = uc;
	}

	public void setInterpretInputName(InterpretInputName iin) {

		this.iin = iin;
	}

	public ArrayList<Chemical> getChemicalData() {
		return alChemical;
	}

	public String getKnownErrorOutput() {
		return sErrorOutput;
	}

} // end of ChemicalDataReader
