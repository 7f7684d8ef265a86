/*
 * Pairs one internal name with a list of alternative names. The getter returns the live list, so
 * changes made by callers alter it, and duplicates are kept.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

public class InternalName{
	private String sInternalName;
	private ArrayList<String> alAlternativeName=new ArrayList<String>();
	
	public void addToAlternativeName(String sThisName){
		alAlternativeName.add(sThisName);
	}
	public void setInternalName(String sInternalName){
		this.sInternalName=sInternalName;
	}
	public String getInternalName(){
		return sInternalName;
	}
	public ArrayList<String> getAllAlternativeName(){
		return alAlternativeName;
	}
}
