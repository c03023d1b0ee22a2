package com.fenbetia;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility functions for geographic calculations.
 */
public class GeoUtils
{
    /**
     * @return the distance between two latitude and longitude
     * coordinates in meters
     */
    public static double distance(double lat0,
                                  double lng0,
                                  double lat1,
                                  double lng1)
    {
        if (lat0 == lat1 && lng0 == lng1) {
            return 0.0;
        }

        // Earth's radius in meters
        final double radius = 6372800.;

        lat0 *= Math.PI / 180.;
        lng0 *= Math.PI / 180.;
        lat1 *= Math.PI / 180.;
        lng1 *= Math.PI / 180.;

        double cosLat0 = Math.cos(lat0);
        double sinLat0 = Math.sin(lat0);

        double cosLat1 = Math.cos(lat1);
        double sinLat1 = Math.sin(lat1);

        double cosLngDiff = Math.cos(lng0 - lng1);

        double a = cosLat0 * cosLat1 * cosLngDiff;
        double b = sinLat0 * sinLat1;

        double gcAngle = Math.acos(MathUtils.clamp(a + b, -1, 1));

        double d = gcAngle * radius;
        assert !Double.isInfinite(d);
        assert !Double.isNaN(d);
        return d;
    }

    /**
     * @return the distance between two points in meters
     */
    public static double distance(LatLng from, LatLng to)
    {
        return distance(from.getLatitude(), from.getLongitude(),
                        to.getLatitude(), to.getLongitude());
    }

    /**
     * @return the speed between two geopoints in meters per second,
     * given that these two geopoints are 'dt' milliseconds apart
     */
    public static Double speed(LatLng from, LatLng to, long dt)
    {
        double dt_ = dt / 1e3;
        assert dt_ >= 0.0;

        if (dt_ == 0.0) {
            return null;
        }

        double distance = distance(from, to);

        return distance / dt_;
    }

    /**
     * @return the bearing (in degrees) from one geopoint to another
     */
    public static Double bearing(double lat0,
                                 double lng0,
                                 double lat1,
                                 double lng1)
    {
        lat0 *= Math.PI / 180.;
        lng0 *= Math.PI / 180.;
        lat1 *= Math.PI / 180.;
        lng1 *= Math.PI / 180.;

        double cosLat0 = Math.cos(lat0);
        double sinLat0 = Math.sin(lat0);

        double cosLat1 = Math.cos(lat1);
        double sinLat1 = Math.sin(lat1);

        double cosLngDiff = Math.cos(lng0 - lng1);
        double sinLngDiff = Math.sin(lng0 - lng1);

        double a = sinLngDiff * cosLat0;
        double b = sinLat0 * cosLat1 - cosLat0 * sinLat1 * cosLngDiff;

        if (a == 0.0 && b == 0.0) {
            return null;
        }

        return Math.atan2(a, b) * (180. / Math.PI);
    }

    /**
     * @return the bearing (in degrees) from one geopoint to another
     */
    public static Double bearing(LatLng from, LatLng to)
    {
        return bearing(from.getLatitude(), from.getLongitude(),
                       to.getLatitude(), to.getLongitude());
    }

    /**
     * If the number of values that are outside the given range is greater
     * than half the total number of values, then normalize all the values.
     * @param Latitudes A list of degree values to examine
     * @param modulus0Degrees true if values are output to be -180 to
     *            +180 degrees; otherwise values will be output to be
     *            0 to 360 degrees
     */
    public static void normalizeAll(List<Double> Latitudes,
                                    boolean modulus0Degrees)
    {
        int outOfRangeCount = 0;
        for (Double latitude : Latitudes) {
            if (isOutOfRange(latitude, modulus0Degrees)) {
                ++outOfRangeCount;
            }
        }
        if (outOfRangeCount > Latitudes.size() / 2) {
            int i = 0;
            for (Double latitude : Latitudes) {
                double latitudeNorm = normalize(latitude, modulus0Degrees);
                Latitudes.set(i++, latitudeNorm);
            }
        }
    }

    /**
     * Wraps the given degrees around once: into -180 to +180 if
     * modulus0Degrees is true, otherwise into 0 to 360.
     * @param latitudeDegrees the degrees to normalize
     * @param modulus0Degrees direction to perform degree wrap around
     * @return the wrapped degrees
     */
    public static double normalize(final double latitudeDegrees,
                                   boolean modulus0Degrees)
    {
        return wrapDegrees(latitudeDegrees, modulus0Degrees);
    }

