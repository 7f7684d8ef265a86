/*
 * Keeps an ordered list of input lines and finds or removes them by group and parameter names,
 * compared through Stripper.areTheyEqual. The constructor runs clearAllInput, which starts a fresh
 * empty list.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

import util.Stripper;

public class RawInput {

	private String sRawInputName;
	private ArrayList<RawInputLine> alRawInputLine;
	private AquiferData aq;

	public RawInput() {
		this.clearAllInput();
	}

	public void clearAllInput() {
		this.alRawInputLine = new ArrayList<RawInputLine>();
	}

	public void add(RawInputLine ril) {
		this.alRawInputLine.add(ril);
	}

	/**
	 * Matches are gathered first and removed afterwards, because removing from the list while the
	 * for-each loop walks it would throw ConcurrentModificationException. Every line matching all
	 * three names is removed.
	 */
	public void removeRawInputLine(String sGroup, String sParameter, String sParameter2) {
		ArrayList<RawInputLine> alRILtoRemove = new ArrayList<RawInputLine>();
		Stripper s = new Stripper();
		for (RawInputLine ril : this.alRawInputLine) {
			if (s.areTheyEqual(sGroup, ril.getGroupName())) {
				if (s.areTheyEqual(sParameter, ril.getParameterName())) {
					if (s.areTheyEqual(sParameter2, ril.getParameterName2())) {
						alRILtoRemove.add(ril);
					}
				}
			}
		}
		for (RawInputLine ril : alRILtoRemove) {
			this.alRawInputLine.remove(ril);
		}
	}

	public ArrayList<RawInputLine> getRawInputLines(String sName, String sType) {
		ArrayList<RawInputLine> rilReturn = new ArrayList<RawInputLine>();
		Stripper s = new Stripper();
		for (RawInputLine rilTest : alRawInputLine) {
			// Both the group and the parameter name must match for a line to be returned. Here
			// areTheyEqual gets a space as an extra argument, unlike in removeRawInputLine.
			if (s.areTheyEqual(rilTest.getGroupName(), sName, ' ') && s.areTheyEqual(rilTest.getParameterName(), sType, ' ')) {
				rilReturn.add(rilTest);
			}
		}
		return rilReturn;
	}

	public boolean checkForInputName(String sName) {
		boolean bFound = false;
		Stripper s = new Stripper();
		for (RawInputLine ril : this.alRawInputLine) {
			if (s.areTheyEqual(sName, ril.getGroupName(), ' ')) {
				bFound = true;
				// Stops at the first line whose group name matches, and parameter names are not
				// checked.
				break;
			}
		}
		return bFound;
	}

	public void generateModelParameters() {
		this.aq = new AquiferData();
	}

	public void setName(String sRawInputName) {
		this.sRawInputName = sRawInputName;
	}

	public String getName() {
		return this.sRawInputName;
	}

	public ArrayList<RawInputLine> getAllRawInputLines() {
		return alRawInputLine;
	}
}
