/*
 * Records links between parameters as four parallel lists, where the same index in each list gives
 * one link's dependent parameter, independent parameter, operator and multiplier.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

public class LinkedParameters {
	
	private ArrayList<String> alIndependentParameter;
	private ArrayList<String> alDependentParameter;
	private ArrayList<String> alOperator;
	private ArrayList<Double> alMultiplier;
	
	private boolean bAtLeastOne=false;
	
	public LinkedParameters(){
		alIndependentParameter=new ArrayList<String>();
		alDependentParameter=new ArrayList<String>();
		alOperator=new ArrayList<String>();
		alMultiplier=new ArrayList<Double>();
	}
	/**
	 * Appending to all four lists together keeps them the same length, which the count and the
	 * index-based getters rely on.
	 */
	public void addLinkedParameter(String sDependentParameter, String sIndependentParameter, String sOperator, double dMultiplier){
		alIndependentParameter.add(sIndependentParameter);
		alDependentParameter.add(sDependentParameter);
		alOperator.add(sOperator);
		alMultiplier.add(dMultiplier);
		bAtLeastOne=true;
	}
	/**
	 * An index outside 0 to getLinkedParameterCount() minus 1 throws IndexOutOfBoundsException.
	 */
	public String getIndependentParameter(int iIndex){
		return alIndependentParameter.get(iIndex);
	}
	public String getDependentParameter(int iIndex){
		return alDependentParameter.get(iIndex);
	}
	public String getOperator(int iIndex){
		return alOperator.get(iIndex);
	}
	public double getMultiplier(int iIndex){
		return alMultiplier.get(iIndex);
	}
	public int getLinkedParameterCount(){
		return alDependentParameter.size();
	}
	
}
