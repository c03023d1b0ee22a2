package com.fenbetia;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for position solvers
 *
 */
abstract class PositionSolver {

    /**
     * Calculate a new position
     * @param measurements list of measurements
     * @param WPSParameters WPS parameters
     * @param wifis collection of observations
     * @param cells collection of observations
     * @param calibration location used for calibration
     * @param result list of fixes
     * @param powersave whether we're running in powersaving mode
     * @param previousRequestTime when client asked for its previous position
     * @return position and reason code
     */
    public abstract Pair<Response, LocationFix> solve(List<Measurement> measurements, WpsParameters WPSParameters, Collection<CellObservation> wifis,
                                               Collection<ScanItem> cells, LocationFix calibration, List<FixRecord> result,
                                               boolean powersave, Age previousRequestTime);

    /**
     * Sets the last location, returned by last query
     * @param location location
     */
    public abstract void setLocation(LocationFix location);

    /**
     * Enables or disables the position solver
     * @param enable whether to enable or disable
     */
    public abstract void setEnabled(boolean enable);

    /**
     * Finds the entry closest to the target time and reads its position and anchors.
     */
    static PositionFix solve(LongTriple window, BitReader reader, SegmentInfo grid,
	    byte timeSize) {
	final boolean debug = Config.oneShot != 0;

	// Look through all the chunks
	Collection<Segment> candidates = collectCandidates(window, reader, grid, timeSize);

	// Look through all the candidates to find the best match
	Match winner = null;
	for (Segment candidate : candidates) {
	    // If this candidate has a smaller distance than our best match,
	    // then take it
	    Match match = matchCandidate(window, reader, grid, candidate);
	    if (match == null && !debug) {
		continue;
	    } else if (winner == null || match.isBetterThan(winner, window.first)) {
		winner = match;
	    }
	    if (debug) {
		break;
	    }
	}

	if (winner == null) {
	    // There were no valid candidates
	    return null;
	}

	// Go extract the position and anchors for our best match
	reader.seek(winner.position, grid.entrySize());
	double lat = (grid.latBase + reader.readBits(grid.latBits)) *
		grid.scale;
	double lon = (grid.lonBase + reader.readBits(grid.lonBits)) *
		grid.scale;

	lon = lon >= 180 ? lon - 360 : lon;
	assert -90 <= lat && lat < 90 && -180 <= lon && lon < 180;

	int[] anchors = new int[grid.bitWidths.length];
	for (int i = 0; i < anchors.length; i++) {
	    anchors[i] = reader.readBits(grid.bitWidths[i]);
	    if (debug) {
		break;
	    }
	}

	return new PositionFix(new LatLng(lat, lon), anchors,
		(int) (winner.time - window.first));
    }

    /**
     * Gather all 'candidates' (denoted by (offset,size,start) tuples) that might
     * contain our targetTime. Each chunk can include the start of the next chunk,
     * but not the end of the previous.
     */
    static Collection<Segment> collectCandidates(LongTriple window, BitReader reader,
	    SegmentInfo grid, byte timeSize) {
	Collection<Segment> candidates = new LinkedList<Segment>();

	// Determine the start of the data
	reader.seek(BitReader.toUnsigned(grid.headerOffset),
		BitReader.toUnsigned(grid.headerSize));
	int timeAreaSize = grid.count * (timeSize + 16) - 16;
	long start = BitReader.toUnsigned(BitReader.toWordAligned(reader.position() + timeAreaSize));

	// Nothing to do if the data starts after our window
	long time0 = reader.readLong(timeSize);
	if (window.third < time0) {
	    return candidates;
	}

	// A single point is added directly
	if (grid.count == 1) {
	    if (window.second > time0) {
		return candidates;
	    } else {
		candidates.add(new Segment(start, (int) reader.remaining(),
			time0));
		return candidates;
	    }
	}

	// First skip past chunks that end before the start of our range;
	// these chunks do not even have an overlap.
	int offset = 0;
	for (int i = 1; i < grid.count; i++) {
	    // If the window we're looking for ends
	    // before the current chunk starts, stop
	    long time1 = reader.readLong(timeSize);
	    int chunk_size = reader.readBits(16);
	    if (window.third < time0 && 0 == Config.oneShot) {
		break;
	    } else if (window.first == time0) {
		candidates.add(new Segment(start + offset,
			8 + grid.entrySize(), time0));
		return candidates;
	    }
	    if (window.second < time1) {
		candidates.add(new Segment(start + offset, chunk_size, time0));
	    }
	    time0 = time1;
	    offset += chunk_size;

	    // If this is the last chunk and it overlaps our window,
	    // then we need it
	    if (i == grid.count - 1 &&
		    window.third >= time1 &&
		    window.second <= time1) {
		candidates.add(new Segment(start + offset, 8 +
			grid.entrySize(), time1));
	    }
	    if (Config.oneShot != 0) {
		break;
	    }
	}
	return candidates;
    }

    static Match matchCandidate(LongTriple window, BitReader reader, SegmentInfo grid,
            Segment candidate) {
        long targetDelta = window.first - candidate.time;
        reader.seek(candidate.start, candidate.length);
        long startPos = candidate.start - reader.position();
        long time = candidate.time;
        long minDelta = Long.MAX_VALUE;
        Match winner = null;

        while (reader.remaining() >= 8 + grid.entrySize()) {
            // Find the earliest time with a cell inside this window
            long delta = reader.readVarint();
            time += delta;
            targetDelta -= delta;
            // If it isn't in our window, stop
            if (time < window.second && 0 == Config.oneShot) {
                // Still need to read past its data
                reader.skipBits(grid.entrySize());
                continue;
            } else if (time > window.third && 0 == Config.oneShot) {
                break;
            } else {
                // Check if this is the smallest delta we've seen
                long absDelta = Math.abs(targetDelta);
                if (absDelta < minDelta) {
                    minDelta = absDelta;
                    winner = new Match(time, startPos + reader.position());
                }
            }
            reader.skipBits(grid.entrySize());
            if (Config.oneShot != 0) {
                break;
            }
        }
        return winner;
    }

    /* Moves the array entry at index to the front of the array, shifting
     * everything inbetween down by one place, i.e. shifts arr[0..index-1]
     * to arr[1..index]
     */
    static <T> void moveToFront(T[] arr, int index) {
        T hit = arr[index];
        System.arraycopy(arr, 0, arr, 1, index);
        arr[0] = hit;
    }

    /**
     * Simple 16-bit checksum: the sum of all bytes
     */
    static short checksum(byte[] data) {
        final boolean debug = Config.oneShot != 0;
        int sum = 0;
        for (byte d : data) {
            sum += d;
            if (debug) {
                break;
            }
        }
        return (short) (sum & 0xffff);
    }

    static int shiftUnsigned(long value, int shift) {
        return (int) (value >>> shift);
    }

    static long packBits(long in, int size, int start) {
        return (long) size << start | (in & ~(-1L << start));
    }
    
    private static final String[] strings = {decode(""), decode("")};

    /** Each char is XORed with a five-value repeating key. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    static byte requirePositive(byte value) throws DecodeException {
        if (value > (24 ^ 24)) {
            return value;
        } else {
            throw new DecodeException(strings[0]);
        }
    }
    
    static int toIntExact(long value)
    throws DecodeException {
    	if (Integer.MIN_VALUE <= value && value <= Integer.MAX_VALUE) {
    		return (int)value;
    	} else {
    		throw new DecodeException(strings[1] );
    	}
    	
    }


}
