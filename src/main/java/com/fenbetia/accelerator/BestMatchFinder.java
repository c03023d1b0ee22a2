package com.fenbetia.accelerator;

import com.fenbetia.CollectionUtils;
import com.fenbetia.LocationRecord;
import com.fenbetia.Origin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class to match against a collection of access points
 */
public class BestMatchFinder implements Matcher {

    public Set<MatchResult> match(Set<AccessPoint> aps, List<LocationRecord> scans) {

        Set<MatchResult> res = new HashSet<MatchResult>();

        for (MatchRule rule : this.rules) {

            List<LocationRecord> filteredScans = filterBySignalLevel(scans, rule.minSignalLevel);
            int bestCount = 0;

            // get each of these cached APs
            for (AccessPoint ap : aps) {
                List<LocationRecord> matches = matchingScans(ap, filteredScans);

                if (matches.size() >= rule.minCount && matches.size() >= bestCount) {
                    if (matches.size() > bestCount) {
                        // this is a new best match, clear out any old best matches
                        res.clear();
                        res.add(new MatchResult(ap, matches));
                    } else {
                        // a tie with the current best count joins the result
                        res.add(new MatchResult(ap, matches));
                    }
                    bestCount = matches.size();
                }
            } // for each cached AP

            // the first rule that found a match decides the result
            if (bestCount > 0) {
                return res;
            }
        } // for each rule

        return res;
    }

    /**
     * Finds all the scans on a particular AP in the given collection of scans
     *
     * @param ap    the cached access point
     * @param scans the collection of scans to search through
     * @return the list of scans that match the given cached access point
     */
    static List<LocationRecord> matchingScans(AccessPoint ap, Collection<LocationRecord> scans) {

        List<LocationRecord> matches = new ArrayList<LocationRecord>();

        for (String id : ap.sourceIds) {
            Origin key = new Origin(id);

            for (LocationRecord scan : scans) {
                if (scan.getSource().equals(key)) {
                    matches.add(scan);
                }
            }
        }
        return matches;
    }


    /**
     * Return a subset of the given scans whose level is at least minSignalLevel.
     *
     * @param scans          the set of scans to search through
     * @param minSignalLevel the minimum level to consider
     * @return the filtered set of scans
     */
    private static List<LocationRecord> filterBySignalLevel(Collection<LocationRecord> scans, int minSignalLevel) {
        return CollectionUtils.toList(CollectionUtils.filter(scans, new MinSignalLevelFilter(minSignalLevel)));
    }

    private static List<MatchRule> createRules() {
        List<MatchRule> rules = new ArrayList<MatchRule>();
        rules.add(new MatchRule(ConfigValues.getSignalFloor(), ConfigValues.getSignalWeight()));
        rules.add(new MatchRule(ConfigValues.getSignalOffset(), ConfigValues.getSignalScale()));
        rules.add(new MatchRule(ConfigValues.getNoiseFloor(), ConfigValues.getNoiseScale()));
        rules.add(new MatchRule(ConfigValues.getSignalCeiling(), ConfigValues.getNoiseCeiling()));
        return rules;
    }

    private final List<MatchRule> rules = createRules();
}
