package zenviTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obleTo.StatisticalDistribution;

import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.OilLens;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VadoseZone;

/**
 * The model's rules on the median values of a read input: the limits of the profile and the two
 * oxygen conditions of the aerobic zone thickness.
 */
class ZenviTraEquationsTest {

	@TempDir
	Path dir;
	private VIControlData viCD;

	private ZenviTraEquations model(String sName, double dSoilGas) throws IOException {
		viCD = ZenviTraModelJobTest.read(dir, sName, dSoilGas, "Constant").getVIControlData();
		ZenviTraEquations eq = new ZenviTraEquations();
		eq.initial();
		eq.loadData(viCD);
		return eq;
	}

	private Chemical chemical(String sName) {
		return viCD.getChemicals().stream().filter(c -> c.getName().equals(sName)).findFirst().get();
	}

	@Test
	void profileLimitsForNoDecayAndNoAnaerobicZone() throws IOException {
		ZenviTraEquations eq = model("limits", 1.0E8);
		eq.setParametersForEachRun();
		// k_w = 0: no decay, so C_f = C_s D / (D + h_e L_T) whatever the aerobic zone, and J_t = J_f
		Chemical tce = chemical("Trichloroethylene");
		double dD = tce.getEffectiveDiffusionCoefficient();
		double dCf = tce.getSourceConcentration() * dD / (dD + eq.dHe * eq.dLt);
		for (double dLa : new double[] {0.3, 2.0}) {
			eq.determineProfile(tce, dLa);
			assertEquals(dCf, tce.getFoundationConcentration(), 1.0E-9 * dCf);
			assertEquals(tce.getFoundationFlux(), tce.getTransitionPointFlux(), 1.0E-9 * tce.getFoundationFlux());
		}
		// L_b = 0: the transition point is the source; a degradable chemical is cut down above it
		Chemical benzene = chemical("Benzene");
		eq.determineProfile(benzene, eq.dLt);
		assertEquals(benzene.getSourceConcentration(), benzene.getTransitionPointConcentration(), 1.0E-12);
		assertTrue(benzene.getFoundationConcentration() < 1.0E-6 * benzene.getSourceConcentration());
		// a wet soil: L_R so thin that cosh(alpha) overflows; nothing reaches the foundation, and the
		// transition point stays finite
		viCD.getVadoseZone().setMoistureContent(0.345);
		eq.setParametersForEachRun();
		eq.determineProfile(benzene, 0.5 * eq.dLt);
		assertTrue(benzene.getAlpha() > 710 && benzene.getFoundationConcentration() == 0.0, "" + benzene.getAlpha());
		assertTrue(benzene.getTransitionPointConcentration() > 0 && Double.isFinite(benzene.getTransitionPointFlux()));
	}

	@Test
	void thicknessIsTheSmallerOfTheConcentrationAndFluxConditions() throws IOException {
		ZenviTraEquations eq = model("both", 1.0E8);
		eq.runModel();
		// both conditions bind inside (0, L_T): the oxygen falls to O_min at the bottom of the zone,
		// and the demand equals what crosses the foundation; the flux one is the smaller here
		assertTrue(eq.dLaConcentration < eq.dLt && eq.dLaFlux < eq.dLaConcentration);
		eq.bConcentration = true;
		assertEquals(eq.dOxygenMinimum, eq.getFunctionValue(eq.dLaConcentration), 1.0E-9);
		eq.bConcentration = false;
		assertEquals(eq.dH * (eq.dOxygenSurface - eq.dOxygenMinimum), eq.getFunctionValue(eq.dLaFlux), 1.0E-9);
		assertEquals(eq.dLaFlux, eq.dLa);
		assertEquals("Flux", eq.sResultFrom);
		double dLa = eq.dLa;

		// ample soil gas flow: the flux allows more and the concentration condition governs
		viCD.getBuilding().setQs(100.0);
		eq.runModel();
		assertEquals("Concentration", eq.sResultFrom);
		assertEquals(eq.dLaConcentration, eq.dLa);

		// a sealed foundation (no soil gas flow, h = 0): nothing crosses, the flux fails at the
		// lower limit and governs, and no vapor reaches indoors
		viCD.getBuilding().setQs(0.0);
		eq.runModel();
		assertEquals("Flux", eq.sResultFrom);
		assertEquals(viCD.getBisectionLowerLimit(), eq.dLa);
		assertEquals(0.0, chemical("Benzene").getIndoorAirConcentration());

		// more oxygen demand (a stronger source) gives a thinner aerobic zone; a weak one leaves
		// oxygen enough down to the source, so the zone reaches L_T
		ZenviTraEquations eqStrong = model("strong", 1.0E9);
		eqStrong.runModel();
		assertTrue(eqStrong.dLa < dLa);
		ZenviTraEquations eqWeak = model("weak", 1.0E6);
		eqWeak.runModel();
		assertEquals(eqWeak.dLt, eqWeak.dLa, 1.0E-9);
	}

