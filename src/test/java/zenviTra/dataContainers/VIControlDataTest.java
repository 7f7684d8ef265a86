/*
 * Checks two things in VIControlData. One is the run decision that setCanRunModel takes, against
 * later error output and refresh. The other is that a target cancer risk level set on the control
 * data reaches its chemicals through the exposure factors.
 */
package zenviTra.dataContainers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class VIControlDataTest {

	@Test
	void runDecisionIsTheReadsAndLaterOutputDoesNotChangeIt() {
		VIControlData viCD = new VIControlData();
		viCD.addToMessageOutput(viCD.getErrorOutput(), "");
		// setCanRunModel fixes the decision from the error output at that moment, and
		// getCanRunModel returns that decision without looking at the output again.
		viCD.setCanRunModel();
		assertTrue(viCD.getCanRunModel());
		// a model run writes into the error output afterwards
		viCD.addToMessageOutput(viCD.getErrorOutput(), "JEM Results");
		assertTrue(viCD.getCanRunModel());

		// After refresh, a chemical lookup error makes the next decision false and is counted once
		// among the known errors.
		viCD.refresh();
		viCD.addToMessageOutput(viCD.getErrorOutput(), "Chemical not Found in Database: Unobtainium");
		viCD.setCanRunModel();
		assertFalse(viCD.getCanRunModel());
		assertEquals(1, viCD.getKnownErrors().size());

		// Besides emptying the error output, refresh resets the groundwater adjustment factor to
		// 1.0 and the oil distribution type to none.
		viCD.setGroundWaterConcentrationAdjustmentFactor(0.1);
		viCD.setOilDistributionType("capillary");
		viCD.refresh();
		assertTrue(viCD.getErrorOutput().isEmpty());
		assertEquals(1.0, viCD.getGroundWaterConcentrationAdjustmentFactor());
		assertEquals("none", viCD.getOilDistributionType());
	}

	@Test
	void targetCancerRiskReachesTheChemicalsRiskLevels() {
		Chemical c = new Chemical();
		c.setName("Benzene");
		c.setIUR(1.0);
		ArrayList<Chemical> alChemical = new ArrayList<Chemical>();
		alChemical.add(c);
		ExposureFactorData efd = new ExposureFactorData();
		// With the IUR and each residential cancer exposure factor at 1.0, the chemical's
		// residential value equals the target risk level, which shows that a level set after the
		// chemicals still reaches them.
		efd.addToExposureFactorGroup("cancer", "residential", "AveragingTime", 1.0, "d");
		efd.addToExposureFactorGroup("cancer", "residential", "ExposureFrequency", 1.0, "d/d");
		efd.addToExposureFactorGroup("cancer", "residential", "ExposureDuration", 1.0, "d");
		efd.addToExposureFactorGroup("cancer", "residential", "ExposureTime", 1.0, "h/h");

		VIControlData viCD = new VIControlData();
		viCD.setExposureFactorData(efd);
		viCD.setChemicals(alChemical);
		viCD.setTargetCancerRiskLevel(1.0E-5);
		assertEquals(1.0E-5, c.getCancerRiskResidential(), 1e-18);
	}
}
