package util;

public class FileModifier {
	
	private String sOutputFileTime = ""; //time stamp appended to base file name to make unique output

	//cuts the name at the nth full stop, then adds the extra text, the optional time stamp and the new extension
	//full stops are counted from right to left
    public String getOutputFileAndPathName(String sFileAndPathName, String sExtraNameText, int iNDots, String sFileType, boolean bAddDateStamp){
    	String sNew = "";
    	
		// With iNDots 3, "proj.ZenviTra.Results.csv" is cut to "proj". With fewer dots than
		// iNDots, or iNDots below 1, the whole name is kept.
		int iCount = 0;
		int iLength = sFileAndPathName.length();
		int iIndex = iLength;

		//index location of extension
		for(int i=iLength-1; i>0; i--){
			char c = sFileAndPathName.charAt(i);
			if(c == '.'){
				if( iCount == (iNDots-1)){
					iIndex = i;
					break;
				}
				else{
					iCount++;
				}
			}
		}

		//root name of given file
		for(int i=0; i<iIndex; i++) sNew += sFileAndPathName.charAt(i);
		
		if(sExtraNameText != ""){
			sNew += sExtraNameText;
		}

		if(bAddDateStamp){ 
			// The stamp is made once per instance and reused, so all names from one FileModifier
			// share it.
			if(sOutputFileTime.equalsIgnoreCase("")) setTimeStamp();
			sNew += sOutputFileTime;
		}
		
		sNew += ".";
		sNew += sFileType;
		
		return sNew;
	}
	
	//removes output file extension and the time stamp, if included
	public String removeExtensionAndTimeStamp(String sOutputFileName){
		// The extension (ZenviTra.Results.csv) starts at the third full stop from the right; a
		// stamp as setTimeStamp makes it ends what is left, and is cut at its space.
		String sBaseName = getOutputFileAndPathName(sOutputFileName, "", new NameConstants().i_Extension_Results_Dots, "", false);
		sBaseName = sBaseName.substring(0, sBaseName.length() - 1);
		if (sBaseName.matches(".* \\d+-\\w+-\\d+-\\d+h-\\d+m-\\d+s")) {
			sBaseName = removeTimeStamp(sBaseName);
		}
		return sBaseName;
	}

    //remove time stamp component from file name, assumes the last space starts the time stamp
	//so the time stamp is the last space within the string and all characters to the right
    public String removeTimeStamp(String sFileName){
		char c;
		int iLength = sFileName.length();
		int iIndex = iLength;
		String sBaseName;
		
		for(int i=iLength-1; i>0; i--){
			c = sFileName.charAt(i);
			if(c == ' '){
				iIndex = i;
				break;
			}
		}
		
		sBaseName = "";
		for(int i=0; i<iIndex; i++) sBaseName += sFileName.charAt(i);
		return sBaseName;
	}
    		
	public void setTimeStamp(){
		CalendarClock cc = new CalendarClock();
		// The leading space is where removeTimeStamp cuts.
		sOutputFileTime = " " + cc.getYear() + "-" + cc.getThreeLetterMonth() + "-" + cc.getDay() + "-" + cc.getHours() + "h-" + cc.getMinutes() + "m-" + cc.getSeconds() + "s";
	}
	
	public String getTimeStamp(){
		return sOutputFileTime;
	}
}
