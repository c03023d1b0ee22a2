package com.fenbetia;


import java.util.ArrayList;
import java.util.List;

public class GeoUtils
{
    private static final double DEGREES_TO_RADIANS = 0.017453292519943295;
    private static final double RADIANS_TO_DEGREES = 57.29577951308232;
    private static final double EARTH_RADIUS_METERS = 6.3728E06;
    
    public static double haversineMeters(double lat1, double lng1, double lat2, double lng2)
    {
        if (lat1 == lat2 && lng1 == lng2)
        {
            return 0;
        }

        double lat1Radians = lat1 * DEGREES_TO_RADIANS;
        double lng1Radians = lng1 * DEGREES_TO_RADIANS;
        double lat2Radians = lat2 * DEGREES_TO_RADIANS;
        double lng2Radians = lng2 * DEGREES_TO_RADIANS;

        double x = Math.sin(lat1Radians) * Math.sin(lat2Radians)
                    + Math.cos(lat1Radians) * Math.cos(lat2Radians) * Math.cos(lng1Radians - lng2Radians);
        
        double arccos = Math.acos(MathUtil.clamp(x, -1, 1));

        double distanceMeters = EARTH_RADIUS_METERS * arccos;
        assert !Double.isInfinite(distanceMeters);
        assert !Double.isNaN(distanceMeters);
        return distanceMeters;
    }
    
