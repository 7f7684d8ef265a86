/*
 * Holds a name and a double value set through setters; an unset name stays null and an unset value
 * 0.
 */
package zenviTra.dataContainers;

/**
 * One name/value pair, as AquiferData keeps them.
 */
public class DataName {

	private String sName;
	private double dValue;

	public void setName(String sName) {
		this.sName = sName;
	}

	public void setValue(double dValue) {
		this.dValue = dValue;
	}

	public String getName() {
		return sName;
	}

	public double getValue() {
		return dValue;
	}
}
