package statistics;

import util.FileLogger;

/**
 * Fits y = a + b*x ("linear") or y = a*x^b ("power") by least squares. The values, their count and
 * the fitting type must all be set before fitTheData runs.
 */
public class DataFitting {
	private int iCount;
	private double dX[];
	private double dY[];
	private double dFittedA;
	private double dFittedB;
	private double dSumSquaredError;
	private double dS2;
	private double dR2;
	private String sFittingType;
	
	public DataFitting(){

	}

	/**
	 * A type other than "linear" or "power" (case ignored) leaves the fitted values as they were.
	 * A null type throws a NullPointerException.
	 */
	public void fitTheData() {
		if (sFittingType.equalsIgnoreCase("linear")){
			linearFit();
		}
		else if (sFittingType.equalsIgnoreCase("power")){
			powerFit();
		}

		
	}
	
	/**
	 * set up fit by taking log's of data, doing linear fit, then taking 10^a to get a;
	 */
	public void powerFit(){
		double dLogX[] = new double[iCount];
		double dLogY[] = new double[iCount];
		for (int i = 0; i < iCount; i++) {
			// Every x and y must be positive here, because log10 of zero is -Infinity and log10 of
			// a negative value is NaN.
			dLogX[i] = Math.log10(dX[i]);
			dLogY[i] = Math.log10(dY[i]);
		}
		linearFit(dLogX, dLogY);
		// The fit on the logs returns log10(a) as its intercept, so it is raised back: an
		// intercept of 0.3 gives a of about 2.0. The slope is already the exponent b.
		dFittedA = Math.pow(10.0,dFittedA);
	
	}
	/**
	 * default access to the linear fitting with the X and Y already populated.
	 * calls the more generic linearFit so we can call it from other methods as well.
	 */
	public void linearFit(){
		linearFit(dX, dY);
	}
	/**
	 * does the actual least squares fitting of the model.
	 * 
	 */
	public void linearFit(double dX[], double dY[]){
		double dSumX = 0.0;
		double dSumY = 0.0;
		double dSumXX = 0.0;
		double dSumYY = 0.0;
		double dSumXY = 0.0;
		
		// Only the first iCount entries are read, so both arrays must hold at least that many
		// values.
		for (int i = 0; i < iCount; i++) {
			dSumX += dX[i];
			dSumY += dY[i];
			dSumXY += dX[i] * dY[i];
			dSumXX += dX[i] * dX[i];
			dSumYY += dY[i] * dY[i];
			
		}
		double dXBar = dSumX / iCount;
		double dYBar = dSumY / iCount;
		
		// These are the centred sums. For x = 1,2,3, SumXX is 14 and SumX is 6, so SXX = 14 - 36/3
		// = 2.
		double dSXX = dSumXX - dSumX*dSumX / iCount;
		double dSYY = dSumYY - dSumY*dSumY / iCount;
		double dSXY = dSumXY - (dSumX * dSumY) / iCount;
		
		dFittedB = dSXY / dSXX;
		dFittedA = dYBar - (dFittedB * dXBar);
			
		// This is the residual sum of squares, SYY - SXY^2/SXX.
		dSumSquaredError = dSYY - (dSXY) * (dSXY/dSXX);
		// This divides by n - 2 because two parameters were fitted.
		dS2 = dSumSquaredError / (iCount - 2);
		dR2 = 1.0 - (dSumSquaredError / dSYY); 
		
	}
	public double getEstimate(double dValue) {
		double dFY = 0.0;
		if (sFittingType.equalsIgnoreCase("linear")){
			dFY = dFittedA + dFittedB * dValue;
		}
		else if (sFittingType.equalsIgnoreCase("power")) {
			dFY = dFittedA * Math.pow(dValue, dFittedB); 
		
		}
		
		return dFY;
	}
	/**
	 * writes the results to file
	 */
	public void writeResults(FileLogger flOut){
		flOut.logMessage("");
		flOut.logMessage("Fitted Results");
		flOut.logMessage("Fitted Results,Independent Variable,Dependent Variable,Fitted Result,Error");
		for(int i = 0; i < iCount; i++){
			double dFittedY = 0.0;
			// Estimates use the original x, so for a power fit the errors are in unlogged units.
			dFittedY = getEstimate(dX[i]);
			double dError = dY[i] - dFittedY;
			flOut.logMessage("Fitted Results," + dX[i] + "," + dY[i] + "," + dFittedY + "," + dError);
		}
		flOut.logMessage("Fitted Results," + getFittingType() + ",parameter a:," + getIntercept() + ",parameter b:," + getSlope() + ",goodness of fit (r2)," + getGoodnessOfFit());
		
		
	}
	
	/**
	 * @param dXIn the dX to set
	 */
	public void setXValues(double[] dXIn) {
		dX = dXIn;
	}
	/**
	 * @param dYIn the dY to set
	 */
	public void setYValues(double[] dYIn) {
		this.dY = dYIn;
	}
	/**
	 * @param iCountIn number of values (x or y or xy) you'll use
	 */
	public void setNumberOfValues(int iCountIn) {
		this.iCount = iCountIn;
	}
	/**
	 * @param sFittingTypeIn can be 'linear' or 'power'
	 */
	public void setFittingType(String sFittingTypeIn) {
		this.sFittingType = sFittingTypeIn;
	}
	/**
	 * @return parameter a.
	 * 
	 * In linear form of y = a + b*x returns the intercept a.
	 * 
	 * In power form of y = a*x^b returns the factor a.
	 */
	public double getIntercept() {
		return dFittedA;
	}

	/**
	 * @return parameter b (slope in y = a + b*x, exponent in y = a*x^b)
	 */
	public double getSlope() {
		return dFittedB;
	}
	/**
	 * @return estimate of error variance (distance from line)
	 */
	public double getEstimateOfErrorVariance(){
		return dS2;
	}
	/**
	 * @return goodness of fit (r^2)
	 */
	public double getGoodnessOfFit(){
		return dR2;
	}
	public String getFittingType(){
		return sFittingType;
	}

	

}
