package com.fenbetia;

import java.util.ArrayList;

/**
 * The estimates gathered for one key.
 */
class EstimateList extends ArrayList<Estimate> {
}
