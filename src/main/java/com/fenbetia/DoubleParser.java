/*
 * Parses text to a Double with Double.valueOf.
 */
package com.fenbetia;

final class DoubleParser implements Parser<Double> {

    @Override
    public Double parse(String text) throws NumberFormatException {
        // Null text throws a NullPointerException; leading and trailing whitespace is accepted.
        return Double.valueOf(text);
    }
}
