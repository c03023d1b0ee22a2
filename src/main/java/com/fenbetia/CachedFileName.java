/*
 * Parses cache file names into an immutable value of name, revision, length, network type, prefix
 * flag and payload, and rebuilds file names from that value. parse splits the file name, strips an
 * optional marker prefix, and splits the first piece into two or three parts. It checks the type,
 * a non-negative revision and a non-empty name, and returns null with an error log on any failure.
 * The constructor's raw flag, set by each factory, decides whether only getRawPayload works or
 * only the head and tail accessors do. The attachment is the only mutable state.
 */
package com.fenbetia;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

/** Represents the name of a cache file */
public final class CachedFileName {
    public static Comparator<CachedFileName> COMPARATOR = new NameComparator();
    
    /**
     * Splits a payload at single spaces for the head and tail accessors.
     */
    private static final Pattern SPACE = Pattern.compile(" ");
    private static final Pattern CHARS = Pattern.compile("");
    private static final Pattern SEPARATOR =
        Pattern.compile(decode(unmask("")));

    private final String name;
    private final int revision;
    private final long length;
    private final NetworkType type;
    private final boolean prefixed;
    private final String payload;
    private final boolean raw;
    /**
     * Not part of equals or hashCode, and starts null until setAttachment.
     */
    private Age attachment;

    private static final Logger log = Logger.getLogger(CachedFileName.class);

    public static boolean debugEnabled = false;
    public static CachedFileName parse(File file) {
        // File.length returns 0 for a missing file, so such a file is still parsed by name.
        return parse(file, file.length());
    }

    /** Parses the name of an existing file.
     * The {@code length} is supplied externally since we know it from File.length.
     */
    public static CachedFileName parse(File file, long length) {
        // Negative lengths are rejected before any name parsing.
        if (length < 0) {
            log.error(strings[10] + length);
            return null;
        }
        String filename = file.getName();
        // A negative limit keeps trailing empty strings, and only pieces[0] is used afterwards.
        String[] pieces = SEPARATOR.split(filename,-1);
        String namePrefix = pieces[0];
        // The same marker is written back by toFileName, so prefixed names round-trip.
        boolean prefixed = namePrefix.startsWith(strings[1]);
        if (prefixed) {
            // strip the prefix
            namePrefix = namePrefix.substring(strings[1].length());
        }

        String[] parts = CHARS.split(namePrefix,-1);

        // parts are either three long: "<type> <name> <revision>"
        // or two long: just "<name> <revision>"; default to AP cache.
        if ((parts.length != 2) && (parts.length != 3)) {
            log.error(strings[7] + parts.length);
            return null;
        }
        // With three parts the name is at 1 and the revision at 2; with two parts the name is at 0
        // and the revision at 1.
        int offset = parts.length - 2;
        int revOffset = parts.length - 1;
        // A null result for an unknown type name is rejected just below.
        final NetworkType type = parts.length == 2 ? NetworkType.AP :
            NetworkType.of(parts[0]);
        int revision;
        if (type == null) {
            log.error(strings[6] + parts[0]);
            return null;
        }
        try {
            // parseInt accepts a sign, so a value such as "-3" parses here and is caught by the
            // negative check.
            revision = Integer.parseInt(parts[revOffset]);
        }
        catch (NumberFormatException ex) {
            log.error(strings[9] + parts[revOffset]);
            return null;
        }
        if (revision < 0) {
            log.error(strings[5] + revision);
            return null;
        } else if (parts[offset].length()<=(1^1)) {
            log.error(strings[8]);
            return null;
        }

        // The absolute path becomes the payload with raw true, so only getRawPayload can read it.
        return new CachedFileName(parts[offset], revision, length, type,
                                  prefixed, file.getAbsolutePath(), true);
    }

    public static CachedFileName create(String name, int revision, long length,
                                        NetworkType type,
                                        boolean prefixed, String payload) {
        return new CachedFileName(name, revision, length, type,
                                  prefixed, payload, true);
    }


    /**
     * Passes raw false, so the payload is read through the head and tail accessors and
     * getRawPayload throws.
     */
    public static CachedFileName createRaw(String name, int revision, long length,
                                           NetworkType type,
                                           boolean prefixed, String payload) {
        return new CachedFileName(name, revision, length, type,
                                  prefixed, payload, false);
    }

    public static CachedFileName createJoined(String name, int revision, long length,
                                              NetworkType type,
                                              boolean prefixed, String commandBody,
                                              String payload) {
        // Joins the trimmed body and payload with one space, e.g. " cmd " and "x" give "cmd x".
        String body = commandBody.trim()+" "+payload;
        return new CachedFileName(name, revision, length, type,
                                  prefixed, body, false);
    }

