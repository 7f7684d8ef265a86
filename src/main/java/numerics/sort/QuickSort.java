package numerics.sort;

/**
 * Sort object kept by each statistical distribution.
 */
public class QuickSort {
}
