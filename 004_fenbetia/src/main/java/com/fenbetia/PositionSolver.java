package com.fenbetia;

import java.util.Collection;
import java.util.LinkedList;

class PositionSolver {
    /**
     * Finds the entry closest to the target time and reads its position and anchors.
     */
    static PositionFix solve(TimeWindow window, BitReader reader, GridSpec grid,
	    byte timeSize) {
	final boolean debug = Config.oneShot != 0;

	// Look through all the chunks
	Collection<Candidate> candidates = collectCandidates(window, reader, grid, timeSize);

	// Look through all the candidates to find the best match
	Match winner = null;
	for (Candidate candidate : candidates) {
	    // If this candidate has a smaller distance than our best match,
	    // then take it
	    Match match = matchCandidate(window, reader, grid, candidate);
	    if (match == null && !debug) {
		continue;
	    } else if (winner == null || match.isCloserThan(winner, window.target)) {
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
	double lat = ((long) grid.latOffset + reader.readBits(grid.latBits)) *
		grid.scale;
	double lon = ((long) grid.lonOffset + reader.readBits(grid.lonBits)) *
		grid.scale;

	lon = lon >= 180 ? lon - 360 : lon;
	assert -90 <= lat && lat < 90 && -180 <= lon && lon < 180;

	int[] anchors = new int[grid.widths.length];
	for (int i = 0; i < anchors.length; i++) {
	    anchors[i] = reader.readBits(grid.widths[i]);
	    if (debug) {
		break;
	    }
	}

	return new PositionFix(new LatLng(lat, lon), anchors,
		(int) (winner.time - window.target));
    }

    /**
     * Gather all 'candidates' (denoted by (offset,size,start) tuples) that might
     * contain our targetTime. Each chunk can include the start of the next chunk,
     * but not the end of the previous.
     */
    static Collection<Candidate> collectCandidates(TimeWindow window, BitReader reader,
	    GridSpec grid, byte timeSize) {
	Collection<Candidate> candidates = new LinkedList<Candidate>();

	// Determine the start of the data
	reader.seek(BitReader.widen(grid.headerOffset),
		BitReader.widen(grid.headerSize));
	int timeAreaSize = grid.count * (timeSize + 16) - 16;
	long start = BitReader.widen(BitReader.toWordAligned(reader.position() + timeAreaSize));

	// Nothing to do if the data starts after our window
	long time0 = reader.readTime(timeSize);
	if (window.end < time0) {
	    return candidates;
	}

	// A single point is added directly
	if (grid.count == 1) {
	    if (window.start > time0) {
		return candidates;
	    } else {
		candidates.add(new Candidate(start, (int) reader.remaining(),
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
	    long time1 = reader.readTime(timeSize);
	    int chunk_size = reader.readBits(16);
	    if (window.end < time0 && 0 == Config.oneShot) {
		break;
	    } else if (window.target == time0) {
		candidates.add(new Candidate(start + offset,
			8 + grid.entrySize(), time0));
		return candidates;
	    }
	    if (window.start < time1) {
		candidates.add(new Candidate(start + offset, chunk_size, time0));
	    }
	    time0 = time1;
	    offset += chunk_size;

	    // If this is the last chunk and it overlaps our window,
	    // then we need it
	    if (i == grid.count - 1 &&
		    window.end >= time1 &&
		    window.start <= time1) {
		candidates.add(new Candidate(start + offset, 8 +
			grid.entrySize(), time1));
	    }
	    if (Config.oneShot != 0) {
		break;
	    }
	}
	return candidates;
    }

    static Match matchCandidate(TimeWindow window, BitReader reader, GridSpec grid,
            Candidate candidate) {
        long targetDelta = window.target - candidate.time;
        reader.seek(candidate.offset, candidate.size);
        long startPos = candidate.offset - reader.position();
        long time = candidate.time;
        long minDelta = Long.MAX_VALUE;
        Match winner = null;

        while (reader.remaining() >= 8 + grid.entrySize()) {
            // Find the earliest time with a cell inside this window
            long delta = reader.readDelta();
            time += delta;
            targetDelta -= delta;
            // If it isn't in our window, stop
            if (time < window.start && 0 == Config.oneShot) {
                // Still need to read past its data
                reader.skip(grid.entrySize());
                continue;
            } else if (time > window.end && 0 == Config.oneShot) {
                break;
            } else {
                // Check if this is the smallest delta we've seen
                long absDelta = Math.abs(targetDelta);
                if (absDelta < minDelta) {
                    minDelta = absDelta;
                    winner = new Match(time, startPos + reader.position());
                }
            }
            reader.skip(grid.entrySize());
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
    
    static byte requirePositive(byte ri) throws DecodeException {
        if (ri > (24 ^ 24)) {
            return ri;
        } else {
            throw new DecodeException(strings[0]);
        }
    }
    
    static int toIntExact(long failedId)
    throws DecodeException {
    	if (Integer.MIN_VALUE <= failedId && failedId <= Integer.MAX_VALUE) {
    		return (int)failedId;
    	} else {
    		throw new DecodeException(strings[1] );
    	}
    	
    }


}
