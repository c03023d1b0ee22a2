package com.fenbetia;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for math operations
 * 
 */
public final class MathUtils {
    private static final String ERROR_MESSAGE = decode("");

    private MathUtils() {
    }

    private static final boolean assertionsOff = !MathUtils.class.desiredAssertionStatus();

    // Reverses the XOR encoding of string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Forces an integer to lie within a range
     * 
     * @param i
     *            integer to use
     * @param min
     *            min of allowed range
     * @param max
     *            max of allowed range
     * @return i forced within range
     */
    public static int clamp(int i, int min, int max) {
        if (!assertionsOff && !(min <= max)) throw new AssertionError();
        return Math.max(min, Math.min(i, max));
    }

    /**
     * Forces a long to lie within a range
     * 
     * @param i
     *            long to use
     * @param min
     *            min of allowed range
     * @param max
     *            max of allowed range
     * @return i forced within range
     */
    public static long clamp(long i, long min, long max) {
        if (!assertionsOff && !(min <= max)) throw new AssertionError();
        return Math.max(min, Math.min(i, max));
    }

    /**
     * Forces a float to lie within a range
     * 
     * @param i
     *            float to use
     * @param min
     *            min of allowed range
     * @param max
     *            max of allowed range
     * @return i forced within range
     */
    public static float clamp(float i, float min, float max) {
        if (!assertionsOff && !(min <= max)) throw new AssertionError();
        return Math.max(min, Math.min(i, max));
    }

    /**
     * Forces a double to lie within a range
     * 
     * @param i
     *            double to use
     * @param min
     *            min of allowed range
     * @param max
     *            max of allowed range
     * @return i forced within range
     */
    public static double clamp(double i, double min, double max) {
        if (!assertionsOff && !(min <= max)) throw new AssertionError();
        return Math.max(min, Math.min(i, max));
    }

    /**
     * Forces a double to lie within a range
     * 
     * @param i
     *            value to use
     * @param range
     *            of allowed values
     * @return i forced within range
     */
    public static double clamp(double i, double[] range) {
        if (!assertionsOff && !(range.length == 2)) throw new AssertionError();
        return clamp(i, range[0], range[1]);
    }

    /**
     * Returns an integer if it lies within a range, or the bottom of the range otherwise.
     * 
     * @param i
     *            integer to use
     * @param min
     *            value if i is not in valid range
     * @param max
     *            max of allowed range
     * @return i if min <= i <= max, min otherwise
     */
    public static int clampOrMin(int i, int min, int max) {
        if (!assertionsOff && !(min <= max)) throw new AssertionError();
        return (min <= i && i <= max) ? i : min;
    }

    /**
     * Decides if two floats are close
     * 
     * @param a
     *            to compare
     * @param b
     *            to compare
     * @param epsilon
     *            to use for closeness criterion.
     * @return a and b are close
     */
    public static boolean nearlyEqual(float a, float b, float epsilon) {
        return a == b || Math.abs(a - b) < epsilon;
    }

    /**
     * Compute the number of bits required to represent up to n values (the ceiling of log base 2 of n).
     * 
     * @param n
     *            number to use
     * @return number of bits required to represent n values
     */
    public static int ceilLog2(int n) {
        return (n <= 0) ? 0 : (32 - Integer.numberOfLeadingZeros(n - 1));
    }

    /**
     * Computes the ceiling of the ratio of two positive integers.
     * 
     * @param a
     *            is the numerator
     * @param b
     *            is the denominator
     * @throws IllegalArgumentException
     *             if a or b is negative
     * @return ceil(a/b)
     */
    public static int ceilDiv(int a, int b) {
        if (a < 0 || b < 0) throw new IllegalArgumentException(ERROR_MESSAGE);
        return (a + b - 1) / b;
    }

    /**
     * Compute the sum of a collection of numbers
     * 
     * @param collection
     *            of numbers
     * 
     * @return the sum
     */
    public static double sum(Collection<? extends Number> collection) {
        double sum = 0.;
        for (Number item : collection) {
            sum += item.doubleValue();
        }
        return sum;
    }

    /**
     * Calculate the average of two numbers
     * 
     * @param a
     *            number
     * @param b
     *            number
     * @return (a+b)/2
     */
    public static double average(double a, double b) {
        return (a + b) / 2.;
    }

    /**
     * Calculate the median value of a list
     * 
     * @param list
     *            with one entry or more
     * @return the median value of the list
     */
    public static double median(List<Double> list) {
        int size = list.size();
        if (!assertionsOff && !(list.size() > 0)) throw new AssertionError();

        // Look up the median directly if the list has an odd number of elements.
        // Otherwise, return the average of the middle two values.

        Collections.sort(list);
        double v = list.get((size - 1) / 2);
        if (size % 2 == 1) return v;
        return average(v, list.get(size / 2));
    }

    /**
     * Compute the variance of a collection of numbers.
     * 
     * @param collection
     *            of numbers.
     * 
     * @return the variance or null if there are no elements in the collection.
     */
    public static Double variance(Collection<? extends Number> collection) {
        if (collection.size() == 0) return null;

        // Running mean and sum of squared differences, updated one value at a time.

        long count = 0L;
        double sqDiff = 0.;
        double average = 0.;

        for (Number item : collection) {
            double value = item.doubleValue();
            count += 1;
            double nextAve = average + (value - average) / count;
            sqDiff += (value - average) * (value - nextAve);
            average = nextAve;
        }

        return sqDiff / count;
    }

    /**
     * Compute the weighted mean of a collection of numbers
     * 
     * @param collection
     *            of numbers(doubles)
     * @param weights
     *            sequence of numbers
     * 
     * @return the weighted mean, or null if the weights sum to zero.
     */
    public static <T extends Number> Double weightedMean(Collection<T> collection, Collection<T> weights) {
        // Calculate the weighted sum of the collection
        double tSum = 0.;
        Iterator<T> wIt = weights.iterator();
        for (T item : collection) {
            if (!assertionsOff && !wIt.hasNext()) throw new AssertionError();
            tSum += item.doubleValue() * wIt.next().doubleValue();
        }

        // Divide by the sum of the weights.
        double wSum = MathUtils.sum(weights);
        if (wSum == 0.) return null;
        return tSum / wSum;
    }

}
