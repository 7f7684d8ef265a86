/*
 * Holds the properties of one chemical and turns an entered source concentration into points of
 * the soil gas distribution. Property setters store a field and register a constant distribution
 * under a fixed name, and most property getters read the current random value of that named
 * distribution back, so later calculations use the distribution rather than the field.
 * setAirPhaseConcentration picks a conversion by sInputType, using the linked VadoseZone, OilLens,
 * InterpretInputName and UnitConverter, so these must be set first.
 * correctHenrysConstantForTemperature must also run first, since every Henry's constant read
 * returns its result. Other methods derive Ko, the effective diffusion coefficient, the reaction
 * length, the leached fuel fraction and the governing screening level.
 */
package zenviTra.dataContainers;

import zenviTra.dataReaders.InterpretInputName;

import obleTo.StatisticalDistribution;

import util.Stripper;
import util.UnitConverter;

public class Chemical extends VIDataAbstractClass{
	
	
/**
 * Selects the branch taken in setAirPhaseConcentration; any value that matches none of the fuel,
 * soil or groundwater names means the soil gas distribution already holds the input.
 */
protected 	String sInputType;
/**
 * Starts at 1 from the constructor, so the multiplier is neutral until setConcentrationMultiplier
 * is called.
 */
protected	double mf;
protected	double cSurface, jSurface;
protected	double ce;
protected	double cf;
protected	double ct,jt,jf;
			
protected	double svc; 
protected	double dFuelPhaseConcentrationByVolume;
protected	double dFuelPhaseConcentrationByMass;
/**
 * kh, da, dw and kw are also overwritten as side effects of determineEffectiveDiffusionCoefficient
 * and setDiffusiveReactionLength; dKo is only written by determineKo.
 */
protected	double kh,dKo,dw,da,kw,dMW,dDensity,dSolubility,dKoc; 
protected	double moistureContent;
protected	double edf;
protected	double dDiffusiveReactionLength;
protected	double phi;
protected	double alpha;
protected	double cOne;
protected	VadoseZone vz;
protected	AquiferData aq;
protected	OilLens old;
protected	UnitConverter uc;
protected	boolean bUserRiskSet = false;

protected	double dHReferenceTemp,dHCriticalTemp,dHBoilingTemp,dHReference,dHEnthalpy,dHCorrected; 	//Henry's Constant correction parameters
protected 	boolean bCancerLevelEntered = false;		// has the CSOIL value been entered
protected 	boolean bNonCancerLevelEntered = false;		// has the CSOIL value been entered
protected 	boolean bExternalScreeningLevelEntered = false;	// has the external screening level been entered



protected	double dIUR;								// inhalation unit risk
protected	double dRfC;								// Chronic Reference Concentration;
protected 	double dExternalScreeningLevel;				// alternative screening level, if specified
protected 	double dRiskFinalChoice;					// set to alternative, cancer, or noncancer value
protected 	boolean	bRiskFinalChoiceMade = false;

protected 	double dCancerRiskResidential, dNonCancerRiskResidential;	// cancer risks
protected 	double dCancerRiskCommercial, dNonCancerRiskCommercial;

/**
 * Multiply the soil gas values built from groundwater and soil samples. Java initialises them to
 * 0.0, so every derived point is zero unless the matching setter has been called.
 */
protected   double dConcentrationAdjustmentGroundWater,dConcentrationAdjustmentSoilSample;

protected 	InterpretInputName iin;								// interpret the input & output names

protected 	String sParentName;
			/**
			 * Written only by determineLeachedConcentration and read through
			 * getLeachedVolumeFraction.
			 */
			double dFvi;

						
						
public Chemical(){
	mf = 1;
	
	bCancerLevelEntered = false;		// if one has to do an exit to obtain alternative data then good chance
	bNonCancerLevelEntered = false;	    // that already got this data or it will not be available
	bExternalScreeningLevelEntered = false;
}

public void calculateAlpha(){
	}

public void setAirPhaseConcentration(){
	// this is the guts of the vi calculation. It takes the input that was set and determines which
	// routine should be used to calculate the soil gas sample.
	
	Stripper s = new Stripper();
	
	// Only distributions whose parent is this chemical are switched on. The switch-off loop at the
	// end matches on name and type alone.
	for(StatisticalDistribution sd : alSDPVIScreen){	// turn on all chemical distributions belonging to this chemical
		if(s.areTheyEqual(sd.getDistributionType(), "Chemical")&&(s.areTheyEqual(sd.getParentName(),this.getName()))){
			sd.setIsThisDistributionActuallyUsed(true);
		}
	}
	
	// Each flag records which input the chosen branch consumed, so the final loop can switch off
	// the others.
	boolean bAirPhase = false;									// shut them off, when remaining on flag histograms that should be deleted
	boolean bSoilSample = false;
	boolean bFuelPhaseConcentrationByVolume = false;
	boolean bFuelPhaseConcentrationByMass = false;
	boolean bWaterPhase = false;
	if(s.areTheyEqual("FuelPhaseConcentrationByMass",sInputType,' ')||s.areTheyEqual("FuelPhaseConcentrationByVolume",sInputType,' ')){	// both methods are derived on a mass fraction basis
		// Saturations are taken at the top of the oil zone. Water fills whatever oil and trapped
		// air leave, for example So 0.2 and Sa 0.1 give Sw 0.7.
		double dElevation = old.getOilZoneTopElevation( );
		double dSo = old.getOilSaturation(dElevation);
	    double dSa =  vz.getTrappedAirSaturation(); 
	    double dSw = (1-dSo-dSa);
		// Must run before getKo below, which only returns the stored dKo.
		determineKo();
	
		String sMassOrVolumeConc = "FuelPhaseConcentrationByMass";		// pick up distribution
		bFuelPhaseConcentrationByMass = true;
		bFuelPhaseConcentrationByVolume = false;
		if(sInputType.equalsIgnoreCase("FuelPhaseConcentrationByVolume")||sInputType.equalsIgnoreCase("Fuel Phase Concentration by Volume")){
			sMassOrVolumeConc = "FuelPhaseConcentrationByVolume";
			bFuelPhaseConcentrationByMass = false;
			bFuelPhaseConcentrationByVolume = true;
			}
		StatisticalDistribution sdFuel = new StatisticalDistribution();
		for(StatisticalDistribution sd : alSDPVIScreen){
			// If no name matches, sdFuel stays a freshly built distribution rather than null.
			if(sd.getName().equalsIgnoreCase(sMassOrVolumeConc)){sdFuel = sd;break;} // assume method set in the input. note that histograms should be setup for either mass or volume	
		}
		int iNumberOfEntries = sdFuel.getNumberOfPointsDefiningDistribution();
		for(int i = 0;i<iNumberOfEntries;i++){
			double dFrequency = sdFuel.getFrequency(i);
			double dSourceConcentration = sdFuel.getConcentration(i);
			old.getOilDensity();
			double dOilSaturation = dSo;
			vz.getPorosity();
			
			// The mass basis uses the oil density and the volume basis uses the chemical density.
			// Either way the product is the chemical mass per bulk volume held in the oil.
			double dCw=dSourceConcentration*old.getOilDensity()*dSo*vz.getPorosity();
			if((sInputType.equalsIgnoreCase("FuelPhaseConcentrationByVolume")||sInputType.equalsIgnoreCase("Fuel Phase Concentration by Volume"))){
				dCw=dSourceConcentration*getDensity()*dSo*vz.getPorosity();;
			}
			// Total capacity of the bulk volume per unit water concentration: water, oil (via Ko),
			// air (via Henry's constant) and sorbed organic carbon, scaled by porosity. Dividing
			// the mass by it gives the pore-water concentration.
			double denom = (dSw+getKo()*dSo+getHenrysConstant()*dSa+(getKoc()*vz.getBulkDensity()*vz.getFractionOrganicCarbon())/vz.getPorosity())*vz.getPorosity();
			dCw = dCw/denom;
			
			double dCa = getHenrysConstant()*dCw;
			for(StatisticalDistribution sd : alSDPVIScreen){	
				if(sd.getName().equalsIgnoreCase(iin.getSoilGasSampleName())){
					sd.addAPoint(dCa, dFrequency);
					
					break;
		}}
		setCalculationUnit(iin.getSoilGasSampleName(),uc.getModelUnit("ConcentrationAir") );
		}
		
	}else if(s.areTheyEqual("SoilSample",sInputType)){
		
// this is the most of the toledo routine
		
		// doesn't matter what the phase concentrations are...
		// assume model is @ default conditions at a spill
		double dSw = vz.getMoistureContent()/vz.getPorosity();
		// Assumed default spill saturations. For example, moisture 0.3 and porosity 0.4 give Sw =
		// 0.75, So = 0.05 and Sa = 0.2.
		double dSo = .05;
		double dSa = 1-dSw-dSo;
		// Fires when moisture exceeds 95% of porosity, for example moisture 0.39 and porosity 0.4
		// give Sw 0.975 and Sa -0.025. Sw is left unchanged, so the three saturations can then sum
		// above 1.
		if(dSa<0){ dSa = .01;dSo = .04;}
		bSoilSample = true;
		StatisticalDistribution sdSoilSample = new StatisticalDistribution(); 
		for(StatisticalDistribution sd : alSDPVIScreen){
			if(sd.getName().equalsIgnoreCase("SoilSample")){sdSoilSample = sd;break;}
		}
		
		double denom = (dSw+getKo()*dSo+getHenrysConstant()*dSa+(getKoc()*vz.getBulkDensity()*vz.getFractionOrganicCarbon())/vz.getPorosity())*vz.getPorosity();
		// Adds the water mass (density 1) and the oil mass (density 0.75) to the dry bulk density.
		// For example, 1.6 + 0.75x0.4 + 0.05x0.4x0.75 = 1.915.
		double dBulkHat =(vz.getBulkDensity()+dSw*vz.getPorosity()*1+dSo*vz.getPorosity()*.75);
		int iNumberOfEntries = sdSoilSample.getNumberOfPointsDefiningDistribution();
		for(int i = 0;i<iNumberOfEntries;i++){
			double dFrequency = sdSoilSample.getFrequency(i);
			// Soil concentration times the wet bulk density gives mass per bulk volume, which the
			// same partitioning denominator used in the fuel branch turns into a water
			// concentration.
			double dCw = dBulkHat * sdSoilSample.getConcentration(i) /denom;
			double dCa =getHenrysConstant()*dCw;
			dCa = dCa *dConcentrationAdjustmentSoilSample;	// parameters specified in the model
	    	for(StatisticalDistribution sd : alSDPVIScreen){	
	    		if(sd.getName().equalsIgnoreCase(iin.getSoilGasSampleName())){
	    			sd.addAPoint(dCa, dFrequency);
	    			break;
		}}}
		setCalculationUnit(iin.getSoilGasSampleName(),uc.getModelUnit("ConcentrationAir") );
	}else if(iin.checkForAllowableInternalName(iin.getGroundWaterSampleName(),sInputType)){
		// modified toledo method for a site water sample: the water sample is converted and
		// dumped into the soil gas sample distribution.
		StatisticalDistribution sdWaterSample = new StatisticalDistribution(); 
		StatisticalDistribution sdAir = new StatisticalDistribution();
		for(StatisticalDistribution sd : alSDPVIScreen){
			if(s.areTheyTheSame(sd.getName() ,iin.getGroundWaterSampleName())){sdWaterSample = sd;break;}
		}
		
		
		
		for(StatisticalDistribution sd : alSDPVIScreen){
			if(sd.getName().equalsIgnoreCase(iin.getSoilGasSampleName())){
				// Clearing the point count first makes the groundwater-derived points replace
				// whatever the soil gas distribution held.
				sdAir = sd;sdAir.setIsThisDistributionActuallyUsed(true);sdAir.reSetNumberOfPointsDefiningStatisticalDistribution(0);
				break;
			}}
		int iNumberOfEntries = sdWaterSample.getNumberOfPointsDefiningDistribution();
		for(int i = 0;i<iNumberOfEntries;i++){
			
			double dFrequency = sdWaterSample.getFrequency(i);
			// Reads the value at each frequency through getValue rather than by index.
			double dCa=getHenrysConstant()*sdWaterSample.getValue(dFrequency)*.001;			// unit conversion factor of the modified toledo method
			dCa = dCa *dConcentrationAdjustmentGroundWater;
			
			sdAir.addAPoint(dCa, dFrequency);
			
		}
		setCalculationUnit(iin.getSoilGasSampleName(),uc.getModelUnit("ConcentrationAir") );
		bWaterPhase = true;
	}else{// the air concentration is already stored in the air phase histogram. Set a flag indicating this.
		bAirPhase =true;
	}

// switch off the input histograms that were not used by the chosen method
	
	for(StatisticalDistribution sd : alSDPVIScreen){
		// This check has no parent-name test, so it switches off matching input distributions of
		// any chemical.
		if(s.areTheyEqual(sd.getDistributionType(), "Chemical")){
			if(s.areTheyEqual(sd.getName(),"SoilSample")&&(!bSoilSample)){
				sd.setIsThisDistributionActuallyUsed(false);
			}
				if(s.areTheyEqual(sd.getName(),"FuelPhaseConcentrationByVolume")&&(!bFuelPhaseConcentrationByVolume)){
					sd.setIsThisDistributionActuallyUsed(false);
				}
				if(s.areTheyEqual(sd.getName(),"FuelPhaseConcentrationByMass")&&(!bFuelPhaseConcentrationByMass)){
					sd.setIsThisDistributionActuallyUsed(false);
				}
				if(s.areTheyTheSame(sd.getName(),iin.getGroundWaterSampleName())&&(!bWaterPhase)){
					sd.setIsThisDistributionActuallyUsed(false);
				}
			
	}}
	}



/**
 * Ratio of the oil's molar concentration to the chemical's molar solubility. For example, oil
 * density 750 over oil weight 100 gives 7.5; solubility 1800 over weight 78 gives 23.08; Ko ≈
 * 0.325.
 */
public void determineKo( ){
	  // sets up a modified oil water/ partitioning coefficient to account for the composition of the source zone
	dKo =old.getOilDensity()/old.getOilMolecularWeight() ;
	getMolecularWeight();
	getSolubility();
	dKo /= (getSolubility()/getMolecularWeight());
	}

public void determineEffectiveDiffusionCoefficient(){
	double porosity = vz.getPorosity();
	double moistureContent = vz.getMoistureContent();
	double airFilledPorosity = porosity-moistureContent;
	da = getDa();
	dw = getDw();
	kh = getHenrysConstant();
	// Sums an air term and a water term, each scaled by its phase content to the 10/3 power over
	// porosity squared. For porosity 0.4 and moisture 0.1 the air factor is 0.3^(10/3)/0.16 ≈
	// 0.113. The water term is divided by Henry's constant to express it in gas-phase terms.
	edf = Math.pow(airFilledPorosity,10.0/3)/porosity*(da/porosity);
	edf = edf + Math.pow(moistureContent,10.0/3)/porosity*(1/porosity)*(dw/kh);
}

public void setAlpha(double d){
	// Reads the stored length, so setDiffusiveReactionLength must run first. Before that the
	// length is 0.0 and the division gives infinity or NaN.
	alpha = d/getDiffusiveReactionLength();
	}
public void setDiffusiveReactionLength( ){
	kw = getKw();
	kh = getHenrysConstant();
	moistureContent = vz.getMoistureContent();
	edf = getEffectiveDiffusionCoefficient();
	// Depends on edf, so determineEffectiveDiffusionCoefficient must run first. For example, edf
	// 0.02, kw 0.5, Henry's constant 0.25 and moisture 0.1 give sqrt(0.04 × 2.5) ≈ 0.316.
	dDiffusiveReactionLength = Math.sqrt(edf/kw*(kh/moistureContent));
}

public void convertMassFractionToVolumeFraction(){
	// Scales by the oil-to-chemical density ratio, for example 0.01 × 0.75 / 0.88 ≈ 0.0085. The
	// method below is its exact inverse.
	dFuelPhaseConcentrationByVolume = dFuelPhaseConcentrationByMass*(old.getOilDensity()/getDensity());
}
public void convertVolumeFractionToMassFraction(){
	dFuelPhaseConcentrationByMass = dFuelPhaseConcentrationByVolume*(getDensity()/old.getOilDensity());
}
public void correctHenrysConstantForTemperature( ){
	// if no correction necessary corrected conc will equal uncorrected
	double dRc = 1.9872;
	// Soil, boiling, critical and reference temperatures are all entered in Celsius and shifted to
	// Kelvin.
	double dTempSoil = vz.getSoilTemperature()+273.15;
	double dNormalizedBoiling = (dHBoilingTemp+273.15)/(dHCriticalTemp+273.15);
	double dN = .30;
	// The exponent depends on the boiling-to-critical ratio: 0.30 below 0.57, 0.41 above 0.71, and
	// linear between. For example, boiling 80 °C and critical 289 °C give 353.15/562.15 ≈ 0.628,
	// so n ≈ 0.349.
	if(dNormalizedBoiling<.57)dN = .30;
	else if((.57<=dNormalizedBoiling)&&(dNormalizedBoiling<=.71)) dN = .74*dNormalizedBoiling-.116;
	else if(dNormalizedBoiling>.71) dN = .41;
	// The clamp comes after the exponent is chosen, so it only keeps 1 − ratio positive in the
	// enthalpy scaling.
	if(dNormalizedBoiling>1)dNormalizedBoiling =0.99;
	double dDeltaHVTS = dHEnthalpy* Math.pow((1.-dTempSoil/(dHCriticalTemp+273.15))/(1.-dNormalizedBoiling),dN);
	// Scales the reference constant by an exponential in the reciprocal temperature difference. At
	// soil temperature equal to the reference temperature the exponent is zero.
	dHCorrected = dHReference*(Math.exp(-dDeltaHVTS/dRc*(1/dTempSoil-1/(dHReferenceTemp+273.15))));
}

public double getSoilGasEquivalentFromGroundWaterSample(double dGWConcentration){
	// For example, 100 with Henry's constant 0.25 gives 0.025. The method below inverts it,
	// returning 100 from 0.025, and divides by zero when the constant is 0.
	return dGWConcentration*getHenrysConstant()*.001;
}
public double getGroundWaterEquivalentFromSoilGasSample(double dSGConcentration){
	return dSGConcentration/getHenrysConstant()/.001;
}

/**
 * The parameter shadows the field of the same name, and only the parameter is tested. Building
 * types other than the two matched leave dRiskFinalChoice unchanged.
 */
public void determineFinalRiskChoice(boolean bExternalScreeningLevelEntered,String sBuildingType){
	Stripper s = new Stripper();
	// compares cancer vs noncancer screening level and picks the lower positive one
	if(bExternalScreeningLevelEntered){	// external screening level is always picked first if it is entered
		dRiskFinalChoice = dExternalScreeningLevel;
	}else if(s.areTheyEqual(sBuildingType,"Residential",' ' )){
		dRiskFinalChoice = dNonCancerRiskResidential;
		// Cancer wins only when positive and lower. For example, noncancer 20 and cancer 5 give 5,
		// while cancer 0 keeps 20. The noncancer value is taken even when it is 0.
		if(dCancerRiskResidential>0&&(dCancerRiskResidential<dNonCancerRiskResidential)){
			dRiskFinalChoice = dCancerRiskResidential;
			
		}
	}else if(s.areTheyEqual(sBuildingType,"Commercial",' ' )){
		dRiskFinalChoice = dNonCancerRiskCommercial;
		if(dCancerRiskCommercial>0&&(dCancerRiskCommercial<dNonCancerRiskCommercial)){
			dRiskFinalChoice = dCancerRiskCommercial;
		}
	}
	
}
//*****************************    Setters    **********************************//
public void setInputType(String sInputType){this.sInputType = sInputType;}
public void	setConcentrationMultiplier(double mf){this.mf = mf;}
public void setSurfaceConcentration(double cSurface){this.cSurface = cSurface;}
public void setSurfaceFlux(double jSurface){this.jSurface = jSurface;}
public void setSourceConcentrationFromStatisticalDistribution(){setAirPhaseConcentration();}
/**
 * Each property setter below writes its field and also registers a constant distribution, and the
 * getters read the distribution. Changing only the field has no effect on later calculations.
 */
public void setSaturatedVaporConcentration(double dValue){	
	svc  = dValue; setConstantDistribution(dValue,"SaturatedVaporConcentration");
}
public void setFuelPhaseConcentrationByVolume(double dValue){	
	dFuelPhaseConcentrationByVolume  = dValue; setConstantDistribution(dValue,"FuelPhaseConcentrationByVolume");
}
public void setFuelPhaseConcentrationByMass(double dValue){	
	dFuelPhaseConcentrationByMass  = dValue; setConstantDistribution(dValue,"FuelPhaseConcentrationByMass");
}
/**
 * getHenrysConstant returns dHCorrected, not this value, so a constant set here is used only once
 * the temperature correction has run.
 */
public void setHenrysConstant(double dValue){
	kh  = dValue; setConstantDistribution(dValue,"HenrysConstant");
}
public void setDa(double dValue){
	da  = dValue; setConstantDistribution(dValue,"DiffusionCoefficientInAir");
}
public void setDw(double dValue){
	dw  = dValue; setConstantDistribution(dValue,"DiffusionCoefficientInWater");
}
public void setKw(double dValue){
	kw  = dValue; setConstantDistribution(dValue,"degradation");
}
public void setPhi(double dValue){
	phi  = dValue; setConstantDistribution(dValue,"UtilizationFactor");
}
public void setMolecularWeight( double dValue){
	dMW = dValue;setConstantDistribution(dValue,"MolecularWeight");
}
public void setDensity( double dValue){
	dDensity = dValue ;setConstantDistribution(dValue,"Density");
	}
public void setSolubility( double dValue){
	dSolubility = dValue ;setConstantDistribution(dValue,"Solubility");
	}
public void setKoc(double dValue){
		dKoc =dValue ;setConstantDistribution(dValue,"Koc");
		}
public void setVadoseZone(VadoseZone vz){ this.vz = vz;}
public void setAquifer(AquiferData aq){this.aq = aq;}
public void setOilLensData (OilLens old){this.old = old;}
public void setUnitConverter(UnitConverter uc){this.uc = uc;}
public void setRiskDataSet( boolean bUserRiskSet){this.bUserRiskSet = bUserRiskSet;}	
public void setTransitionPointConcentration(double ct ){this.ct = ct;}
public void setTransitionPointFlux(double jt ){this.jt = jt;}
public void setIndoorAirConcentration( double ce){this.ce = ce;}
public void setFoundationConcentration(double cf){this.cf = cf;}
public void setFoundationFlux( double jf){this.jf = jf;}
public void setReferenceHenrysConstant(double dValue){dHReference = dValue;}
public void  setReferenceHenrysConstantTemp(double dValue){dHReferenceTemp  = dValue;}
public void  setNormalBoilingPoint(double dValue){dHBoilingTemp = dValue;}
public void  setCriticalTemp(double dValue){dHCriticalTemp = dValue;}
public void  setEnthalpy(double dValue){dHEnthalpy  = dValue;}
public void setIUR( double dIUR){this.dIUR = dIUR;}	
public void setIURSet( boolean b){this.bCancerLevelEntered = b;}	
public void setReferenceConcentration(double dRfC){this.dRfC = dRfC;}
public void setReferenceConcentrationSet(boolean b){this.bNonCancerLevelEntered = b;}
public void setCancerRiskResidential( double d){dCancerRiskResidential = d;}
public void setCancerRiskCommercial(double d){dCancerRiskCommercial = d;}
public void setNonCancerRiskResidential(double d){dNonCancerRiskResidential = d;}
public void setNonCancerRiskCommercial(double d){dNonCancerRiskCommercial = d;}
/**
 * Also raises the entered flag. Note that determineFinalRiskChoice still takes its flag as an
 * argument.
 */
public void setExternalScreeningLevel(double dScreeningLevel ){this.dExternalScreeningLevel = dScreeningLevel;setScreeningLevelSet (true);}	
public void setScreeningLevelSet(boolean b){this.bExternalScreeningLevelEntered = b;}		
public void	setConcentrationAdjustmentGroundWater(double d){dConcentrationAdjustmentGroundWater = d;}	
public void	setConcentrationAdjustmentSoilSample(double d){dConcentrationAdjustmentSoilSample = d;}

public void setInterpretInputName(InterpretInputName iin){this.iin = iin;}
//*****************************    Getters    **********************************\\
public double getUCFmgM3(){return 1.0E6 ;}

public void  determineLeachedConcentration( double dTime){
	// determines the leached volume fraction at a certain time
	double dOilZone = old.getOilZoneTopElevation ()-(vz.getDepthToBottom()-vz.getDepthToHistoricWaterTable());
	
	double dVolumeTotal = old.getLensArea() * dOilZone;
	double dSatAtTop = old.getOilSaturation(old.getOilZoneTopElevation ());
	double dSoAvg = .5*(dSatAtTop+old.getResidualOilSaturation());
	double dMobileOilZone = old.getOilZoneTopElevation ()-old.getMobileOilZoneBottomElevation ();
	double dZResidual = old.getMobileOilZoneBottomElevation ()-(vz.getDepthToBottom()-vz.getDepthToHistoricWaterTable());
	// Thickness-weighted saturation of the residual and mobile zones. For example, 1 m at residual
	// 0.1 and 1 m averaging 0.3 give 0.2.
	double dSo = (dZResidual*old.getResidualOilSaturation()+dSoAvg*dMobileOilZone)/(dZResidual+dMobileOilZone);
	double dSw = 1-dSo;
	// Total capacity relative to water: water plus oil (via Ko) plus sorbed organic carbon.
	double dBCoeff = dSw;
	dBCoeff += dSo*getKo(); 		
	dBCoeff += (vz.getBulkDensity()/vz.getPorosity())*vz.getFractionOrganicCarbon()*getKoc();
	
	double dqw = Math.abs(aq.getGradient()*aq.getHydraulicConductivity());
	dqw = dqw*.90;
	// Flux through the lens cross-section of width times combined thickness. The Darcy flux is
	// taken as an absolute value, so the gradient's sign does not matter.
	double dQw = dqw*old.getLensWidth()*(dZResidual+dMobileOilZone);
	double dK = 1/vz.getPorosity();
	dK/= dVolumeTotal;
	dK/=dBCoeff;
	dK*=dQw;
	// The decay rate is flow divided by stored capacity and is negative. For example, Qw 2,
	// porosity 0.4, volume 100 and capacity 5 give k = −0.01.
	dK *=-1;
	// solve k value...maybe ok for both volume & mass fraction methods
	this.getFuelSourceByVolume();
	// The initial water concentration is the volume fraction x density / Ko. The dFvi line below inverts
	// this, so at dTime = 0 dFvi equals the input volume fraction.
	double dCInitial = this.getFuelSourceByVolume()*getDensity();
	getKo();
	dCInitial/=getKo();
	
	double dFactor = dK*dTime;
	double dMult =Math.exp(dFactor);
	 dMult =Math.pow(2.7178, dFactor);
	double dCw = dCInitial*Math.exp(dFactor);
	// With k = −0.01 and dTime 100, the exponential is about 0.368, so dFvi is about 36.8% of the
	// input volume fraction. Ko and density cancel against their use in dCInitial.
	dFvi = getKo()*dCw/getDensity();
}
public double getLeachedVolumeFraction(){return dFvi;}
public String getInputType(){return sInputType;}
public double getConcentrationMultiplier(){return mf;}
public double getSurfaceConcentration(){return cSurface;}
public double getSurfaceFlux(){return jSurface;}
/**
 * These getters return the current random value of the named distribution for this chemical, not
 * the stored field.
 */
public double getPhi(){
	return getCurrentRandomValue("UtilizationFactor",this.getName());
}
public double getDa(){
	return getCurrentRandomValue("DiffusionCoefficientInAir", this.getName());	}
public double getDw(){
	return getCurrentRandomValue("DiffusionCoefficientInWater",this.getName());}
public double getHenrysConstant(){
	return dHCorrected;
	}
public double getKw(){
	return getCurrentRandomValue("Degradation",this.getName());}
public double getMolecularWeight(){
	return getCurrentRandomValue("MolecularWeight", this.getName());}
public double getDensity(){
	return getCurrentRandomValue("Density", this.getName());}
public double getSolubility(){
	return getCurrentRandomValue("Solubility", this.getName());}
public double getKoc(){
	return getCurrentRandomValue("Koc", this.getName());}
public double getSourceConcentration(){
	return getCurrentRandomValue(iin.getSoilGasSampleName(),this.getName());}
public double getSourceConcentration(String sType){
	return getCurrentRandomValue(sType, this.getName());}
public double getFuelSourceByVolume(){
	return getCurrentRandomValue("FuelPhaseConcentrationByVolume", this.getName());}
public double getFuelSourceByMass(){
	return getCurrentRandomValue("FuelPhaseConcentrationByMass", this.getName());}
public String getInputName(){return sInputType;}
public double getEffectiveDiffusionCoefficient( ){return edf;	}
public double getKo(){	return dKo;}
public double getDiffusiveReactionLength(){return dDiffusiveReactionLength;}
public double getAlpha(){return alpha;}
public double getTransitionPointConcentration(){return ct;}
public double getTransitionPointFlux( ){return jt;}
public double getIndoorAirConcentration(){return ce;}
public double getFoundationConcentration(){return cf;}
public double getFoundationFlux(){return jf;}
public double getIUR( ){	return dIUR ;}	
public boolean getIURSet( ){	return bCancerLevelEntered ;}	
public double getReferenceConcentration(){return dRfC;}
public boolean getReferenceConcentrationSet(){return bNonCancerLevelEntered;}
public double getScreeningLevel(){	return dExternalScreeningLevel;}	
public boolean getScreeningLevelSet(){return bExternalScreeningLevelEntered;}	
public double getCancerRiskResidential(){	return dCancerRiskResidential ;}
public double getCancerRiskCommercial(){	return dCancerRiskCommercial ;}
public double getNonCancerRiskResidential(){	return dNonCancerRiskResidential ;}
public double getNonCancerRiskCommercial(){	return dNonCancerRiskCommercial ;}
public double getCancerRisk(){		return 0;}
public double getNonCancerRisk( ){		return 0;}
public double getFinalRiskChoice(){		return dRiskFinalChoice ;}
public double getExternalScreeningLevel(){	return dExternalScreeningLevel ;}
	

		
}
