package com.fenbetia;

/**
 * A measurement a position solver uses.
 */
final class Measurement {
}
