package util;

public class ClipPathOrFile {

	/**
	 * For "C:\dir\a.b.txt": file gives "a.b.txt", stem "a.b", path "C:\dir\", extension "txt",
	 * PathAndFile "C:\dir\a"; any other sClip returns the whole string.
	 */
	public String clipPathOrFile(String sFileAndPath, String sClip){
		char c;
		int iSlash = -1; //elements 0 to iSlash are the path; the element iSlash is the platform's separator; iSlash + 1 and onwards consist of the filename.stem.extension
		int iSize = sFileAndPath.length();
		int iDotRight = iSize;
		int iDotLeft = 0;
		int iBegin = 0;
		int iEnd = iSize;
		
		// Only the platform's separator counts, and index 0 is never checked.
		for(int i=(iSize-1); i>0; i--){
			c = sFileAndPath.charAt(i);
			if( c == java.io.File.separatorChar){
				iSlash = i;
				break;
			}
		}
		
		for(int i=(iSize-1); i>iSlash; i--){
			c = sFileAndPath.charAt(i);
			if(c == '.'){
				iDotRight = i;
				break;
			}
		}
		
		// This is the first dot anywhere, path included; with none, PathAndFile yields an empty
		// string.
		for(int i=0; i<iSize; i++){
			c = sFileAndPath.charAt(i);
			if(c == '.'){
				iDotLeft = i;
				break;
			}
		}
		
		String sReturn = "";
		
		if(sClip.equalsIgnoreCase("file")){
			iBegin = iSlash + 1;
			iEnd = iSize;
		}
		else if(sClip.equalsIgnoreCase("stem")){
			iBegin = iSlash + 1;
			iEnd = iDotRight;
		}
		else if(sClip.equalsIgnoreCase("path")){
			iBegin = 0;
			iEnd = iSlash + 1;
		}
		else if(sClip.equalsIgnoreCase("extension")){
			iBegin = iDotRight + 1;
			iEnd = iSize;
		}
		else if(sClip.equalsIgnoreCase("PathAndFile") || sClip.equalsIgnoreCase("FileAndPath")){
			iBegin = 0;
			iEnd = iDotLeft;
		}
		
		for(int i=iBegin; i<iEnd; i++) sReturn += sFileAndPath.charAt(i);
		
		return sReturn;
	}
	
}
