package util;

public class Stripper {

	//this method strips every occurrence of the given character from the input string.
	public String removeCharacter(char c, String sName){
		String sTemp = "";
		int iNumber = sName.length();
		
		for(int i=0; i<iNumber; i++){
			if(sName.charAt(i) != c){
				sTemp += sName.charAt(i);
			}
		}

		return sTemp;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections never call it; spaces and
	 * case are ignored.
	 */
	public boolean equals(String sOne, String sTwo){
		return areTheyEqual(sOne, sTwo);
	}
	
	public boolean areTheyEqual(String sOne, String sTwo){
		//the default stripper is the space character
		return areTheyEqual(sOne, sTwo, ' ');
	}

	public boolean areTheyTheSame(String sOne, String sTwo){
		//the default stripper is the space character
		return areTheyEqual(sOne, sTwo, ' ');
	}
	//This method will strip the given character from a pair of strings and compare both, ignoring case.
	public boolean areTheyEqual(String sOne, String sTwo, char c){
		// "Soil Gas" and "soilgas" are equal with the space stripper.
		boolean bReturn = true;
		String sTempOne = removeCharacter(c, sOne);
		String sTempTwo = removeCharacter(c, sTwo);

		if(sTempOne.equalsIgnoreCase(sTempTwo)){
			bReturn = true;
		}
		else{
			bReturn = false;
		}

		return bReturn;
	}

	//this method will report if the first word is a true subset of the second
	//"LT" and "LT/Instability" will return true, but not "LT/Instability" and "LT"
	//"LTX" and "LT/Instability" will return false
	//compares characters of the first string up to its first space
	public boolean areTheFirstWordsEqual(String sOne, String sTwo){
		char one;

		// This stays false unless a character matches, so an empty sOne or one starting with a
		// space gives false; "LT" also matches "LTX".
		boolean bReturn = false;

		int iLength = sOne.length();
		if(sTwo.length() < iLength) iLength = sTwo.length();

		for(int i=0; i<sOne.length(); i++){
			one = sOne.charAt(i);

			if(one == ' ') break;

			if(i >= sTwo.length() || one != sTwo.charAt(i)){
				bReturn = false;
				break;
			}
			bReturn = true;
		}

		return bReturn;
	}
}
