/*
 * Runs a fixed demo of the library and prints each result. It measures distance, bearing and speed
 * between two points with GeoUtils. It turns one point into a level-4 tile key, decodes the key
 * and lists its neighbours. It then calls CollectionUtils and MathUtils on small lists and prints
 * an MD4 hex digest. The steps share nothing but standard output.
 */
import com.fenbetia.CollectionUtils;
import com.fenbetia.GeoUtils;
import com.fenbetia.LatLng;
import com.fenbetia.MathUtils;
import com.fenbetia.Md4Digest;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Calls a few of the library's jobs on values it holds and prints the results.
 */
public class Example {
    public static void main(String[] args) {
        LatLng paris = new LatLng(48.8566, 2.3522);
        LatLng london = new LatLng(51.5074, -0.1278);
        System.out.printf("Paris to London: %.0f m, bearing %.1f degrees%n",
                GeoUtils.distance(paris, london), GeoUtils.bearing(paris, london));
        // The time is in milliseconds and becomes 3600 seconds inside speed, so the printed figure
        // is the distance in meters divided by 3600.
        System.out.printf("speed over an hour: %.1f m/s%n", GeoUtils.speed(paris, london, 3600000L));

        // At level 4 the integer parts of latitude + 90 and longitude + 180 give row 138 and
        // column 182. They are stored as 138 * 360 + 182 = 49862, shifted left by 16 bits above
        // the interleaved fraction bits.
        long key = GeoUtils.toTileKey(paris.getLatitude(), paris.getLongitude(), 4);
        // Decoding must use the same level the key was made with, because the level sets where the
        // row/column part is split from the fraction bits.
        LatLng corner = GeoUtils.fromTileKey(key, 4);
        System.out.printf("tile key %d, corner %.4f, %.4f%n", key, corner.getLatitude(), corner.getLongitude());
        // The neighbours are found in a spiral walk outward from the key; the key itself is left
        // out, and tiles past the poles are skipped.
        System.out.println("its 8 neighbours: " + GeoUtils.nearbyKeys(key, 4, 8));

        List<Integer> a = Arrays.asList(1, 2, 3, 5, 8);
        List<Integer> b = Arrays.asList(2, 3, 4, 8);
        System.out.println("union of " + a + " and " + b + ": " + CollectionUtils.union(a, b)
                + ", in common: " + CollectionUtils.intersectionSize(a, b));
        System.out.println("joined: " + CollectionUtils.join(a, "-") + ", repeated: "
                + CollectionUtils.repeat("?", 3, ","));
        System.out.println("median of 4, 1, 3: " + MathUtils.median(Arrays.asList(4.0, 1.0, 3.0))
                + ", 12 clamped to [0, 10]: " + MathUtils.clamp(12, 0, 10));

        // update returns the digest itself, so the input and the final digest call can be chained.
        byte[] digest = new Md4Digest().update("abc".getBytes(StandardCharsets.US_ASCII)).digest();
        StringBuilder hex = new StringBuilder();
        for (byte x : digest) {
            // Formatter prints a negative byte as its unsigned value, so each byte always gives
            // exactly two hex digits.
            hex.append(String.format("%02x", x));
        }
        System.out.println("MD4(\"abc\") = " + hex);
    }
}