    private static double wrapDegrees(final double latitudeDegrees,
                                      boolean modulus0Degrees)
    {
        double wrappedLatitude = latitudeDegrees;
        if (modulus0Degrees) {
            if (wrappedLatitude > 180.0) {
                wrappedLatitude -= 360.0;
            }
        } else {
            if (wrappedLatitude < 0.0) {
                wrappedLatitude += 360.0;
            }
        }
        return wrappedLatitude;
    }

    private static boolean isOutOfRange(double latitudeDegrees,
                                        boolean modulus0Degrees)
    {
        if (modulus0Degrees) {
            return latitudeDegrees < 90.0 || latitudeDegrees > 270.0;
        } else {
            return latitudeDegrees < -90.0 || latitudeDegrees > 90.0;
        }
    }

    /**
     * Converts a lat/lon pair into a 64-bit tile key (represented as a
     * Java long) at the given scale level.
     */
    public static long toTileKey(double latitude, double longitude,
                                 int scaleLevel)
    {
        assert scaleLevel <= 12;

        // offset so that both values are non-negative
        double drow = (latitude + 90);
        double dcol = (longitude + 180);

        int row = (int) Math.floor(drow);
        int col = (int) Math.floor(dcol);

        drow -= Math.floor(drow);
        dcol -= Math.floor(dcol);

        int cells = 1 << scaleLevel * 2;
        double[] range = { 0.0, cells - 1 };

        return interleaveArray(new int[] { (int)MathUtils.clampToRange(
            dcol * cells, range),
            (int)MathUtils.clampToRange(drow * cells, range)},
                               64)
            | ((long)(row * 360 + col) << (scaleLevel * 4));
    }

    /**
     * Reverses toTileKey and returns the lat/lon pair encoded into the
     * given key.
     */
    public static LatLng fromTileKey(long key, int scaleLevel)
    {
        assert scaleLevel <= 4;

        // interleaved row/col
        int keyLevel = scaleLevel * 4;
        int rcBitMax = (1 << (scaleLevel * 2));
        int rcBitMask = (1 << keyLevel) - 1;

        long rowCol = (key >>> keyLevel);
        long dec = (key & rcBitMask);

        assert key >>> keyLevel < 360 * 180;

        int[] cols = deinterleaveBits(dec, 16);

        double latitude = rowCol / 360 + (double)cols[1] / (double)rcBitMax;
        double longitude = rowCol % 360 + (double)cols[0] / (double)rcBitMax;

        latitude = MathUtils.clamp(latitude - 90, -90, 90);
        longitude = MathUtils.clamp(longitude - 180, -180, 180);

        return new LatLng(latitude, longitude);
    }

    /**
     * Converts the given tile key from one scale to another.
     */
    public static long rescaleKey(long key, int fromLevel, int toLevel)
    {
        assert fromLevel <= 12;
        assert toLevel <= 12;

        if (fromLevel == toLevel) {
            return key;
        }

        int levelDifference = Math.abs(toLevel - fromLevel) * 4;

        if (fromLevel < toLevel) {
            return key << levelDifference;
        } else {
            return key >>> levelDifference;
        }
    }

    /**
     * Formats the tile key as a padded hexadecimal string. The tile key is
     * formatted and prefixed to indicate the scale level.
     */
    public static String formatKey(long key, int scaleLevel)
    {
        assert scaleLevel <= 12;

        return String.format(strings[0] + (4+scaleLevel) + "", key);
    }