	/** D is linear in the diffusion coefficients a chemical is given (issue 24, find 30). */
	@Test
	void setDiffusionCoefficientsReachTheEffectiveDiffusionCoefficient() throws IOException {
		model("diffusion", 1.0E6);
		Chemical benzene = chemical("Benzene");
		benzene.setVadoseZone(viCD.getVadoseZone());
		benzene.determineEffectiveDiffusionCoefficient();
		double dD = benzene.getEffectiveDiffusionCoefficient();
		benzene.setDa(2 * benzene.getDa());
		benzene.setDw(2 * benzene.getDw());
		benzene.determineEffectiveDiffusionCoefficient();
		assertEquals(2 * dD, benzene.getEffectiveDiffusionCoefficient(), 1.0E-12 * dD);
	}

	/**
	 * A soil sample (moisture 0.1, porosity 0.35) is split among water, air and sorbed phases
	 * with the water filling 0.1 of the soil's volume: saturation 0.1/0.35 (issue 24, find 51).
	 */
	@Test
	void aSoilSampleIsPartitionedWithTheWaterOfItsMoistureContent() throws IOException {
		model("soil", 1.0E6);
		Chemical benzene = chemical("Benzene");
		VadoseZone vz = viCD.getVadoseZone();
		StatisticalDistribution sdGas = benzene.getStatisticalDistribution().stream()
				.filter(sd -> sd.getName().equals("Soil Gas Concentration")).findFirst().get();
		sdGas.reSetNumberOfPointsDefiningStatisticalDistribution(0);
		benzene.setInputType("SoilSample");
		benzene.setConstantDistribution(1.0, "SoilSample");
		benzene.setAirPhaseConcentration();
		// no oil (Ko = 0): the default 5 % oil adds only its mass; air fills the rest of the pores
		double dH = benzene.getHenrysConstant();
		double dAir = (1 - 0.1 / 0.35 - 0.05) * 0.35;
		double dSorbed = benzene.getKoc() * vz.getBulkDensity() * vz.getFractionOrganicCarbon();
		double dMass = vz.getBulkDensity() + 0.1 + 0.05 * 0.35 * 0.75;
		double dCa = dH * dMass / (0.1 + dH * dAir + dSorbed);
		assertEquals(dCa, sdGas.getConcentration(0), 1.0E-9 * dCa);
	}

	/**
	 * Oil that fills the capillary fringe only in part (5 m3 in a 100 m2 lens, porosity 0.4,
	 * residual oil 0.1, fringe 6 m to 6.5 m above the bottom) tops out where it is held at
	 * residual saturation from the historic water table at 5 m: 5 + 5 / (0.4 x 0.1 x 100) m.
	 */
	@Test
	void oilInTheCapillaryFringeIsHeldUpToItsOwnTop() {
		VadoseZone vz = new VadoseZone();
		vz.setDepthToBottom(10); vz.setDepthToWaterTable(4); vz.setDepthToHistoricWaterTable(5);
		vz.setPorosity(0.4); vz.setAirEntryHead(0.5); vz.setWaterSurfaceTension(72); vz.setLambda(0.5);
		vz.setResidualWaterSaturation(0.1); vz.setTrappedAirSaturation(0.05);
		OilLens lens = new OilLens();
		lens.setVadoseZone(vz);
		lens.setOilWaterInterfacialTension(72); lens.setResidualOilSaturation(0.1);
		lens.setLensWidth(10); lens.setLensLength(10); lens.setFuelVolume(5);
		lens.findTopOfOilZone();
		assertEquals(6.25, lens.getOilZoneTopElevation(), 1.0E-3);
	}
}
