package com.fenbetia.accelerator;

public class MatchRule {
    // The minimum signal level for scans to be considered in the matching process. Only scans with
    // a level greater than or equal to this value will be included as candidate matches.
    final int minSignalLevel;
    // The minimum number of candidate matches a cached AP must have for this rule to be satisfied
    final int minCount;

    public MatchRule(int minSignalLevel, int minCount) {
        this.minSignalLevel = minSignalLevel;
        this.minCount = minCount;
    }
}
