/*
 * Writes a small output units file and checks that OutputUnitReader sets the output unit of each
 * row's type in the UnitConverter it is given.
 */
package zenviTra.dataReaders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.UnitConverter;

class OutputUnitReaderTest {

	@Test
	void eachOutputUnitRowReachesTheUnitConverter(@TempDir File fDir) throws Exception {
		// The first row is a header, and the concentration row spells its type with a lowercase c,
		// yet the type registered as ConcentrationAir is matched.
		File f = new File(fDir, "07OutputUnits.csv");
		Files.writeString(f.toPath(), "Output Units,Type,Unit\nControl,OutputUnit,concentrationAir,ug/m3\nControl,OutputUnit,Length,ft\n");
		UnitConverter uc = new UnitConverter();
		// kg/m3 is the base unit with factor 1.0, and ug/m3 and ft carry their factors relative to
		// the base.
		uc.addUnit("ConcentrationAir", "kg/m3", 1.0, true);
		uc.addUnit("ConcentrationAir", "ug/m3", 1.0E-9, false);
		uc.addUnit("Length", "ft", 0.3048, false);

		OutputUnitReader our = new OutputUnitReader();
		our.setUnitConverter(uc);
		our.readOutputUnits(f.getPath());

		assertEquals("ug/m3", uc.getOutputNameFromType("ConcentrationAir"));
		// The output factor is the reciprocal of the unit's factor: 1 / 1.0E-9 = 1.0E9 for ug/m3
		// and 1 / 0.3048 for ft.
		assertEquals(1.0E9, uc.getOutputUCFFromType("ConcentrationAir"), 1.0);
		assertEquals(1 / 0.3048, uc.getOutputUCFFromType("Length"), 1e-12);
	}
}
