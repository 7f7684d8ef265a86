package util;

/**
 * Formats a double to iDigits significant digits, in decimal or scientific notation depending on
 * the exponent limits.
 */
public class OutputDigits{

	private String sample = "Sample";
	double dValue;
	int iDigits;
	int iLowerSciExp;
	int iUpperSciExp;
	int iLowerDecExp;
	int iUpperDecExp;
	
	/**
	 * This leaves dValue at 0, so num2String() gives "0." until a value is set.
	 */
	public OutputDigits(){
		setParameters(4, -15, 15, -7, 7);
	}
	
	public OutputDigits(double value){
		dValue = value;
		iDigits = 4;
		iLowerSciExp = -15;
		iUpperSciExp = 15;
		iLowerDecExp = -7;
		iUpperDecExp =  7;
	}
	
	public OutputDigits(double value, int digits, int LowerSciExp, int UpperSciExp, int LowerDecExp, int UpperDecExp){
		dValue = value;
		iDigits = digits;
		iLowerSciExp =  LowerSciExp;
		iUpperSciExp =  UpperSciExp;
		iLowerDecExp =  LowerDecExp;
		iUpperDecExp = UpperDecExp;
	}
	
	public void setParameters(int iDigits, int iLowerSciExp, int iUpperSciExp, int iLowerDecExp, int iUpperDecExp){
		this.iDigits      = iDigits;
		this.iLowerSciExp = iLowerSciExp;
		this.iUpperSciExp = iUpperSciExp;
		this.iLowerDecExp = iLowerDecExp;
		this.iUpperDecExp = iUpperDecExp;
	}
	
	public String num2String(double dValue){
		setValue(dValue);
		return num2String();
	}
	
	/**
	 * The limits set here stay in effect for later calls.
	 */
	public String num2String(double dValue, int iDigits, int iLowerSciExp, int iUpperSciExp, int iLowerDecExp, int iUpperDecExp){
		setValue(dValue);
		this.iDigits      = iDigits;
		this.iLowerSciExp = iLowerSciExp;
		this.iUpperSciExp = iUpperSciExp;
		this.iLowerDecExp = iLowerDecExp;
		this.iUpperDecExp = iUpperDecExp;
		return num2String();
	}
	
	
	public String num2String(){
		
		//because this code has difficulty with zero
		if(dValue == 0.0){
			// Zero returns "0." whatever iDigits is.
			return "0.";
		}
		
		double dThisLimit;
		
		dThisLimit = Math.pow(10, iUpperSciExp);
		if(dValue > dThisLimit) return "above range";
		
		dThisLimit = - Math.pow(10, iUpperSciExp);
		if(dValue < dThisLimit) return "below range";
		
		boolean bNegativeNum;
		if(dValue < 0.0){
			bNegativeNum = true;
		}
		else{
			bNegativeNum = false;
		}
		
		double dAbsValue = Math.abs(dValue);
		
		//find magnitude, example 666 has magnitude of 3
		int iMagnitude;
		
		// Magnitude is the count of digits before the point: 666 stops at 2 and becomes 3; 0.05
		// stops at -2 and becomes -1.
		for(iMagnitude=iUpperSciExp; iMagnitude >= -500; iMagnitude--){
			dThisLimit = Math.pow(10, iMagnitude);
			if(dAbsValue >= dThisLimit){
				iMagnitude++;
				break;
			}
		}
		
		//magnifier is 1x10^(#significant digits) to preserve, also adjusts for negative powers of ten
		double dMagnifier = Math.pow(10.0, iDigits - iMagnitude);
		// With 4 digits, 666 becomes 6660 and 0.012346 becomes 1234.6, rounded to 1235.
		double dAdjustedVal = dAbsValue * dMagnifier;
		double dRoundedVal = Math.round(dAdjustedVal);
		double dLowerDecLimit = Math.pow(10, iLowerDecExp);
		double dUpperDecLimit = Math.pow(10, iUpperDecExp);
		double dInnerLimit = Math.pow(10, iLowerSciExp);
		
		if(dAbsValue < dInnerLimit){//scientific notation
			return scientificNotation(dRoundedVal, iMagnitude, bNegativeNum);
		}
		else if(dLowerDecLimit <= dAbsValue && dAbsValue <= dUpperDecLimit){//decimal notation
			return regularNotation(dRoundedVal, iMagnitude, dMagnifier, bNegativeNum);
		}
		else{//scientific notation
			return scientificNotation(dRoundedVal, iMagnitude, bNegativeNum);
		}
	}
	
