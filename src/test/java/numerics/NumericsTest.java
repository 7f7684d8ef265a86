/*
 * Checks merge sort carrying values with their keys, bisection matching a target or stopping at a
 * limit, and percentiles of a short array.
 */
package numerics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import numerics.bisection.Bisection;
import numerics.sort.MergeSort;
import statistics.ResistantStatisticalMeasures;

class NumericsTest {

	@Test
	void mergeSortCarriesTheDependentValuesWithTheirKeys() {
		MergeSort ms = new MergeSort();
		double[] dKey = {3, 1, 2, 1};
		assertArrayEquals(new double[] {1, 1, 2, 3}, ms.sort(dKey));
		// sort returns a sorted result and leaves dKey in its original order.
		assertArrayEquals(new double[] {3, 1, 2, 1}, dKey);
		String[] sRow = {"c", "a", "b", "a2"};
		ms.sortWithDependentString(dKey, sRow);
		assertArrayEquals(new double[] {1, 1, 2, 3}, dKey);
		// The two keys of 1 keep their input order, so "a" stays before "a2".
		assertArrayEquals(new String[] {"a", "a2", "b", "c"}, sRow);
		double[] dDependent = {30, 20, 10};
		ms.sortWithDependentDouble(new double[] {3, 2, 1}, dDependent);
		assertArrayEquals(new double[] {10, 20, 30}, dDependent);
	}

	@Test
	void bisectionMatchesTheValueOrStopsAtTheCloserLimit() {
		Bisection b = new Bisection();
		b.setTolerance(1e-10);
		b.setMaximumIterations(200);
		b.setValueToMatch(2.0);
		b.setLimits(0.0, 4.0);
		b.bisect(x -> x * x);
		assertEquals(Math.sqrt(2.0), b.getResult(), 1e-9);
		b.setValueToMatch(100.0);
		b.bisect(x -> x * x);
		// Matching 100 needs x = 10, outside the limits 0 to 4, so the result stops at the upper
		// limit 4.
		assertEquals(4.0, b.getResult());
		b.setValueToMatch(-1.0);
		b.bisect(x -> x * x);
		// -1 is below every x * x, so the result stops at the lower limit 0.
		assertEquals(0.0, b.getResult());
	}

	@Test
	void percentilesStayInsideAShortArray() {
		double[] dX = new double[20];
		for (int i = 0; i < dX.length; i++) {
			dX[i] = i + 1;
		}
		ResistantStatisticalMeasures rsm = new ResistantStatisticalMeasures();
		rsm.setData(dX);
		assertEquals(20.0, rsm.findPercentile(95.0));
		assertEquals(2.0, rsm.findPercentile(5.0));
	}
}
