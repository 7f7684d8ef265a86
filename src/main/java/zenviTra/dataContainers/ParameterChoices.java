/*
 * Holds parameter rows as string arrays, in the order they were added, and looks up values by a
 * row's second element. A lookup returns the matching rows' third or fourth element.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

import util.Stripper;

public class ParameterChoices extends VIDataAbstractClass {
	private ArrayList<String[]> alParameters;
	private Stripper s;
	
	public ParameterChoices(){
		alParameters = new ArrayList<String[]>();
		s = new Stripper();
	}
	public void add(String[] lineArray){
		this.alParameters.add(lineArray);
	}
	
	/**
	 * Any iCount other than 1 or 2 gives an empty list. Each row must have enough elements for the
	 * column read, or indexing throws.
	 */
	public ArrayList<String> getValue(String sParameterType, int iCount) {
		//iCount 1 gives the third column, iCount 2 the fourth column, of rows matching the parameter type.
		ArrayList<String> alResults = new ArrayList<String>();
		for (String[] parts : this.alParameters){
			if (iCount == 1){
				if (s.areTheyEqual(sParameterType, parts[1])){
					alResults.add(parts[2]);
				}
			} else if (iCount == 2){
				if (s.areTheyEqual(sParameterType, parts[1])){
					alResults.add(parts[3]);
				}
			}
		}
		return alResults;
	}
	
	
}
