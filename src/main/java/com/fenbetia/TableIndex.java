/*
 * Position lookup backed by a binary segment table, which the constructor checks and parses before
 * getFix can be used. The constructor reads a 4-byte header starting at the buffer's mark,
 * recomputes an MD4 digest of header plus marker and compares it with the table's last 16 bytes,
 * then decodes one SegmentInfo per offset entry. getFix walks those segments in array order,
 * derives a per-segment hash (or uses the request key when no marker is set) and turns the first
 * position GeoMath.locate finds into a Fix. Every other FixProvider method returns null.
 */
package com.fenbetia;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class TableIndex implements FixProvider
{
    /**
     * A null or empty marker makes getFix use the raw request key instead of a per-segment hash.
     */
    private final String marker;
    /**
     * Shared with GeoMath.prepend in getFix, so whatever order it leaves affects later lookups on
     * this instance.
     */
    private final SegmentInfo[] segments;
    /**
     * Exception texts: index 0 for a segment whose latBase and lonBase are both zero, index 1 for
     * a digest mismatch.
     */
    private static final String[] messages;

    static {
        String[] messages_ = new String[2];

        {
            final char chars_[] = "".toCharArray();
            for (int i_ = 0; i_ < chars_.length; i_++) {
                final int key_;
                switch (i_ % 5) {
                case 0:
                    key_ = 'b';
                    break;
                case 1:
                    key_ = 'w';
                    break;
                case 2:
                    key_ = '%';
                    break;
                case 3:
                    key_ = '<';
                    break;
                default:
                    key_ = '?';
                    break;
                }
                chars_[i_] ^= key_;
            }
            messages_[0] = new String(chars_).intern();
        }

        {
            final char chars_[] = "".toCharArray();
            for (int i_ = 0; i_ < chars_.length; i_++) {
                final int key_;
                switch (i_ % 5) {
                case 0:
                    key_ = 'b';
                    break;
                case 1:
                    key_ = 'w';
                    break;
                case 2:
                    key_ = '%';
                    break;
                case 3:
                    key_ = '<';
                    break;
                default:
                    key_ = '?';
                    break;
                }
                chars_[i_] ^= key_;
            }
            messages_[1] = new String(chars_).intern();
        }

        messages = messages_;
    }

    //
    // public
    //

    public TableIndex(ByteBuffer tableBuffer_, String marker_)
            throws DecodeException
    {
        // Order matters: marker must be set before verifyDigest uses it, and the digest check runs
        // before any segment is parsed, so a mismatched table fails with DecodeException without
        // being decoded.
        marker = marker_;
        byte[] headerBytes_ = readHeader(tableBuffer_);
        verifyDigest(tableBuffer_, headerBytes_, marker);
        BitReader bitBuffer_ = BitReader.wrap(tableBuffer_, 0L);
        segments = readSegments(bitBuffer_);
    }

    @Override
    public Fix getFix(LocationRequest request_, BitReader resultsBuffer_)
    {
        // Segments are tried in array order and the first one that yields a position wins.
        for (int i_ = 0; i_ < segments.length; ++i_) {
            SegmentInfo info_ = segments[i_];
            
            // compute hash
            long hash_;
            // The hash text is the decimal latBase, then decimal lonBase, then the marker; for
            // example latBase 12, lonBase -7 and marker m give "12-7m".
            if (marker != null && marker.length() > 0) {
                String hashText_ = Long.toString(info_.latBase) +
                        Long.toString(info_.lonBase) +
                            marker;
                byte[] hashBytes_ = CollectionUtils.getBytes(hashText_);
                hash_ = computeHash(request_, hashBytes_);
            } else {
                // Without a marker every segment is searched with the same key.
                hash_ = request_.getKey();
            }

            // find fix
            PositionFix nearest_ =
                    GeoMath.locate(new LongTriple(hash_), resultsBuffer_, info_,
                            (byte) 48);
            if (nearest_ != null) {
                // generate fix
                int radius_ = nearest_.svCodes[0] + 18;
                // Example: bitWidths[1] of 2 gives 1/(3*3) = 1/9, so error_ = 1/6 + svCodes[1]/9.
                // A width of 0 makes the denominator 0, segSize_ positive infinity, and the error
                // is then infinity itself.
                double segSize_ = 1D / (3D * ((1L << info_.bitWidths[1]) - 1L));
                double error_ = Double.isInfinite(segSize_) ? segSize_ : 1D / 6 + nearest_.svCodes[1] * segSize_;
                GeoMath.prepend(segments, i_);
                return new Fix(request_, nearest_.point, radius_, error_);
            }
        }

        // Reached when the segment array is empty or no segment located a position.
        return null;
    }

    @Override
    public Fix getLastFix(LocationRequest request_, BitReader resultsBuffer_)
    {
        // Only getFix is supported; this and the remaining lookups always return null.
        return null;
    }

    @Override
    public Pair<Fix, Integer> getFixWithCount(LocationRequest request_,
            BitReader resultsBuffer_)
    {
        return null;
    }

    @Override
    public Estimate getEstimate(BeaconRequest request_,
            BitReader resultsBuffer_)
    {
        return null;
    }

    @Override
    public Estimate getRangeEstimate(RangeRequest request_, long startTime_,
            long endTime_, BitReader resultsBuffer_)
    {
        return null;
    }

    @Override
    public Estimate getWindowEstimate(WindowRequest request_, long minTime_,
            long maxTime_, BitReader resultsBuffer_)
    {
        return null;
    }

    //
    // private
    //

    private static byte[] readHeader(ByteBuffer inBuffer_)
    {
        byte[] headerBytes_ = new byte[4];
        // reset moves to the mark, so the caller must have marked the buffer at the header start;
        // ByteBuffer.reset throws InvalidMarkException otherwise. The get then reads the 4 bytes
        // there.
        inBuffer_.reset();
        inBuffer_.position(inBuffer_.position());
        inBuffer_.get(headerBytes_);
        return headerBytes_;
    }

    private static void verifyDigest(ByteBuffer inBuffer_, byte[] headerBytes_,
            String marker_)
            throws DecodeException
    {
        // 16 bytes is the size of the Md4Digest output, which the table stores as its trailing
        // checksum.
        int size_ = 16;
        Md4Digest digest_ = new Md4Digest();
        digest_.update(headerBytes_);
        byte[] hashBytes_ = CollectionUtils.getBytes(marker_);
        digest_.update(hashBytes_);
        byte[] digestBytes_ = digest_.digest();
        byte[] oldDigestBytes_ = new byte[size_];
        // This leaves the buffer positioned at its limit after the compare.
        inBuffer_.position(inBuffer_.limit() - size_);
        inBuffer_.get(oldDigestBytes_);

        if (!Arrays.equals(oldDigestBytes_, digestBytes_)) {
            throw new DecodeException(messages[1]);
        }
    }

    private static SegmentInfo[] readSegments(BitReader inBuffer_)
            throws DecodeException
    {
        // read entry count
        long startPos_ = inBuffer_.position();
        // The entry count is a 16-bit field read 128 bits before the current position.
        int entryCount_ = inBuffer_.from(startPos_)
                .skipBits(-128L)
                .readBits(16);
        // Steps back over the offset table, one 32-bit word per entry; for example 3 entries move
        // back 96 bits.
        inBuffer_.skipBits(-entryCount_ * 32);
        // read entries
        SegmentInfo[] result_ = new SegmentInfo[entryCount_];
        // Each segment is decoded through this separate reader so reading segment bodies does not
        // move inBuffer_ off the offset table.
        BitReader subBufferReader_ = inBuffer_.slice(0L, 32L);
        
        int i_ = 0;
        // Each iteration consumes one 32-bit offset and fills the next result slot.
        while (inBuffer_.hasRemaining()) {
            // read segment position
            int segmentOffset_ = GeoMath.checkedInt(inBuffer_.readLong(32));
            // The stored offset is converted to a bit offset before skipping, and checkedInt
            // guards the conversion into an int.
            long subStart_ = GeoMath.checkedInt(
                    BitReader.toBitOffset(segmentOffset_));
            SegmentInfo segmentInfo_ = readSegment(
                    subBufferReader_.skipBits(subStart_));
            
            // add result
            result_[i_] = segmentInfo_;
            ++i_;
        }
        return result_;
    }

    private static SegmentInfo readSegment(BitReader inBuffer_)
            throws DecodeException
    {
        SegmentInfo segmentInfo_ = new SegmentInfo();
        int extraSize_ = 3;
        int baseSize_ = 3 + 8;
        // Coordinate precision is 11 bits plus a 3-bit field that requirePositive checks; for
        // example a field of 5 gives 16 bits.
        int latLonBits_ = baseSize_ + GeoMath.requirePositive(inBuffer_
                .readByteBits(extraSize_));
        long latBandSize_ = MathUtils.ceilLog2(180);
        // The signed base widths are ceilLog2(180) plus the precision for latitude and
        // ceilLog2(360) plus the precision for longitude, so the longitude field can be wider.
        segmentInfo_.latBase = inBuffer_.readSigned(latBandSize_ + latLonBits_);
        long lonBandSize_ = MathUtils.ceilLog2(360);
        segmentInfo_.lonBase = inBuffer_.readSigned(lonBandSize_ + latLonBits_);
        segmentInfo_.latBits = GeoMath.requirePositive(inBuffer_.readByteBits(5));
        segmentInfo_.lonBits = GeoMath.requirePositive(inBuffer_.readByteBits(5));
        segmentInfo_.bitWidths = new byte[2];
        segmentInfo_.bitWidths[0] = inBuffer_.readByteBits(3);
        segmentInfo_.bitWidths[1] = inBuffer_.readByteBits(3);
        inBuffer_.alignToByte().readVarint();
        segmentInfo_.count = GeoMath.checkedInt(inBuffer_.readVarint());
        segmentInfo_.headerOffset = BitReader.toUnsigned(inBuffer_.readShort());
        segmentInfo_.headerSize = BitReader.toUnsigned(inBuffer_.readShort());
        // A base of (0, 0) is rejected as an invalid segment with messages[0].
        if (segmentInfo_.latBase == 0 && segmentInfo_.lonBase == 0) {
            throw new DecodeException(messages[0]);
        }
        // scale converts raw coordinate units to fractions; 16 precision bits give 1/65536.
        long range_ = 1L << latLonBits_;
        segmentInfo_.scale = 1.0D / range_;
        return segmentInfo_;
    }

    private static long computeHash(LocationRequest request_, byte[] hashBytes_)
    {
        // Throws StringIndexOutOfBoundsException if the request's toString is shorter than 8
        // characters.
        byte[] typePrefix_ = CollectionUtils.getBytes(request_.toString()
                .substring(0, 8));
        Md4Digest digest_ = new Md4Digest().update(typePrefix_)
                .update(hashBytes_);
        byte[] digestBytes_ = digest_.digest();
        // The masks drop the sign extension from each byte cast. Digest bytes 0 to 3 fill bits 40
        // to 16 of a 48-bit value; for example digest bytes 12 34 56 78 (hex) with key ABCD give
        // 12345678ABCD.
        long hash_ = ((long) digestBytes_[0] << 40) & 0x0000FF0000000000L;
        hash_ |= ((long) digestBytes_[1] << 32) & 0x000000FF00000000L;
        hash_ |= ((long) digestBytes_[2] << 24) & 0x00000000FF000000L;
        hash_ |= ((long) digestBytes_[3] << 16) & 0x0000000000FF0000L;
        long base_ = request_.getKey();
        // The low 16 bits come from the request key unchanged, so requests whose keys share those
        // bits and whose toString values share the same first 8 characters get the same hash for a
        // segment.
        hash_ |= base_ & 0x000000000000FFFFL;
        return hash_;
    }
}
