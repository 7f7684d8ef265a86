package numerics.sort;

/**
 * Merge sort, lowest to highest. The dependent array, where given, is carried along with its key.
 */
public class MergeSort {

	/**
	 * Returns the values sorted.
	 */
	public double[] sort(double[] dValue) {
		double[] dSorted = dValue.clone();
		sortWithDependentDouble(dSorted, new double[dSorted.length]);
		return dSorted;
	}

	/**
	 * Sorts dKey in place and reorders dDependent with it.
	 */
	public void sortWithDependentDouble(double[] dKey, double[] dDependent) {
		Object[] oDependent = new Object[dDependent.length];
		for (int i = 0; i < dDependent.length; i++) {
			oDependent[i] = dDependent[i];
		}
		mergeSort(dKey, oDependent, 0, dKey.length);
		for (int i = 0; i < dDependent.length; i++) {
			dDependent[i] = (Double) oDependent[i];
		}
	}

	/**
	 * Sorts dKey in place and reorders sDependent with it.
	 */
	public void sortWithDependentString(double[] dKey, String[] sDependent) {
		mergeSort(dKey, sDependent, 0, dKey.length);
	}

	private void mergeSort(double[] dKey, Object[] oDependent, int iLow, int iHigh) {
		if (iHigh - iLow < 2) {
			return;
		}
		int iMiddle = (iLow + iHigh) / 2;
		mergeSort(dKey, oDependent, iLow, iMiddle);
		mergeSort(dKey, oDependent, iMiddle, iHigh);
		double[] dMerged = new double[iHigh - iLow];
		Object[] oMerged = new Object[iHigh - iLow];
		int i = iLow, j = iMiddle;
		for (int k = 0; k < dMerged.length; k++) {
			int iTake = (j >= iHigh || (i < iMiddle && dKey[i] <= dKey[j])) ? i++ : j++;
			dMerged[k] = dKey[iTake];
			oMerged[k] = oDependent[iTake];
		}
		System.arraycopy(dMerged, 0, dKey, iLow, dMerged.length);
		System.arraycopy(oMerged, 0, oDependent, iLow, oMerged.length);
	}
}