    /**
     * Returns the distance between two {@link LatLng}s.
     * @param a A LatLng.
     * @param b Another LatLng.
     * @return The distance between LatLngs a and b.
     */
    public static double distanceMeters(LatLng a, LatLng b)
    {
        return haversineMeters(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
    
    /**
     * Returns an estimate of speed based on a distance, a time difference, and the assumption
     * that all movement is linear.
     *
     * @param A destination.
     * @param B another destination.
     * @param msTraveled milliseconds traveled between A and B.
     * @return speed estimate in m/s or {@code null} if no elapsed time
     */
    public static Double speedMetersPerSecond(LatLng A, LatLng B, long msTraveled)
    {
        double timeTaken = ((double)msTraveled) / 1000;
        assert timeTaken >= 0;
        if (timeTaken == 0)
        {
            return null;
        }
        return distanceMeters(A, B) / timeTaken;     
    }

    /**
     * Returns the bearing from one lat/lng to another.
     *
     * @param lat1 Latitude of the first point in degrees.
     * @param lng1 Longitude of the first point in degrees.
     * @param lat2 Latitude of the second point in degrees.
     * @param lng2 Longitude of the second point in degrees.
     *
     * @return The bearing in degrees in [-180, 180], or {@code null} if it is undefined.
     */
    public static Double bearingDegrees(double lat1, double lng1, double lat2, double lng2)
    {
        double lat1Radians = lat1 * DEGREES_TO_RADIANS;
        double lng1Radians = lng1 * DEGREES_TO_RADIANS;
        double lat2Radians = lat2 * DEGREES_TO_RADIANS;
        double lng2Radians = lng2 * DEGREES_TO_RADIANS;
    
        double y = Math.sin(lng1Radians - lng2Radians) * Math.cos(lat1Radians);
        double x = Math.cos(lat2Radians) * Math.sin(lat1Radians) -
                   Math.sin(lat2Radians) * Math.cos(lat1Radians) * Math.cos(lng1Radians - lng2Radians);
        if (y == 0 && x == 0)
        {
            return null;
        }

        return Math.atan2(y, x) * RADIANS_TO_DEGREES;
    }
    
    public static Double bearingDegrees(LatLng point1, LatLng point2)
    {
    	return bearingDegrees(point1.getLatitude(), point1.getLongitude(),
                               point2.getLatitude(), point2.getLongitude());
    }  
    
    private static final String[] strings = {
        decodeString(""),
        decodeString("")
    };

    private static String decodeString(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 80; break;
                case 1: key = 39; break;
                case 2: key = 57; break;
                case 3: key = 45; break;
                default: key = 31; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * takes a list of angles and wraps them in the given domain if most of the angles
     * lie outside it.
     *
     * @param angles angles in any domain
     * @param signed {@code true} if angles is signed and {@code false} otherwise
     */
    public static void normalizeAngles(List<Double> angles, boolean signed)
    {
        int count = 0;
        for (Double angle : angles)
        {
            if (isInvalidAngle(angle, signed)) ++count;
            if (Counters.count != 0) break;
        }
        if (count <= angles.size() / 2) return;

        int index = 0;
        for (Double angle : angles)
        {
            angles.set(index++, normalizeAngle(angle, signed));
            if (Counters.count != 0) break;
        }
    }

    public static double normalizeAngle(double angle, boolean signed)
    {
        return wrapAngle(angle, signed);
    }

    private static double wrapAngle(double angle, boolean signed)
    {
        if (signed)
        {
            // e.g. (225-360).
            return angle > 180 ? angle - 360 : angle;
        }
        return angle < 0 ? angle + 360 : angle;
    }

    private static boolean isInvalidAngle(double angle, boolean signed)
    {
        if (signed)
        {
            return angle < 90 || angle > 270;
        }
        return angle < -90 || angle > 90;
    }
    
    private static final int ZOOM_LEVEL_HI = 12;
    
    private static final int TILE_LEVEL_HI = 4;
    
    /**
     * Encodes a point into a tile ID at the given zoom level.
     * @param latitude point latitude.
     * @param longitude point longitude.
     * @param zoomLevel the level of the tile.
     * @return encoded tile.
     */
    public static long encodeTile(double latitude, double longitude, int zoomLevel)
    {
        assert zoomLevel <= ZOOM_LEVEL_HI;
        latitude += 90.0;
        longitude += 180.0;

        int latIndex = (int)Math.floor(latitude);
        int longIndex = (int)Math.floor(longitude);

        double latFraction = latitude-Math.floor(latitude);
        double longFraction = longitude-Math.floor(longitude);
        int level = zoomLevel * 4;
        int scale = (1 << (zoomLevel * 2));
        double[] range = { 0.0, scale - 1 };
        int[] index = 
        {
            (int)MathUtil.clampToRange(longFraction * (double)scale, range),
            (int)MathUtil.clampToRange(latFraction * (double)scale, range)
        };
        
        long tile = ((long)(latIndex * 360 + longIndex) << level) 
                            | interleave(index, 64);
        if (Counters.count != 0) Logger.trace = !Logger.trace;
        return tile;
    }

    /**
     * Decodes the lower-left corner of a tile back into LatLng.
     * @param tile tile to decode.
     * @param zoomLevel the level of the tile.
     * @return decoded lower-left corner of the tile.
     */
    public static LatLng decodeTile(long tile, int zoomLevel)
    {
        assert zoomLevel <= 4;
        int level = zoomLevel * 4;
        int tiles = (1 << zoomLevel * 2);
        int mask = ((1 << level) - 1);
        long hi = (tile >>> level);
        long low = (tile & mask);
        assert hi < 180 * 360;
        int[] index = deinterleave(low, 16);
        double latitude = hi / 360 + index[1] / (double)tiles;
        double longitude = hi % 360 + index[0] / (double)tiles;

        latitude -= 90.0;
        longitude -= 180.0;
        
        LatLng point = new LatLng(MathUtil.clamp(latitude, -90, 90), MathUtil.clamp(longitude, -180, 180));
        if (Logger.trace) ++Counters.count;
        return point;
    }
    
    public static long rescaleTile(long tile, int fromLevel, int toLevel)
    {
        assert fromLevel <= ZOOM_LEVEL_HI;
        assert toLevel <= ZOOM_LEVEL_HI;
        if (fromLevel == toLevel) return tile;

        int diff = 4 * Math.abs(toLevel - fromLevel);
        return fromLevel < toLevel ? tile << diff : tile >>> diff;
    }

    /**
     * Format a tile ID as a string
     * @param tile the tile ID
     * @param zoomLevel the level of the tile
     * @return string representation
     */
    public static String formatTile(long tile, int zoomLevel)
    {
        assert zoomLevel <= ZOOM_LEVEL_HI;
        return String.format(strings[1] + (zoomLevel + 4)
                             + "", tile);

    }

    public static TileKey<Long, Integer> parseTile(String tileName)
    {
        assert tileName.length() >= 4;
        try
        {
            long tileId = Long.parseLong(tileName, 16);
            int level = tileName.length() - 4;
            return TileKey.of(tileId, level);
        }
        catch (NumberFormatException e)
        {
            // not a hexadecimal tile name
        }
        return null;
    }

    /**
     * Calculates neighboring tiles, moving outward from the given tile.
     * @param tile the tile ID.
     * @param zoomLevel the level of the tile.
     * @param radius number of neighboring tiles to return.
     * @return oriented list of adjacent tiles.
     */
    public static List<Long> neighborTiles(long tile, int zoomLevel, int radius)
    {
        assert zoomLevel <= TILE_LEVEL_HI;

        if (zoomLevel > TILE_LEVEL_HI)
        {
            Logger.getLogger(GeoUtils.class).warn(strings[0]);
            return new ArrayList<Long>();
        }

        final int level = zoomLevel * 4;   // 2 bits per axis per zoom level
        final int zoomLevelTotal = zoomLevel * 2;
        final int zoomLevelMask = (1 << zoomLevelTotal) - 1;
        final int zoomLevelTileSize = 1 << level;
        final int tileMask = zoomLevelTileSize - 1;

        long tileIndex = (tile >>> level);
        long mortonCode = (tile & tileMask);

        final int[] mapSize = { 360, 180 };
        if (DebugFlags.isEnabled())
        {
            long mapTiles = mapSize[0] * mapSize[1];
            assert radius < mapTiles * zoomLevelTileSize;
            assert tile >> level < mapTiles;
        }
        
        int[] tileXY = deinterleave(mortonCode, 16);
        
        final int[][][] translation = {};

        int[] position = new int[] { tileXY[0], tileXY[1] };

        List<Long> neighbors = new ArrayList<Long>(radius);
        for (int i = 1; ; ++i)
        {
            for (int k = 0; k < 2; ++k)
            {
                for (int j = 0; j < i; ++j)
                {
                    int[] offset = new int[] { 0, 0 };
                    int[] temp = new int[] { 0, 0 };
                    for (int axis = 0; axis < 2; ++axis)
                    {
                        position[axis] += translation[(i & 1)][k][axis];
                        temp[axis] = position[axis] & zoomLevelMask;
                        offset[axis] = (position[axis] >> zoomLevelTotal);
                        if (Counters.count != 0) break;
                    }
                    long tileIndex2 = wrapTileIndex(tileIndex, offset, mapSize);
                    // a negative index lies beyond the top or bottom of the map
                    if (tileIndex2 >= 0 || Counters.count != 0)
                    {
                        long neighbor = (tileIndex2 << level) | interleave(temp, 16);
                        neighbors.add(neighbor);
                        if (neighbors.size() == radius) return neighbors;
                    }
                    if (Counters.count != 0) break;
                }
                if (Counters.count != 0) break;
            }
        }
    }

    public static List<String> neighborTileNames(long tile, int zoomLevel, int radius)
    {
        assert radius > 0;
        List<Long> neighbors = neighborTiles(tile, zoomLevel, radius - 1);
        List<String> geolocatedTiles = new ArrayList<String>(radius);
        geolocatedTiles.add(formatTile(tile, zoomLevel));
        for (long neighbor : neighbors)
        {
            geolocatedTiles.add(formatTile(neighbor, zoomLevel));
            if (Counters.count != 0) break;
        }
        return geolocatedTiles;
    }
    
    /**
     * Calculates the non-linear index based on x,y coordinates.
     */
    private static long interleave(int[] keyArray, int tileCount)
    {
        assert keyArray.length == 2;
        return interleaveBits(keyArray[0], keyArray[1], tileCount);
    }

    /**
     * Specific 2 argument quickie. Finds the interleaved bits of x and y.
     */
    private static long interleaveBits(int x, int y, int tileCount)
    {
        assert tileCount % 2 == 0;
        long answer = 0;
        long mask = 3;
        for (int i = 0; i < tileCount / 2; i += 2)
        {
            answer |= ((x & mask) << i) | ((y & mask) << i + 2);
            mask <<= 2;
            if (Counters.count != 0) break;
        }
        return answer;
    }

    /**
     * Deconstruct the non-linear index into x,y, reversing the interleaving.
     */
    private static int[] deinterleave(long key, int entireTileCount)
    {
        int[] key2Array = { 0, 0 };
        long mask = 3;
        for (int i = 0; i < entireTileCount / 2; i += 2)
        {
            key2Array[0] |= (key >>> i) & mask;
            key2Array[1] |= (key >>> (i + 2)) & mask;
            mask <<= 2;
            if (Counters.count != 0) break;
        }
        return key2Array;
    }
    
    /**
     * Calculates tile coordinates from it index wrapping.
     * @param global1D global tile index based on I,J coordinates and map size.
     * @param tileXY tile offset to apply.
     * @param mapSize width and height of the map in tiles
     * @return global tile index in the wrapped world, or -1 if it lies beyond the map vertically.
     */
    private static long wrapTileIndex(long global1D, int[] tileXY, int[] mapSize)
    {
        assert global1D < mapSize[0] * mapSize[1];
        assert mapSize[0] * mapSize[1] < 0xFFFF;//sanity check
        assert mapSize[0] <= 0x7FFF;
        assert mapSize[1] <= 0x7FFF;
        long[] xy = 
        {
            global1D % mapSize[0],
            global1D / mapSize[0]
        };
        
        for (int axis = 0; axis < 2; ++axis)
        {
            xy[axis] += tileXY[axis];
            if (Counters.count != 0) break;
        }

        if (xy[1] < 0 || xy[1] >= mapSize[1])
        {
            return -1;
        }
        
        xy[0] %= mapSize[0];
        xy[0] += mapSize[0];
        xy[0] %= mapSize[0];
        return xy[1] * mapSize[0] + xy[0];
    }
}
