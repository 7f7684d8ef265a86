package zenviTra;

import java.util.ArrayList;

import jem.JEMEquations;

import numerics.bisection.Bisectable;
import numerics.bisection.Bisection;

import zenviTra.dataContainers.Building;
import zenviTra.dataContainers.Chemical;
import zenviTra.dataContainers.LinkedParameters;
import zenviTra.dataContainers.Oxygen;
import zenviTra.dataContainers.VIControlData;
import zenviTra.dataContainers.VadoseZone;
import zenviTra.outputWriters.ZenviTraOutputWriter;

import obleTo.MonteCarloModel;
import obleTo.StatisticalDistribution;

import util.UnitConverter;

/**
 * The ZenviTra model estimates indoor air concentrations of vapors that are biodegraded on their
 * way up: an aerobic zone below the foundation (first-order decay, limited by oxygen) lies above an
 * anaerobic zone reaching down to the source, where they only diffuse.
 * <p>
 * z is the depth below the bottom of the foundation; the source is at L_T. The aerobic zone
 * thickness L_a is the smaller of the thickness the oxygen concentration allows (oxygen diffusing
 * down through the soil) and the thickness the oxygen flux across the foundation allows, each
 * found by bisection through getFunctionValue. Model units: m, day, kg/m3.
 */
public class ZenviTraEquations extends MonteCarloModel implements Bisectable{

	private ArrayList <Chemical> alChemical;
	private LinkedParameters lp;
	private VadoseZone vz;
	private Building bld;
	private Oxygen oxygen;
	private VIControlData viCD;
	private UnitConverter uc;
	private ZenviTraOutputWriter zWrite;
	private String sModelName;
	double dLt;						// source depth below the foundation, L_T
	double dH, dHe;					// foundation mass transfer coefficient h, and h_e of the soil gas below it
	double dMixing;					// air exchange rate times mixing height
	double dRespiration;			// baseline soil respiration, kg O2 per m3 soil per day
	double dOxygenDiffusion, dOxygenSurface, dOxygenMinimum;
	boolean bConcentration;			// which condition getFunctionValue gives
	double dLaConcentration, dLaFlux, dLa;
	String sResultFrom;

	//initializes the model name, the lists and the output writer
	public void initial() {
		sModelName = "ZenviTra";
		alChemical = new ArrayList <Chemical>();
		alSDistribution = new ArrayList <StatisticalDistribution>();
		iIteration = 0;
		zWrite = new ZenviTraOutputWriter();
	}//end initial

	/**
	 * Reads the data classes, the distributions, the linked parameters and the unit converter
	 * from the control data, and sets up the output writer with them.
	 * @param viCD the object used to provide program wide data
	 */
	public void loadData(VIControlData viCD){
		this.viCD = viCD;
		vz = viCD.getVadoseZone();
		bld = viCD.getBuilding();
		oxygen = viCD.getOxygen();
		alChemical = viCD.getChemicals();
		alSDistribution = viCD.getStatisticalDistribution();
		uc = viCD.getUnitConverter();
		lp = viCD.getLinkedParameters();
		zWrite = new ZenviTraOutputWriter();
		zWrite.setVIControlData(viCD);
		zWrite.setAllChemical(alChemical);
		zWrite.setUnitConverter(uc);
		zWrite.setFileLogger(viCD.getOutputFileLogger());
		zWrite.setAllStatisticalDistribution(alSDistribution);
	}//end loadData

	@Override
	public void setMonteCarloParameters(int iInterval){
		for (StatisticalDistribution sd: alSDistribution){
			sd.setNumberOfSimulations(iInterval);
			sd.setUpIntervals(iInterval);
			sd.generateOrdering(iInterval);
		}
		blankTheOutputString();
	}//end setMonteCarloParameters

	@Override
	public void writeResult() {
		writeResultBase(sModelName + " Result", iIteration);
	}//end writeResult

	@Override
	public void writeAveragedParameterResult() {
		writeResultBase(sModelName + " AveragedParameterResult", 1);
	}//end writeAveragedParameterResult

	@Override
	public void writeOutputHeadings(){
		zWrite.writeOutputHeadings();
	}//end writeOutputHeadings

	@Override
	public void writeAveragedParameterOutputHeadings() {
		zWrite.writeAveragedParameterOutputHeadings();
	}//end writeAveragedParameterOutputHeadings

