package numerics.bisection;

/**
 * A function that Bisection can solve.
 */
public interface Bisectable {
	double getFunctionValue(double dX);
}
