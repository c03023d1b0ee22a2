/*
 * Holds three final longs, set directly, as one value repeated three times, or by applying
 * GeoMath.packBits with the same start and spacing bits to each component of another triple.
 */
package com.fenbetia;

class LongTriple {
    final long first, second, third;

    LongTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    LongTriple(long duplicate) {
        this(duplicate, duplicate, duplicate);
    }

    LongTriple(LongTriple original, int startBit, int spaceBits) {
        this(GeoMath.packBits(original.first, startBit, spaceBits), GeoMath.packBits(original.second, startBit, spaceBits), GeoMath
                .packBits(original.third, startBit, spaceBits));
    }
}