	private String regularNotation(double dRoundedVal, int iMagnitude, double dMagnifier, boolean bNegativeNum){
		String strNewVal;
		String strDot = ".";
		char charDot = strDot.charAt(0);
		String strZero = "0";
		char charZero = strZero.charAt(0);
		
		double dNewVal = dRoundedVal / dMagnifier;
		strNewVal = dNewVal + "";
		
		//this block fixes Java conversions where Java represents a real value as exponential notation (including zero digits past decimal position)
		int iELoc = strNewVal.indexOf("E");//adjust regular notation for limitations with conversion of real data to decimal values
		// Java writes doubles below 1e-3 or from 1e7 upward as "1.234E-4"; this branch keeps that
		// upper-case E, unlike the lower-case e of scientificNotation.
		if(iELoc > -1){
			String strTemp = strNewVal.substring(0, iELoc);//truncated, Java-adjusted string -- position from 0 to just before exponent "E"
			//check for dot
			if(strTemp.indexOf(".") == -1){
				strTemp += ".";
			}
			//adjust # digits past first dot
			int iAddZeros = iDigits + 1 - strTemp.length();
			for(int iPad=0; iPad<iAddZeros; iPad++){
				strTemp += "0";
			}
			strTemp += strNewVal.substring(iELoc);
			if(bNegativeNum){
				strTemp = "-" + strTemp;
			}
			return strTemp;
		}
		
		//check for dot
		if(strNewVal.indexOf(".") == -1){
			strNewVal += ".";
		}
		
		//if magnitude is zero and new string starts with a dot, prepend with zero (0)
		if(iMagnitude == 0){
			if(charDot == strNewVal.charAt(0)){
				strNewVal = "0" + strNewVal;
			}
		}
		
		//move past leading zeros and dots
		int iNonZeroLoc;
		for(iNonZeroLoc=0;iNonZeroLoc<strNewVal.length();iNonZeroLoc++){
			if(strNewVal.charAt(iNonZeroLoc) == charZero || strNewVal.charAt(iNonZeroLoc) == charDot){
				//as long as zeros or dots, keep extending iNonZeroLoc
			}
			else{//non zero or dot
				break;
			}		
		}
		
		//position of decimal sign
		int iDecimalLoc = strNewVal.indexOf(".");
		
		int  iNeedDigits;
		
		//adjust so that location of decimal point counted as digit
		if(iDecimalLoc > iNonZeroLoc){//normal condition for number such as 120000. or 120.0
			iNeedDigits = iDigits + 1;
		}
		else{
			//iNonZeroLoc points past the decimal place
			iNeedDigits = iDigits;
		}
		
		// "666.0" already has 5 characters including the point, so nothing is added; in "0.01235"
		// counting starts at the 1 at index 3.
		int iAddZeros = iNeedDigits + iNonZeroLoc - strNewVal.length();
		
		for(int iPad=0; iPad<iAddZeros; iPad++){
			strNewVal += "0";
		}

		if(bNegativeNum){
			strNewVal = "-" + strNewVal;
		}
		
		return strNewVal;
	}
	
	private String scientificNotation(double dRoundedVal, int iMagnitude, boolean bNegativeNum){
		//adjust rounded value for proper scientific notation
		double dMantissa = dRoundedVal / (Math.pow( 10, (iDigits - 1) ) );
		// Rounding can carry to an extra digit: 999960000 rounds to 10000, giving mantissa 10.0,
		// which is redone as 1.000 with the exponent raised, so "1.000e9".
		if(dMantissa >= 10.0){
			dMantissa = dRoundedVal / (Math.pow(10, iDigits) );
			iMagnitude++;
		}
		
		String strTemp = dMantissa + "";
		
		//check for dot
		if(strTemp.indexOf(".") == -1){
			strTemp += ".";
		}
		
		//adjust # digits past first dot
		int iAddZeros = 0;
		while(strTemp.length() < (iDigits + 1) ){
			strTemp += "0";
			iAddZeros++;
		}
		
		// The cut keeps one digit, the point and iDigits-1 more, dropping any longer floating
		// tail.
		String strMantissa = strTemp.substring(0,iDigits + 1);
		// The exponent is one less than the magnitude, giving "1.235e8" for 123456789.
		String strExponent = "e" + (iMagnitude - 1);
		if(bNegativeNum){
			strMantissa = "-" + strMantissa;
		}
		return strMantissa + strExponent;
	}

	public void setSample(String newSample){
		sample = newSample;
	}
	
	public void setValue(double value){
		dValue = value;
	}
	
	public String getSample(){
		return sample;
	}
	
}
