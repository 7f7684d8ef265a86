/*
 * Computes screening levels for chemicals from four exposure-factor groups, one for each pairing
 * of cancer or noncancer risk with residential or commercial building. The constructor creates the
 * four empty groups. addToExposureFactorGroup fills in their averaging time, exposure frequency,
 * exposure duration and exposure time, and determineRiskLevels then solves each group's equation
 * for one chemical. The four results are kept in shared fields, so determineAllRiskLevels copies
 * them onto each chemical straight after computing them, and getRisk returns whatever the latest
 * call left there. Factors must be added before any risk is computed, because unset factors stay
 * zero.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

import util.Stripper;

public class ExposureFactorData extends VIDataAbstractClass{
	/**
	 * Groups are found by name, which is the risk type joined directly to the building type, such
	 * as "cancerresidential"; the list keeps insertion order and can hold duplicates.
	 */
	private ArrayList<ExposureFactors> alExposureFactors;
	
	private double dResidentialCancer;
	private double dResidentialNonCancer;
	private double dCommercialCancer;
	private double dCommercialNonCancer;
	/**
	 * These defaults are used in the equations unless the setters replace them; they are read at
	 * calculation time, so a change affects only later calls.
	 */
	private double dTargetCancerRisk=0.000001d;
	private double dTargetHazardQuotient=1d;
	
	public ExposureFactorData(){
		alExposureFactors=new ArrayList<ExposureFactors>();
		createNewExposureFactorGroup("cancer", "residential");
		createNewExposureFactorGroup("noncancer", "residential");
		createNewExposureFactorGroup("cancer", "commercial");
		createNewExposureFactorGroup("noncancer", "commercial");
	}
	/**
	 * Each chemical's four values are written right after its own determineRiskLevels call,
	 * because the next chemical overwrites the shared fields; after the loop the fields hold the
	 * last chemical's values.
	 */
	public void determineAllRiskLevels(ArrayList<Chemical> alChemical){
		for(Chemical c:alChemical){
			determineRiskLevels(c);
			c.setCancerRiskResidential(dResidentialCancer);
			c.setCancerRiskCommercial(dCommercialCancer);
			c.setNonCancerRiskResidential(dResidentialNonCancer);
			c.setNonCancerRiskCommercial(dCommercialNonCancer);
		}
	}
	public void determineRiskLevels(Chemical c){
		dResidentialCancer=determineRisk("cancer", "residential", c, alExposureFactors);
		dResidentialNonCancer=determineRisk("noncancer", "residential", c, alExposureFactors);
		dCommercialCancer=determineRisk("cancer", "commercial", c, alExposureFactors);
		dCommercialNonCancer=determineRisk("noncancer", "commercial", c, alExposureFactors);
	}
	/**
	 * The first group whose name matches risk type plus building type is used. Cancer is target
	 * risk × averaging time / frequency / duration / time / IUR, for example 1e-6 × 10 / 2 / 5 / 1
	 * / 0.5 = 2e-6. Noncancer is target hazard quotient × RfC × averaging time / frequency /
	 * duration / time, for example 1 × 3 × 10 / 2 / 5 / 1 = 3. A risk type that matches neither
	 * gives 0, and a zero divisor gives an infinite or NaN double rather than an exception.
	 */
	private double determineRisk(String sRiskType, String sBuildingType, Chemical c, ArrayList<ExposureFactors> alExposureFactors){
		Stripper s=new Stripper();
		ExposureFactors ef=null;
		for(ExposureFactors eff:alExposureFactors)
			if(s.areTheyTheSame(sRiskType+sBuildingType, eff.getName())){
				ef=eff;
				break;
			}
		double dRisk=0;
		if(s.areTheyTheSame("cancer", sRiskType)){
			//solve for the screening level from the IUR and the target risk
			//units are reported in fractions, but not calculated into the equation
			//this requires the IUR from chemical and all exposure factors from the exposure factor class
			//dRisk=RiskFactor, constant*reference Risk level
			dRisk=dTargetCancerRisk*ef.getAveragingTime();
			dRisk=dRisk/ef.getExposureFrequency()/ef.getExposureDuration()/ef.getExposureTime()/c.getIUR();
		}else if(s.areTheyTheSame("noncancer", sRiskType)){
			//solve for the screening level from the RfC and the target hazard quotient
			//units are reported in fractions, but not convertible in the model
			//dRisk=RiskFactor, constant*concentration
			dRisk=dTargetHazardQuotient*c.getReferenceConcentration()*ef.getAveragingTime();
			dRisk=dRisk/ef.getExposureFrequency()/ef.getExposureDuration()/ef.getExposureTime();
		}
		return dRisk;
	}
	public void createNewExposureFactorGroup(String sRiskType, String sBuildingType){
		alExposureFactors.add(new ExposureFactors(sRiskType, sBuildingType));
	}
	/**
	 * Every group with a matching name is updated, so duplicate groups all receive the value; a
	 * name that matches no group is ignored.
	 */
	public void addToExposureFactorGroup(String sRiskType, String sBuildingType, String sFactorName, double dValue, String sUnit){
		Stripper s=new Stripper();
		for(ExposureFactors ef:alExposureFactors){
			if(s.areTheyEqual(ef.getName(), sRiskType+sBuildingType))
				ef.add(sFactorName, dValue, sUnit);
		}		
	}
	public void setTargetCancerRisk(double dTargetCancerRisk){
		this.dTargetCancerRisk=dTargetCancerRisk;
	}
	public void setTargetHazardQuotient(double dTargetHazardQuotient){
		this.dTargetHazardQuotient=dTargetHazardQuotient;
	}
	/**
	 * Returns the values stored by the last determineRiskLevels call rather than calculating fresh
	 * ones; an unrecognized risk or building type gives 0.
	 */
	public double getRisk(String sRiskType, String sBuildingType){
		double dReturn=0d;
		Stripper s=new Stripper();
		if(s.areTheyEqual("cancer", sRiskType, ' ')){
			if(s.areTheyEqual("Residential", sBuildingType, ' '))
				dReturn=dResidentialCancer;
			else if(s.areTheyEqual("Commercial", sBuildingType, ' '))
				dReturn=dCommercialCancer;
		}else if(s.areTheyEqual("noncancer", sRiskType, ' ')){
			if(s.areTheyEqual("Residential", sBuildingType, ' '))
				dReturn=dResidentialNonCancer;
			else if(s.areTheyEqual("Commercial", sBuildingType, ' '))
				dReturn=dCommercialNonCancer;
		}
		return dReturn;
	}
	/**
	 * Holds the four exposure factors and their units for one pairing of risk type and building
	 * type; the units are stored but not used in the equations above.
	 */
	class ExposureFactors {
		double dAveragingTime;
		double dExposureFrequency;
		double dExposureDuration;
		double dExposureTime;
		String sName;
		String sAveragingTimeUnit;
		String sExposureFrequencyUnit;
		String sExposureDurationUnit;
		String sExposureTimeUnit;
		String sRiskType;
		String sBuildingType;		
		ExposureFactors(){
			
		}
		ExposureFactors(String sRiskType, String sBuildingType){
			sName=sRiskType+sBuildingType;
			this.sRiskType=sRiskType;
			this.sBuildingType=sBuildingType;
		}
		ExposureFactors(String sRiskType, String sBuildingType, double dAveragingTime, double dExposureFrequency, double dExposureDuration, double dExposureTime){
			sName=sRiskType+sBuildingType;
			this.sRiskType=sRiskType;
			this.sBuildingType=sBuildingType;
			this.dAveragingTime=dAveragingTime;
			this.dExposureFrequency=dExposureFrequency;
			this.dExposureDuration=dExposureDuration;
			this.dExposureTime=dExposureTime;
		}
		/**
		 * Each call overwrites one factor and its unit; a factor name that matches none of the
		 * four is ignored and the old value stays in place.
		 */
		public void add(String sFactorName, double dValue, String sUnit){
			Stripper s=new Stripper();
			if(s.areTheyEqual(sFactorName, "AveragingTime")){
				dAveragingTime=dValue;
				sAveragingTimeUnit=sUnit;
			}else if(s.areTheyTheSame(sFactorName, "ExposureFrequency")){
				dExposureFrequency=dValue;
				sExposureFrequencyUnit=sUnit;
			}else if(s.areTheyTheSame(sFactorName, "ExposureDuration")){
				dExposureDuration=dValue;
				sExposureDurationUnit=sUnit;
			}else if(s.areTheyTheSame(sFactorName, "ExposureTime")){
				dExposureTime=dValue;
				sExposureTimeUnit=sUnit;
			}
		}
		public void setAveragingTime(double dAveragingTime){
			this.dAveragingTime=dAveragingTime;
		}
		public void setExposureFrequency(double dExposureFrequency){
			this.dExposureFrequency=dExposureFrequency;
		}
		public void setExposureDuration(double dExposureDuration){
			this.dExposureDuration=dExposureDuration;
		}
		public void setExposureTime(double dExposureTime){
			this.dExposureTime=dExposureTime;
		}
		public void setAveragingTimeUnit(String sAveragingTimeUnit){
			this.sAveragingTimeUnit=sAveragingTimeUnit;
		}
		public void setExposureFrequencyUnit(String sExposureFrequencyUnit){
			this.sExposureFrequencyUnit=sExposureFrequencyUnit;
		}
		public void setExposureDurationUnit(String sExposureDurationUnit){
			this.sExposureDurationUnit=sExposureDurationUnit;
		}
		public void setExposureTimeUnit(String sExposureTimeUnit){
			this.sExposureTimeUnit=sExposureTimeUnit;
		}
		public void setRiskType(String sRiskType){
			this.sRiskType=sRiskType;
		}
		public void setBuildingType(String sBuildingType){
			this.sBuildingType=sBuildingType;
		}
		public double getAveragingTime(){
			return dAveragingTime;
		}
		public double getExposureFrequency(){
			return dExposureFrequency;
		}
		public double getExposureDuration(){
			return dExposureDuration;
		}
		public double getExposureTime(){
			return dExposureTime;
		}
		public String getAveragingTimeUnit(){
			return sAveragingTimeUnit;
		}
		public String getExposureFrequencyUnit(){
			return sExposureFrequencyUnit;
		}
		public String getExposureDurationUnit(){
			return sExposureDurationUnit;
		}
		public String getExposureTimeUnit(){
			return sExposureTimeUnit;
		}
		public String getRiskType(){
			return sRiskType;
		}
		public String getBuildingType(){
			return sBuildingType;
		}
		public String getName(){
			return sName;
		}
	}
}
