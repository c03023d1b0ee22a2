package com.fenbetia;

/** This is a Parser for doubles. */
final class DoubleParser implements Parser<Double> {
	public Double parse(String text) throws NumberFormatException {
    return Double.valueOf(text);
  }
}
