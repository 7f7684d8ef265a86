/*
 * Holds one elevation with its oil, water and air saturations. The constructor leaves all four at
 * zero until setPoint fills them.
 */
package zenviTra.dataContainers;

public class ProfilePoint {
	double dElevation;
	double dSo;
	double dSa;
	double dSw;
	ProfilePoint(){
	
	}
	
	/**
	 * Arguments come in oil, water, air order.
	 */
	public void setPoint(double dElevation, double dSo, double dSw, double dSa) {
		this.dElevation = dElevation;
		this.dSo = dSo;
		this.dSw = dSw;
		this.dSa = dSa;
	}

	public double getElevation() {
		return dElevation;
	}

	public double getOilSaturation() {
		return dSo;
	}
	
	public double getWaterSaturation() {
		return dSw;
	}
	
	public double getAirSaturation() {
		return dSa;
	}
}
