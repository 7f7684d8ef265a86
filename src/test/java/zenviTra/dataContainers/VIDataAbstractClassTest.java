/*
 * Checks how the data classes keep their StatisticalDistribution entries. A constant value
 * overrides a current random value and every draw. Names are matched across their spellings. Two
 * cumulative points map a probability to a value between them.
 */
package zenviTra.dataContainers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import obleTo.StatisticalDistribution;

class VIDataAbstractClassTest {

	@Test
	void constantIsEveryDrawAndNameMatchesAsStripperDoes() {
		VadoseZone vz = new VadoseZone();
		// the file says Porosity, the getter asks for porosity
		vz.setStatisticalDistributionValue("Porosity", 0.35);
		// The current random value 0.5 is ignored because the distribution is Constant.
		vz.setCurrentRandomValue("Porosity", 0.5);
		assertEquals(0.35, vz.getPorosity(), 1e-12);

		// Porosity sits at index 5 of a new VadoseZone's distributions and is marked used once its
		// value is set.
		StatisticalDistribution sd = vz.getStatisticalDistribution().get(5);
		assertEquals("Porosity", sd.getName());
		assertTrue(sd.getIsThisDistributionActuallyUsed());
		// Ordering and intervals are set up before setValue, and with a constant each of the four
		// draws returns 0.35.
		sd.generateOrdering(4);
		sd.setUpIntervals(4);
		for (int i = 0; i < 4; i++) {
			sd.setValue(i);
			assertEquals(0.35, sd.getCurrentRandomValue(), 1e-12);
		}
	}

	@Test
	void cumulativePointsGiveTheMedianAndSampleInsideTheRange() {
		Building bld = new Building();
		bld.createNewDistribution("building", "AirExchangeRate");
		// A second create whose name differs only by a space adds no distribution.
		bld.createNewDistribution("building", "Air Exchange Rate");
		assertEquals(1, bld.getStatisticalDistribution().size());

		bld.setCumulativeDistributionValue("AirExchangeRate", 6.0, 0.0);
		bld.setCumulativeDistributionValue("AirExchangeRate", 24.0, 1.0);
		// Probability 0.5 between the points 6.0 at 0 and 24.0 at 1 gives 6.0 + 0.5 × 18.0 = 15.0.
		bld.setCurrentRandomValue("AirExchangeRate", 0.5);
		assertEquals(15.0, bld.getAirExchangeRate(), 1e-12);

		StatisticalDistribution sd = bld.getStatisticalDistribution().get(0);
		assertEquals("building", sd.getParentName());
		assertTrue(sd.getIsThisDistributionActuallyUsed());
		// sampling needs the shared random generator
		sd.generateOrdering(10);
		sd.setUpIntervals(10);
		for (int i = 0; i < 10; i++) {
			sd.setValue(i);
			double d = sd.getCurrentRandomValue();
			// Each of the ten draws must fall in [6.0, 24.0).
			assertTrue(d >= 6.0 && d < 24.0);
		}
	}
}
