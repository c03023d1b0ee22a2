package com.fenbetia;

/**
 * The parameters of a position solver.
 */
final class WpsParameters {
}