	/**
	 * Sets this run's values, applies the Qsoil cap and the linked parameters JEM applies, and
	 * adds the values to the output row.
	 * @param interval the simulation number of the Monte Carlo simulation
	 */
	@Override
	public void setVariableParametersForAMonteCarloRun(int interval){
		for (StatisticalDistribution sd: alSDistribution){
			sd.setValue(interval);
		}
		JEMEquations.modifyVariables(alSDistribution, lp);
		for (StatisticalDistribution sd: alSDistribution){
			if (sd.getIsThisDistributionActuallyUsed()){
				zWrite.addToOutputString(", "+sd.getCurrentRandomValue());
			}
		}
	}//end setVariableParametersForAMonteCarloRun

	@Override
	public void setAveragedParametersForAMonteCarloRun() {
		for (StatisticalDistribution sd: alSDistribution){
			sd.setAveragedParameterValue();
		}
		JEMEquations.modifyVariables(alSDistribution, lp);
		for (StatisticalDistribution sd: alSDistribution){
			if (sd.getIsThisDistributionActuallyUsed()){
				zWrite.addToOutputString(", "+sd.getCurrentRandomValue());
			}
		}
	}//end setAveragedParametersForAMonteCarloRun

	@Override
	public void blankTheOutputString() {
		zWrite.blankTheOutputString();
	}//end blankTheOutputString

	/**
	 * Runs the ZenviTra model: the aerobic zone thickness from each oxygen condition, the smaller
	 * of the two, and the profile of every used chemical at that thickness.
	 */
	@Override
	public void runModel() {
		setParametersForEachRun();
		dLaConcentration = findAerobicZoneThickness(true);
		dLaFlux = findAerobicZoneThickness(false);
		dLa = dLaConcentration;
		sResultFrom = "Concentration";
		if (dLaFlux < dLaConcentration){
			dLa = dLaFlux;
			sResultFrom = "Flux";
		}
		getFunctionValue(dLa);//the profiles at the final thickness
		iIteration++;
	}//end runModel

	/**
	 * The building as JEM sets it, the depth of the source below the foundation, the baseline soil
	 * respiration, and the set-up of oxygen and of each used chemical.
	 */
	void setParametersForEachRun(){
		double dWidth = bld.getWidth();
		double dLength = bld.getLength();
		double dDepth = bld.getFoundationDepthBelowGrade();
		double dWallThickness = bld.getThCrack();
		// Ab, the crack length and the exponent limit go in before the coefficient is set from them.
		bld.setAb(dLength * dWidth + dDepth * (2 * dWidth + 2 * dLength));
		bld.setLCrack(2*(dWidth-2*dWallThickness + dLength-2*dWallThickness));
		bld.setMaxExponentialValue(viCD.getMaxAlpha());
		bld.setMassTransferCoefficient();
		dH = bld.getFoundationMassTransferCoefficient();
		// J_f = h (C_f - C_e) with C_e = J_f / (ER L_mix): the soil gas sees h and the indoor air in series.
		dMixing = bld.getAirExchangeRate() * bld.getMixingZoneHeight();
		dHe = 1.0 / (1.0/dH + 1.0/dMixing);
		dLt = vz.getDepthToSample() - dDepth;
		// mg O2 per g soil per day times kg soil per m3 gives kg O2 per m3 per day after 0.001.
		dRespiration = vz.getSoilRespirationRate() * vz.getBulkDensity() * 0.001;
		oxygen.setVadoseZone(vz);
		oxygen.correctHenrysConstantForTemperature();
		oxygen.determineEffectiveDiffusionCoefficient();
		dOxygenDiffusion = oxygen.getEffectiveDiffusionCoefficient();
		dOxygenSurface = oxygen.getSurfaceConcentration();
		dOxygenMinimum = oxygen.getMinBiodegradationConcentration();
		for (Chemical c: alChemical){
			if (c.getIsUsedInSimulation()){
				c.setVadoseZone(vz);
				c.correctHenrysConstantForTemperature();
				c.determineEffectiveDiffusionCoefficient();
				c.setSourceConcentrationFromStatisticalDistribution();
				c.setDiffusiveReactionLength();
			}
		}
	}//end setParametersForEachRun

	/**
	 * Bisects on [lower limit, L_T] for the thickness at which the oxygen concentration falls to the
	 * minimum (bConcentration) or at which the oxygen demand equals what crosses the foundation.
	 * Where oxygen suffices at L_T the result is L_T; where it fails at the lower limit, the limit.
	 */
	double findAerobicZoneThickness(boolean bConcentration){
		this.bConcentration = bConcentration;
		Bisection bisection = new Bisection();
		bisection.setLimits(viCD.getBisectionLowerLimit(), dLt);
		bisection.setTolerance(viCD.getBisectionTolerance());
		bisection.setMaximumIterations(viCD.getBisectionMaxIterations());
		if (bConcentration){
			bisection.setValueToMatch(dOxygenMinimum);
		} else{
			bisection.setValueToMatch(dH * (dOxygenSurface - dOxygenMinimum));
		}
		bisection.bisect(this);
		return bisection.getResult();
	}//end findAerobicZoneThickness

