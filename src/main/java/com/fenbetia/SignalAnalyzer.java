/*
 * Refines a LocationFix using the previous fix and recent fixes from a SampleHistory.
 * applyCoarseStats and applyFineStats gather values from the previous fix and from history fixes
 * chosen by its age and a time window. They weight each value by its age through an Interpolator
 * and write the weighted means into the fix. Both leave the fix untouched when fewer than two
 * weighted values are gathered. applyConstraints blends the speed with the history's latest fix,
 * then bounds it using the Settings and PlatformCheck limits.
 */
package com.fenbetia;

import java.util.ArrayList;
import java.util.List;

/**
 * Derives motion statistics for a fix from the fixes in the sample history.
 * 
 */
public final class SignalAnalyzer {
    private static final String SPEED_RANGE_LOG = decode("");
    private static final String SPEED_CAP_LOG = decode("");
    private static final String STATIONARY_LOG = decode("");

    /**
     * True when assertions are disabled for this class; the checks guarded by it throw
     * AssertionError only when assertions are enabled.
     */
    private static final boolean assertionsOff = !SignalAnalyzer.class.desiredAssertionStatus();

    private final Logger logger = Logger.getLogger(SignalAnalyzer.class);
    private final Settings settings;
    private final Interpolator fineInterpolator = new FineInterpolator(this);
    private final Interpolator coarseInterpolator = new CoarseInterpolator(this);
    private final Interpolator linearInterpolator = new LinearInterpolator(this);

    private final SampleHistory history;

    public SignalAnalyzer(Settings settings, SampleHistory history) {
        this.settings = settings;
        this.history = history;
    }

    // Reverses the XOR encoding of string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Sets the distance and weight of a fix from age-weighted means over the previous and recent fixes.
     * 
     * @param previous
     *            fix to use
     * @param fix
     *            to update
     */
    public void applyCoarseStats(LocationFix previous, LocationFix fix) {
        LocationFix sample = history.latest();
        // With no latest fix in the history, the fix is left unchanged.
        if (sample == null) return;

        // A latest fix that has a speed and is not stale selects the fine window and interpolator;
        // otherwise the coarse ones are used.
        boolean freshSpeed = sample.hasSpeed() && !sample.isStale();
        long interval = freshSpeed ? PlatformCheck.getFineWindowMillis() : PlatformCheck.getCoarseWindowMillis();

        List<Double> distances = new ArrayList<Double>();
        List<Double> weights = new ArrayList<Double>();
        // The weights list collects each fix's own weight value to be averaged, while weightList
        // collects the age-based interpolation weights used to average both distances and weights.
        List<Double> weightList = new ArrayList<Double>();
        Interpolator interpolator = freshSpeed ? fineInterpolator : coarseInterpolator;
        // For example, a 5000 ms window becomes 5.0, the same seconds unit as the age differences
        // passed to the interpolator.
        double distanceWindow = (interval) / 1000.; // millis to seconds
        // The previous fix is collected first, weighted by its age difference from its own age.
        collectSample(previous, distanceWindow, previous.getAge(), interpolator, distances, weights, weightList);

        // Each history fix returned for the previous fix's age and the window adds one entry to
        // each of the three lists.
        for (LocationFix recent : history.recentSamples(previous.getAge(), interval)) {
            collectSample(recent, distanceWindow, previous.getAge(), interpolator, distances, weights, weightList);
        }

        // The previous fix always adds one weight, so fewer than two means no history fix was
        // collected and nothing is averaged.
        if (weightList.size() < 2) return;

        // weightedMean returns null when the interpolation weights sum to zero, and the check
        // below then leaves the fix unchanged.
        Double meanDistance = MathUtils.weightedMean(distances, weightList);
        Double meanWeight = MathUtils.weightedMean(weights, weightList);

        if (meanDistance == null || meanWeight == null) return;

        fix.setDistance(meanDistance.doubleValue());
        fix.setWeight(meanWeight.doubleValue());
    }

