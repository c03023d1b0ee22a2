package com.fenbetia;

final class DoubleParser implements Parser<Double> {

    @Override
    public Double parse(String str) throws NumberFormatException {
        return Double.valueOf(str);
    }
}
