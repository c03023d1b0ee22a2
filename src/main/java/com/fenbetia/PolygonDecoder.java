package com.fenbetia;

import com.google.common.geometry.S2LatLng;
import com.google.common.geometry.S2Loop;
import com.google.common.geometry.S2Point;
import com.google.common.geometry.S2Polygon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a polygon given as encoded-polyline text: the loop's latitude and
 * longitude pairs in 1e-5 degrees, each as a delta from the previous value,
 * zig-zag signed and written in 5-bit groups offset by 63.
 */
public class PolygonDecoder {

    /**
     * @param encoded the encoded loop; a closing copy of the first vertex is dropped
     * @return the polygon, holding at most half the sphere
     * @throws IOException if the text is truncated or has fewer than three vertices
     */
    public static S2Polygon decode(String encoded) throws IOException {
        List<S2Point> vertices = new ArrayList<S2Point>();
        int[] index = { 0 };
        long lat = 0;
        long lng = 0;
        while (index[0] < encoded.length()) {
            lat += nextValue(encoded, index);
            lng += nextValue(encoded, index);
            vertices.add(S2LatLng.fromDegrees(lat * 1e-5, lng * 1e-5).toPoint());
        }
        if (vertices.size() > 1 && vertices.get(0).equals(vertices.get(vertices.size() - 1))) {
            vertices.remove(vertices.size() - 1);
        }
        if (vertices.size() < 3) {
            throw new IOException("polygon needs three vertices");
        }
        S2Loop loop = new S2Loop(vertices);
        loop.normalize();
        return new S2Polygon(loop);
    }

    private static long nextValue(String encoded, int[] index) throws IOException {
        long result = 0;
        int shift = 0;
        int chunk;
        do {
            if (index[0] >= encoded.length()) {
                throw new IOException("truncated polygon");
            }
            chunk = encoded.charAt(index[0]++) - 63;
            result |= (long) (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
    }
}