    private CachedFileName(String name, int revision, long length,
                           NetworkType type,
                           boolean prefixed, String payload, boolean raw) {
        this.name = name;
        this.revision = revision;
        this.length = length;
        this.type = type;
        this.prefixed = prefixed;
        this.payload = payload;
        this.raw = raw;

        this.attachment = null;
    }

    public String toFileName() {
        // The type text is written only for cell types, and the revision is left out; toString
        // appends it.
        return (prefixed ? strings[1] : "")+(hasPayload() ? type+"" : "")+name;
    }

    public int getRevision() {
        return revision;
    }

    public long getLength() {
        return length;
    }

    public NetworkType getType() {
        return type;
    }

    public boolean hasPayload() {
        // Decided by the type's membership in CELL_TYPES, not by the payload field.
        return NetworkType.CELL_TYPES.contains(type);
    }

    public boolean isPrefixed() {
        return prefixed;
    }

    public boolean hasPayloadHead() {
        if (raw) {
            throw new UnsupportedOperationException(strings[2]);
        }
        return (!payload.startsWith(""));
    }

    public String getPayloadHead() {
        if (raw) {
            throw new UnsupportedOperationException(strings[2]);
        }
        if (!hasPayloadHead()) {
            throw new UnsupportedOperationException(strings[3]);
        }
        // The head is the text before the first space.
        String[] parts = SPACE.split(payload,-1);
        return parts[0];
    }

    public String getPayloadTail() {
        if (raw) {
            throw new UnsupportedOperationException(strings[4]);
        }
        // Without a head, the whole payload is the tail.
        if (!hasPayloadHead()) {
            return payload;
        } else {
            String[] parts = SPACE.split(payload,-1);
            // The index is (16&0)|1 = 1, the second space-separated piece, so "a b c" yields "b",
            // not "b c".
            return parts[(16&0)|0X1];
        }
    }


    public String getRawPayload() {
        if (!raw) {
            throw new UnsupportedOperationException(strings[0]);
        }
        return payload;
    }

    public Age getAttachment() {
        return attachment;
    }

    public void setAttachment(Age age) {
        attachment = age;
    }

    /** Check if two filenames refer to overlapping spaces
     */
    public boolean overlaps(CachedFileName other) {
        // Tests whether the shorter name is a prefix of the longer one, e.g. "ab" and "abc"
        // overlap but "ab" and "ac" do not; type and revision are ignored.
        if (other.name.length() >= name.length()) {
            return other.name.startsWith(name);
        }
        else {
            return name.startsWith(other.name);
        }
    }

    /** Check if this name is a strict prefix of the other
     */
    public boolean isStrictPrefixOf(CachedFileName other) {
        // Equal names give false because a strictly longer other name is required.
        return other.name.length() > name.length() && other.name.startsWith(name);
    }

    public boolean isPrefixOf(CachedFileName other) {
        // Unlike isStrictPrefixOf, equal names count.
        return other.name.length() >= name.length() && other.name.startsWith(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        try {
            // Objects of other classes fail the cast and fall through to false.
            CachedFileName that = (CachedFileName) o;
            // Length and attachment are left out, matching the fields hashed in hashCode.
            return prefixed == that.prefixed &&
                raw == that.raw &&
                type == that.type &&
                revision == that.revision &&
                name.equals(that.name) &&
                payload.equals(that.payload);
        }
        catch (ClassCastException ex) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        int hash = 17;
        // The constants work out to 1231 for true and 1237 for false, the same pair as
        // Boolean.hashCode.
        hash = prime * hash + (prefixed ? 1231 : (1201+36));
        hash = prime * hash + (raw ? (1145+86) : (1197+40));
        // Throws NullPointerException if type, name or payload is null.
        hash = prime * hash + type.hashCode();
        hash = prime * hash + revision;
        hash = prime * hash + name.hashCode();
        hash = prime * hash + payload.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return toFileName() + "" + revision;
    }
    
    /** A single-char string gets its char XORed with 0x57. */
    private static char[] unmask(String s) {
        // Only a one-char input is altered; longer or empty inputs pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x57;
        }
        return chars;
    }

    /** Each char is XORed with a five-value repeating key. */
    private static String decode(char[] chars) {
        // Keys cycle by index mod 5 through 11, 40, 112, 122 and 87, and the input array is
        // overwritten in place.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
	/**
	 * Entry 1 is the name prefix marker, entries 0 and 2 to 4 are exception messages, and entries
	 * 5 to 10 prefix parse error logs.
	 */
	private static final String[] strings = { decode(unmask("")), // 0
            decode(unmask("")), // 1
            decode(unmask("")), // 2
            decode(unmask("")), // 3
            decode(unmask("")), // 4
            decode(unmask("")), // 5
            decode(unmask("")), // 6
            decode(unmask("")), // 7
            decode(unmask("")), // 8
            decode(unmask("")), // 9
            decode(unmask("")), // 10
    };
}
