package util;

//this class expands the capacity of arrays that hold data
public class ArrayExpander {
	private int iIncrement = 1; //number of slots added when the array is expanded
	private int iCount;
	
	/**
	 * Callers must keep the returned array, as a full one is replaced by a larger copy; iCount,
	 * the slots already filled, must not exceed sArray.length.
	 */
	public String[] addAPoint(String[] sArray, String sAddedPoint, int iCount){
		this.iCount = iCount;
		//check to see if array needs expanding
		if(iCount >= sArray.length){			
			//save existing array
			String[] sTemp = sArray;
			for(int i=0; i<this.iCount;i++){
				sTemp[i] = sArray[i];
			}
			//redimension array
			sArray = new String[this.iCount + iIncrement];
			//load redimensioned array
			for(int i=0; i<this.iCount; i++){
				sArray[i] = sTemp[i];
			}
			//append latest addition
			sArray[this.iCount] = sAddedPoint;
			this.iCount++;
			
			return sArray;
		}
		else{
			sArray[this.iCount] = sAddedPoint;
			this.iCount++;
			
			return sArray;
		}	
	}
	
	/**
	 * Below 1 there is no room for the appended point.
	 */
	public void setIncrement(int iIncrement){
		this.iIncrement = iIncrement;
	}
	
	public int getNumberOfElements(){
		return iCount;
	}
}