    /**
     * Sets the bearing of a fix from an age-weighted mean of the bearings of the previous and recent fixes.
     * 
     * @param previous
     *            to use
     * @param fix
     *            to update
     */
    public void applyFineStats(LocationFix previous, LocationFix fix) {
        // bearings and their age-based weights
        List<Double> headings = new ArrayList<Double>();
        List<Double> weights = new ArrayList<Double>();

        // Bearings always use the distance window and the linear interpolator, whether or not the
        // latest fix has a speed.
        long interval = PlatformCheck.getDistanceWindowMillis();

        double distanceWindow = (interval) / 1000.; // millis to seconds
        // Only fixes that have a bearing contribute, so headings and weights stay aligned index by
        // index.
        collectIfActive(previous, distanceWindow, previous.getAge(), linearInterpolator, headings, weights);

        for (LocationFix sample : history.recentSamples(previous.getAge(), interval)) {
            collectIfActive(sample, distanceWindow, previous.getAge(), linearInterpolator, headings, weights);
        }

        // At least two fixes with a bearing, among the previous fix and the history, are needed.
        if (weights.size() < 2) return;

        // Headings are normalized in place before averaging, and the mean is normalized again with
        // the other flag value before it is stored.
        GeoUtils.normalizeAll(headings, true);
        Double bearing = MathUtils.weightedMean(headings, weights);

        if (bearing != null) {
            fix.setBearing(GeoUtils.normalize(bearing.doubleValue(), false));
        }
    }

    /**
     * Smooths the speed of a fix and constrains it according to the settings.
     * 
     * @param previous
     *            to use as context
     * @param fix
     *            to update
     */
    public void applyConstraints(LocationFix previous, LocationFix fix) {
        // Blends the speed with that of the latest fix in the history.
        if (previous.hasSpeed()) {
            // Blending needs a speed on both the previous fix and the history's latest fix;
            // otherwise the fix keeps its speed at this step.
            LocationFix latest = history.latest();
            if (latest != null && latest.hasSpeed()) {
                double blendWeight = PlatformCheck.getBlendWeight();
                double before = 1. - blendWeight;
                // For example, a blend weight of 0.75 with a previous speed of 10 and a latest
                // speed of 2 gives 10*0.75 + 2*0.25 = 8.0.
                double current = previous.getSpeed() * blendWeight + latest.getSpeed() * before;
                fix.setSpeed(current);
            }
        }

        // The rules are tried in order and the first two return, so a min and max range overrides
        // the stationary and cap rules. Each rule reads the previous fix's speed, not the blended
        // one, and overwrites the fix's speed.
        if (settings.hasMinSpeed() && settings.hasMaxSpeed()) {
            logger.log(SPEED_RANGE_LOG);
            if (!previous.hasSpeed()) return;
            // For example, a previous speed of 50 with limits 0 and 30 gives 30.
            fix.setSpeed(MathUtils.clamp(previous.getSpeed(), PlatformCheck.getMinSpeed(), PlatformCheck.getMaxSpeed()));
            return;
        }

        if (settings.isStationary() && settings.isZeroed()) {
            logger.log(STATIONARY_LOG);
            // Zero is set even when no speed is known on either fix.
            fix.setSpeed(0.);
            return;
        }

        if (settings.hasSpeedCap() && settings.isCapEnforced()) {
            logger.log(SPEED_CAP_LOG);
            if (previous.hasSpeed()) {
                // This branch only lowers the speed, for example 40 with a cap of 30 gives 30; if
                // the previous fix has no speed, the blended value stays.
                fix.setSpeed(Math.min(previous.getSpeed(), PlatformCheck.getSpeedCap()));
            }
        }
    }

    // Distance from x to the nearer end of the range [0, y]
    private static double circularDistance(double x, double y) {
        return x < y / 2. ? x : y - x;
    }

    private static void collectDistance(LocationFix sample, double distanceWindow, Age age, Interpolator interpolator, List<Double> weights) {
        // The age difference is converted from milliseconds to seconds to match the window's unit.
        double w = interpolator.interpolate(sample.getAge().elapsedUntil(age) / 1000., distanceWindow);

        // Interpolators must return non-negative weights; a negative one is caught here only when
        // assertions are enabled.
        if (!assertionsOff && !(w >= 0.)) throw new AssertionError();

        weights.add(w);
    }

    private static void collectIfActive(LocationFix sample, double distanceWindow, Age age, Interpolator interpolator, List<Double> values, List<Double> weights) {
        if (sample.hasBearing()) {
            values.add(sample.getBearing());
            collectDistance(sample, distanceWindow, age, interpolator, weights);
        }
    }

    private static void collectSample(LocationFix sample, double distanceWindow, Age age, Interpolator interpolator, List<Double> distances, List<Double> sampleWeights, List<Double> weights) {
        // Adds one entry to each of the three lists so they stay index-aligned, because
        // weightedMean walks values and weights together.
        collectDistance(sample, distanceWindow, age, interpolator, weights);

        distances.add(sample.getDistance());

        sampleWeights.add(sample.getWeight());
    }
}