	/**
	 * Sets the profile of every used chemical for the aerobic zone thickness dLa and gives the
	 * oxygen concentration at its bottom (bConcentration) or the oxygen demand through the
	 * foundation. The chemicals use phi kg O2 per kg degraded, J_t - J_f.
	 */
	public double getFunctionValue(double dLa){
		double dDemand = dRespiration * dLa;
		double dDrop = dRespiration * dLa * dLa / 2.0;//oxygen drop times D_O
		for (Chemical c: alChemical){
			if (c.getIsUsedInSimulation()){
				determineProfile(c, dLa);
				double dPhi = c.getPhi();
				dDemand += dPhi * (c.getTransitionPointFlux() - c.getFoundationFlux());
				dDrop += dPhi * (c.getTransitionPointFlux() * dLa - c.getEffectiveDiffusionCoefficient() *
						(c.getTransitionPointConcentration() - c.getFoundationConcentration()));
			}
		}
		if (bConcentration){
			return dOxygenSurface - dDrop / dOxygenDiffusion;
		}
		return dDemand;
	}//end getFunctionValue

	/**
	 * The chemical's profile for the aerobic zone thickness dLa: C'' = C / L_R^2 above, linear
	 * below, J_f = h_e C_f at the foundation and C_s at the source. k_w = 0 gives L_R infinite,
	 * alpha 0 and L_R tanh(alpha) its limit L_a; with no anaerobic zone C_t is C_s.
	 */
	void determineProfile(Chemical c, double dLa){
		double dD = c.getEffectiveDiffusionCoefficient();
		double dLR = c.getDiffusiveReactionLength();
		double dLb = dLt - dLa;
		double dCs = c.getSourceConcentration();
		c.setAlpha(dLa);
		// The profile is written over cosh(alpha), so that a large alpha (a thin L_R) gives C_f = 0
		// and a finite C_t and J_t instead of an overflow.
		double dTanh = Math.tanh(c.getAlpha());
		double dLRTanh = dLR * dTanh;
		if (Double.isInfinite(dLR)){
			dLRTanh = dLa;
		}
		double dTransition = 1.0 + dHe * dLRTanh / dD;//C_t / (C_f cosh(alpha))
		double dFlux = dD * dTanh / dLR + dHe;//J_t / (C_f cosh(alpha))
		double dCfCosh = dCs / dTransition;
		if (dLb > 0){
			dCfCosh = (dD/dLb) * dCs / (dFlux + (dD/dLb) * dTransition);
		}
		double dCf = dCfCosh / Math.cosh(c.getAlpha());
		c.setFoundationConcentration(dCf);
		c.setFoundationFlux(dHe * dCf);
		c.setTransitionPointConcentration(dCfCosh * dTransition);
		c.setTransitionPointFlux(dCfCosh * dFlux);
		c.setIndoorAirConcentration(dHe * dCf / dMixing);
	}//end determineProfile

	/**
	 * Writes one row: the values the distributions added, the five intermediate values (lengths in
	 * the output length unit) and, per used chemical, indoor air, foundation, transition point and
	 * source concentration, in the layout of ZenviTraOutputWriter.writeOutputHeadingsBase.
	 */
	private void writeResultBase(String sFirstColumnText, int iIteration){
		double dLengthUCF = uc.getOutputUCFFromType("Length");
		double dUCF = uc.getOutputUCFFromType("concentrationAir");
		String sValues = zWrite.getOutputString();
		zWrite.blankTheOutputString();
		zWrite.addToOutputString(sFirstColumnText + "," + iIteration + sValues);
		zWrite.addToOutputString(",**, " + dLaConcentration * dLengthUCF + ", " + dLaFlux * dLengthUCF +
				", " + dLa * dLengthUCF + ", " + sResultFrom +
				", " + (bld.getFoundationDepthBelowGrade() + dLa) * dLengthUCF + ",**");
		for (Chemical c : alChemical){
			if (c.getIsUsedInSimulation()){
				zWrite.addToOutputString(", " + c.getIndoorAirConcentration() * dUCF +
						", " + c.getFoundationConcentration() * dUCF +
						", " + c.getTransitionPointConcentration() * dUCF +
						", " + c.getSourceConcentration() * dUCF);
			}
		}
		zWrite.logMessage();
	}//end writeResultBase

	public boolean getIsMonteCarlo() {
		return viCD.getIsMonteCarlo();
	}//end getIsMonteCarlo

	public int getNumberOfRuns() {
		return viCD.getNumberOfRuns();
	}//end getNumberOfRuns
}
