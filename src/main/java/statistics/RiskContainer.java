package statistics;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * The screening-level exceedances of the Results screen, read by the report: one entry per chemical
 * with its screening level and the per cent of simulations above it.
 */
public class RiskContainer {
	private ArrayList<String> alName = new ArrayList<String>();
	private ArrayList<Boolean> alIsScreening = new ArrayList<Boolean>();
	private ArrayList<Double> alConcentration = new ArrayList<Double>();
	private ArrayList<Double> alPerCent = new ArrayList<Double>();

	public void initialize() {
		alName.clear();
		alIsScreening.clear();
		alConcentration.clear();
		alPerCent.clear();
	}

	/**
	 * Adds a chemical's screening risk, replacing the entry the chemical already has.
	 */
	public void addScreeningRisk(String sName, boolean bIsScreening, double dConcentration, double dPerCent) {
		int i = alName.indexOf(sName);
		if (i < 0) {
			alName.add(sName);
			alIsScreening.add(bIsScreening);
			alConcentration.add(dConcentration);
			alPerCent.add(dPerCent);
		} else {
			alIsScreening.set(i, bIsScreening);
			alConcentration.set(i, dConcentration);
			alPerCent.set(i, dPerCent);
		}
	}

	/**
	 * Orders the entries from the highest per cent exceeding to the lowest.
	 */
	public void sortScreeningByPerCentExceeds() {
		ArrayList<Integer> alOrder = new ArrayList<Integer>();
		for (int i = 0; i < alName.size(); i++) {
			alOrder.add(i);
		}
		alOrder.sort(Comparator.comparingDouble((Integer i) -> alPerCent.get(i)).reversed());
		ArrayList<String> alNameSorted = new ArrayList<String>();
		ArrayList<Boolean> alIsScreeningSorted = new ArrayList<Boolean>();
		ArrayList<Double> alConcentrationSorted = new ArrayList<Double>();
		ArrayList<Double> alPerCentSorted = new ArrayList<Double>();
		for (int i : alOrder) {
			alNameSorted.add(alName.get(i));
			alIsScreeningSorted.add(alIsScreening.get(i));
			alConcentrationSorted.add(alConcentration.get(i));
			alPerCentSorted.add(alPerCent.get(i));
		}
		alName = alNameSorted;
		alIsScreening = alIsScreeningSorted;
		alConcentration = alConcentrationSorted;
		alPerCent = alPerCentSorted;
	}

	public int getTotalCount() { return alName.size(); }
	public boolean getIsScreeningChemical(int i) { return alIsScreening.get(i); }
	public String getScreeningName(int i) { return alName.get(i); }
	public double getScreeningConcentration(int i) { return alConcentration.get(i); }
	public double getScreeningPerCent(int i) { return alPerCent.get(i); }
}