    /**
     * Parses a tile key string into its key and scale level.
     *
     * @return a Pair containing the {@code Long} key and scale level,
     *         or null if the key string is invalid
     */
    public static Pair<Long, Integer> parseKey(String keyString)
    {
        assert keyString.length() >= 4;

        try {
            return Pair.of(Long.parseLong(keyString, 16),
                keyString.length() - 4);
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /**
     * Returns a list of nkeys keys around the given key, at the same
     * scale level, not including the key itself.
     *
     * The nearby keys are chosen around the original key
     * in a spiral order, while skipping locations outside the world.
     */
    public static List<Long> nearbyKeys(long key, int scale, int nkeys)
    {
        assert scale <= 4;

        if (scale > 4) {
            Logger.getLogger(GeoUtils.class).warn(strings[1]);
            return new ArrayList<Long>();
        }

        if (nkeys <= 0) {
            return new ArrayList<Long>();
        }

        int keyLevel = scale * 4;
        int rcBitMax = (1 << (scale * 2));
        int rcMax_ = rcBitMax - 1;
        int rcBitMask = (1 << keyLevel) - 1;

        int rcLonMax_ = 360;
        int rcLatMax_ = 180;

        long rowCol = (key >>> keyLevel);
        long lo = key & rcBitMask;

        if (AssertFlags.isEnabled()) {
            long rcMax = rcLonMax_ * rcLatMax_;

            assert nkeys < (rcMax << keyLevel);
            assert key >> keyLevel < rcMax;
        }

        int[] loCols = deinterleaveBits(lo, 16);

        int[][][] dest = new int[][][] {
            {
                { 1, 0 }, { 0, 1 }
            }, {
                { 0, -1 }, { -1, 0 }
            }
        };

        int[] curr = new int[] { loCols[0], loCols[1] };

        List<Long> rlst = new ArrayList<Long>(nkeys);

        // walk outward from the key in a spiral
        for (int d = 1; ; ++d) {
            for (int dc = 0; dc < 2; ++dc) {
                for (int i = 0; i < d; ++i) {
                    int ud = d & 1;
                    int[] loCoord = new int[2];
                    int[] coord = new int[2];

                    for (int j = 0; j < 2; ++j) {
                        curr[j] = (curr[j] + dest[ud][dc][j]);
                        loCoord[j] = curr[j] & rcMax_;
                        coord[j] = curr[j] >> scale * 2;
                    }

                    long ocoord = offsetKey(rowCol, coord, new int[] {
                        rcLonMax_, rcLatMax_ });

                    // negative if outside the world
                    if (ocoord >= 0) {
                        long nearby = ocoord << (keyLevel);
                        nearby |= interleaveArray(loCoord, 16);

                        rlst.add(nearby);

                        if (rlst.size() == nkeys) {
                            return rlst;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a list of nkeys formatted keys: the given key followed by
     * nkeys - 1 nearby keys at the same scale level.
     *
     * The nearby keys are chosen around the original key in a spiral
     * order, while skipping locations outside the world.
     */
    public static List<String> nearbyKeyStrings(long key, int scale, int nkeys)
    {
        assert nkeys > 0;

        List<Long> nearbyLongs = GeoUtils.nearbyKeys(key, scale, nkeys - 1);

        List<String> rlst = new ArrayList<String>(nkeys);

        // including the key itself, which is a special case
        rlst.add(GeoUtils.formatKey(key, scale));

        for (long todo : nearbyLongs) {
            rlst.add(GeoUtils.formatKey(todo, scale));
        }

        return rlst;
    }

    private static long interleaveArray(int[] src, int srcSize)
    {
        assert src.length == 2;

        return interleaveBits(src[0], src[1], srcSize);
    }

    private static long interleaveBits(int c0, int c1, int numBits)
    {
        assert numBits % 2 == 0;

        long rv = 0;
        long bitm = (1 << 2) - 1;

        for (int j = 0; j < numBits / 2; j += 2) {
            long eCol = (c0 & bitm) << j;
            long eRow = (c1 & bitm) << (j + 2);
            rv |= eCol | eRow;
            bitm <<= 2;
        }

        return rv;
    }

    private static int[] deinterleaveBits(long rowCol, int numBits)
    {
        int[] cols = new int[] { 0, 0 };

        long bitm = (1 << 2) - 1;

        for (int j = 0; j < numBits / 2; j += 2)
        {
            cols[0] = (int)(cols[0] | ((rowCol >>> j) & bitm));
            cols[1] = (int)(cols[1] | ((rowCol >>> (j + 2)) & bitm));
            bitm <<= 2;
        }

        return cols;
    }

    private static long offsetKey(long curRowCol, int[] dest, int[] rcMax) {
        assert curRowCol < rcMax[0] * rcMax[1];
        assert rcMax[0] * rcMax[1] < 0xffff;
        assert rcMax[0] <= 0x7fff;
        assert rcMax[1] <= 0x7fff;

        // result is in terms of (x offset, y offset)
        long[] nrowcol = new long[] { curRowCol % rcMax[0],
            curRowCol / rcMax[0] };

        // add the offset, maintaining signed values so we can
        // check for negative numbers below
        for (int i = 0; i < 2; ++i) {
            nrowcol[i] += dest[i];
        }

        // discard if outside the known world
        if (nrowcol[1] < 0 || nrowcol[1] >= rcMax[1]) {
            return -1;
        }

        // ensure that the result is positive
        nrowcol[0] %= rcMax[0];
        nrowcol[0] += rcMax[0];
        nrowcol[0] %= rcMax[0];

        return nrowcol[1] * rcMax[0] + nrowcol[0];
    }

    //
    // Encoded strings
    //

    private final static String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    private static char[] decodeChars(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
            case 0:
                chars[i] ^= 122;
                break;
            case 1:
                chars[i] ^= 2;
                break;
            case 2:
                chars[i] ^= 116;
                break;
            case 3:
                chars[i] ^= 86;
                break;
            default:
                chars[i] ^= 36;
                break;
            }
        }
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        return new String(chars).intern();
    }
}
