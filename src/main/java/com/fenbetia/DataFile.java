/*
 * Turns data-file names into immutable records, and compares those records by name.
 * fromFileWithLength splits a file name into an optional prefix, an optional network type, a name
 * and a version, and rejects malformed names with a logged warning and a null result. A record
 * built from a path (parsed) answers getPath, and one built from detail text (unparsed) answers
 * the detail getters instead. overlaps, isParentOf and containsOrEquals look only at the name. The
 * attachment is the only mutable state, and equals and hashCode ignore it and the length.
 */
package com.fenbetia;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class DataFile {

    private final String name;
    private final int version;
    private final long length;
    private final NetworkType type;
    private final boolean prefixed;
    /**
     * Holds the absolute path when parsed is true, otherwise free detail text. The parsed flag
     * decides which getters are allowed.
     */
    private final String details;
    private final boolean parsed;
    /**
     * Starts as null and is set only through setAttachment. It takes no part in equals or
     * hashCode.
     */
    private Age attachment;

    private static final Pattern spacePattern = Pattern.compile(" ");
    private static final Pattern charPattern = Pattern.compile("");
    private static final Pattern fileNamePattern = Pattern.compile(xorToString(xorToChars("")));
    private static final Logger log = Logger.getLogger(DataFile.class);
    public static boolean verbose = false;

    /**
     * Looked up by index for warning and exception message text. Index 9 doubles as the file-name
     * prefix marker that parsing strips and getFullName puts back.
     */
    private static final String[] strings = {xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(
            xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars(""))};

    public static DataFile fromFile(File file) {
        return fromFileWithLength(file, file.length());
    }

    /**
     * Returns null and logs a warning in each reject case: negative length, wrong part count,
     * unknown type, non-numeric or negative version, or empty name. The caller must handle null.
     */
    public static DataFile fromFileWithLength(File file, long length) {
        if (length < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[8]);
            sb.append(length);

            log.warn(sb.toString());
            return null;
        }
        // The limit of -1 keeps trailing empty pieces, so index 0 exists even for an empty name.
        String[] result = fileNamePattern.split(file.getName(), -1);
        String str = result[0];
        boolean prefixed = str.startsWith(strings[9]);
        if (prefixed) {
            str = str.substring(strings[9].length());
        }
        // Two parts mean name and version. Three parts mean type, name and version.
        String[] parts = charPattern.split(str, -1);
        if (!(parts.length == 2 || parts.length == 3)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(strings[5]);
            sb3.append(parts.length);

            log.warn(sb3.toString());
            return null;
        }

        // Counting from the end keeps name and version in the last two slots: with 3 parts the
        // indices are 1 and 2, with 2 parts they are 0 and 1.
        int nameIndex = parts.length - 2;
        int versionIndex = parts.length - 1;
        // A two-part name has no type field and defaults to AP. A three-part name whose type is
        // unknown to NetworkType.of yields null and is rejected below.
        NetworkType type = parts.length == 2 ? NetworkType.AP : NetworkType.of(parts[0]);
        if (type == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[7]);
            sb.append(parts[0]);

            log.warn(sb.toString());
            return null;
        }
        try {
            int version = Integer.parseInt(parts[versionIndex]);
            if (version < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(strings[4]);
                sb.append(version);

                log.warn(sb.toString());
                return null;
            } else if (parts[nameIndex].length() > 0) {
                return new DataFile(parts[nameIndex], version, length, type, prefixed, file.getAbsolutePath(), true);
            } else {
                log.warn(strings[3]);

                return null;
            }
        } catch (NumberFormatException unused) {
            // Reached when the version part is not a base-10 int, including values past
            // Integer.MAX_VALUE.
            StringBuilder sb = new StringBuilder();
            sb.append(strings[6]);
            sb.append(parts[versionIndex]);

            log.warn(sb.toString());
            return null;
        }
    }

    /**
     * Builds a parsed record, so details is treated as the path and the detail getters throw.
     */
    public static DataFile create(String name, int version, long length, NetworkType type, boolean prefixed, String path) {
        return new DataFile(name, version, length, type, prefixed, path, true);
    }

    public static DataFile createUnverified(String name, int version, long length, NetworkType type, boolean prefixed, String details) {
        return new DataFile(name, version, length, type, prefixed, details, false);
    }

    public static DataFile createWithDetails(String name, int version, long length, NetworkType type, boolean prefixed, String firstDetail, String secondDetail) {
        // Trims the first detail and joins it to the second with a single space, which
        // getFirstDetail and getSecondDetail later split on.
        return new DataFile(name, version, length, type, prefixed, firstDetail.trim() + " " + secondDetail, false);
    }

    private DataFile(String name, int version, long length, NetworkType type, boolean prefixed, String details, boolean parsed) {
        this.name = name;
        this.version = version;
        this.length = length;
        this.type = type;
        this.prefixed = prefixed;
        this.details = details;
        this.parsed = parsed;
        this.attachment = null;
    }

    /**
     * Built as the prefix marker when prefixed, then the type only for cell types, then the name.
     * This mirrors the pieces parsing took apart.
     */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefixed ? strings[9] : "");
        sb.append(isCellType() ? this.type : "");
        sb.append(this.name);
        return sb.toString();
    }

    public int getVersion() {
        return this.version;
    }

    public long getLength() {
        return this.length;
    }

    public NetworkType getType() {
        return this.type;
    }

    public boolean isCellType() {
        return NetworkType.CELL_TYPES.contains(this.type);
    }

    public boolean isPrefixed() {
        return this.prefixed;
    }

    /**
     * Only unparsed records may be asked this. Calling it on a parsed record throws.
     */
    public boolean hasDetails() {
        if (!this.parsed) {
            return !this.details.startsWith("");
        }
        throw new UnsupportedOperationException(strings[2]);
    }

    /**
     * Returns the text before the first space. It throws for parsed records and for records where
     * hasDetails is false.
     */
    public String getFirstDetail() {
        if (this.parsed) {
            throw new UnsupportedOperationException(strings[2]);
        } else if (hasDetails()) {
            return spacePattern.split(this.details, -1)[0];
        } else {
            throw new UnsupportedOperationException(strings[10]);
        }
    }

    /**
     * When hasDetails is false, returns the whole detail text. Otherwise returns only the piece
     * between the first and second spaces.
     */
    public String getSecondDetail() {
        if (this.parsed) {
            throw new UnsupportedOperationException(strings[0]);
        } else if (!hasDetails()) {
            return this.details;
        } else {
            return spacePattern.split(this.details, -1)[1];
        }
    }

    /**
     * Only parsed records carry a path. Unparsed ones throw.
     */
    public String getPath() {
        if (this.parsed) {
            return this.details;
        }
        throw new UnsupportedOperationException(strings[1]);
    }

    public Age getAttachment() {
        return this.attachment;
    }

    public void setAttachment(Age age) {
        this.attachment = age;
    }

    /**
     * Symmetric check that the shorter name is a prefix of the longer. For example, "ab" and "abc"
     * overlap in either order, and equal names overlap too.
     */
    public boolean overlaps(DataFile dataFile) {
        return dataFile.name.length() >= this.name.length() ? dataFile.name.startsWith(this.name) : this.name.startsWith(dataFile.name);
    }

    /**
     * Strict: the other name must be longer. So "ab".isParentOf("abc") is true, but
     * "ab".isParentOf("ab") and "abc".isParentOf("ab") are false.
     */
    public boolean isParentOf(DataFile dataFile) {
        if (dataFile.name.length() > this.name.length() && dataFile.name.startsWith(this.name)) {
            return true;
        }
        return false;
    }

    /**
     * Like isParentOf but also true for equal names, so "ab".containsOrEquals("ab") is true.
     */
    public boolean containsOrEquals(DataFile dataFile) {
        if (dataFile.name.length() >= this.name.length() && dataFile.name.startsWith(this.name)) {
            return true;
        }
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null) {
            DataFile dataFile;
            try {
                dataFile = (DataFile) obj;
            } catch (ClassCastException unused) {
                return false;
            }

            // Length and attachment are left out, so two records for the same name and version
            // with different lengths are equal.
            if (this.prefixed == dataFile.prefixed && this.parsed == dataFile.parsed && this.type == dataFile.type && this.version == dataFile.version && this.name.equals(dataFile.name) && this.details.equals(dataFile.details)) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Mixes the same six fields as equals with multiplier 37. The booleans map to 1231 or 1237, as
     * Boolean.hashCode does, which keeps hash and equality consistent.
     */
    public int hashCode() {
        int i = ((17 * 37) + (this.prefixed ? 1231 : 1237)) * 37;
        int i2 = 1231;
        if (!this.parsed) {
            i2 = 1237;
        }
        return ((((((((i + i2) * 37) + this.type.hashCode()) * 37) + this.version) * 37) + this.name.hashCode()) * 37) + this.details.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getFullName());
        sb.append("");
        sb.append(this.version);
        return sb.toString();
    }

    public static Comparator<DataFile> comparator = new DataFileComparator();

    /**
     * Only a one-character array is changed, by XOR with 'e'. Any other length comes back
     * unchanged.
     */
    private static char[] xorToChars(String string) {
        char[] toCharArray = string.toCharArray();

        // a single-character string gets its one char XOR-ed once
        if (toCharArray.length < 2 && toCharArray.length != 0) {
            toCharArray[0] = (char) (toCharArray[0] ^ 'e');
        }
        return toCharArray;
    }

    /**
     * XORs each char in place with a key picked by index % 5 from a five-key cycle, then interns
     * the result. For example, index 7 uses the key at position 2. An empty array skips the loop
     * and gives the empty string.
     */
    private static String xorToString(char[] cArr) {
        int i = 0;
        int length = cArr.length;
        char[] cArr2 = cArr;
        boolean z = true;
        if (length == 1) {
            z = false;
        }
        // For length 1, z starts false so the body still runs once. Afterwards z is true and the
        // check length > i stops the loop.
        while (!z || length > i) {
            char[] cArr3 = cArr2;
            int i2 = i;
            while (true) {
                char c = cArr3[i2];
                int hashCode = i % 5;
                cArr3[i2] = (char) (c ^ (hashCode != 0 ? hashCode != 1 ? hashCode != 2 ? hashCode != 3 ? 'e' : '(' : 't' : '\'' : '3'));
                i++;
                if (length != 0) {
                    z = true;
                    break;
                }
                cArr3 = cArr2;
                i2 = length;
            }
        }
        return new String(cArr2).intern();
    }
}
