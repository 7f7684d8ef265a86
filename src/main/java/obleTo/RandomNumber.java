/*
 * Wraps java.util.Random so that the same integer seed gives the same sequence of doubles in [0,
 * 1).
 */
package obleTo;

import java.util.Random;

/**
 * A wrapper class around to java.util.Random class
 *
 */

public class RandomNumber {

    Random random = new Random();


    public RandomNumber(int iSeed) {
        setSeed(iSeed);
    }

    public void setSeed(int iSeed) {
        random.setSeed(iSeed);
    }

    public double getRandomNumber() {
        return random.nextDouble();
    }
}
