package com.fenbetia;

import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Represents a cache file name. This is used to identify a particular cache file for operations such as delete, etc.
 * <p/>
 * A name is either parsed from a file name, built from its parsed parts, or kept as opaque raw data. It consists of an
 * optional prefix marker, an optional cell network type, a base name that is never empty, and a non-negative number.
 */
public final class CacheFileName {
    public static Comparator<CacheFileName> VERSION_COMPARATOR = new VersionComparator();
    private static final Pattern spacePattern = Pattern.compile(" ");
    private static final Pattern charPattern = Pattern.compile("");
    private static final Pattern fileNamePattern = Pattern.compile(decodeString(decodeChars("")));
    private static final Logger log = Logger.getLogger(CacheFileName.class);
    public static boolean verbose;

    /**
     * Try to parse a File used for caching. The File need not exist. If parsing is unsuccessful, returns null rather
     * than throwing an exception.
     *
     * @param file the File to parse
     * @return a corresponding CacheFileName, or null if parsing was unsuccessful.
     */
    public static CacheFileName fromFile(File file) {
        return fromFileWithLength(file, file.length());
    }

    public static CacheFileName fromFileWithLength(File file, long length) {
        if (length < 0) {
            log.debug(strings[5] + length);
            return null;
        }
        String firstPart = fileNamePattern.split(file.getName(), -1)[0];
        boolean prefixed = firstPart.startsWith(strings[3]);
        if (prefixed) {
            firstPart = firstPart.substring(strings[3].length());
        }
        String[] parts = charPattern.split(firstPart, -1);
        if (parts.length != 2 && parts.length != 3) {
            log.debug(strings[4] + parts.length);
            return null;
        }
        int baseIndex = parts.length - 2;
        int numberIndex = parts.length - 1;

        NetworkType type = parts.length == 2 ? NetworkType.AP : NetworkType.of(parts[0]);
        if (type == null) {
            log.debug(strings[7] + parts[0]);
            return null;
        }
        int number;
        try {
            number = Integer.parseInt(parts[numberIndex]);
        } catch (NumberFormatException e) {
            log.debug(strings[8] + parts[numberIndex]);
            return null;
        }
        if (number < 0) {
            log.debug(strings[6] + number);
            return null;
        }
        if (parts[baseIndex].length() <= 0) { // the base name must not be empty
            log.debug(strings[2]);
            return null;
        }
        return new CacheFileName(parts[baseIndex], number, length, type, prefixed, file.getAbsolutePath(), true);
    }

    /**
     * Builds an opaque-formatted cache file name. Opaque cache files are cache files for which we don't know anything
     * about the content.
     *
     * @param base   the base name of the cache file.
     * @param number the version number.
     * @param size   the size on disk.
     * @param type   the network type.
     * @param prefix whether this cache file is a prefix of other cache files.
     * @param data   the raw data.
     * @return a CacheFileName object representing the cache file name.
     */
    public static CacheFileName createOpaque(String base, int number, long size, NetworkType type, boolean prefix,
                                             String data) {
        return new CacheFileName(base, number, size, type, prefix, data, true);
    }

    public static CacheFileName createParsed(String base, int number, long size, NetworkType type, boolean prefix,
                                             String data) {
        return new CacheFileName(base, number, size, type, prefix, data, false);
    }

    public static CacheFileName createJoined(String base, int number, long size, NetworkType type, boolean prefix,
                                             String first, String second) {
        return new CacheFileName(base, number, size, type, prefix, first.trim() + " " + second, false);
    }

    private CacheFileName(String baseName, int number, long size, NetworkType type, boolean prefixed, String data,
                          boolean opaque) {
        this.baseName = baseName;
        this.number = number;
        this.size = size;
        this.type = type;
        this.prefixed = prefixed;
        this.data = data;
        this.opaque = opaque;
        owner = null;
    }

    /**
     * Builds the file name portion of the cache file name: the prefix marker if prefixed, the type if it is a cell
     * type, and the base name.
     *
     * @return the file name
     */
    public String buildFileName() {
        return (prefixed ? strings[3] : "")
                + (isCellType() ? type + "" : "")
                + baseName;
    }

    /**
     * Returns the part of the file name that is the version number.
     *
     * @return the version number.
     */
    public int getNumber() {
        return number;
    }

    /**
     * Returns the size on disk of the cache file.
     *
     * @return the size on disk.
     */
    public long getSize() {
        return size;
    }

    /**
     * Get the network type data for the file.
     *
     * @return the network type data
     */
    public NetworkType getType() {
        return type;
    }

    /**
     * Returns whether this file has a cell type
     *
     * @return whether this file has a cell type
     */
    public boolean isCellType() {
        return NetworkType.CELL_TYPES.contains(type);
    }

    /**
     * Returns true if this cache file was marked as a prefix of other cache files.
     *
     * @return whether the file is a prefix
     */
    public boolean isPrefixed() {
        return prefixed;
    }

    /**
     * Returns true if the data is split into a first and a second part. Only works for parsed cache files.
     *
     * @return whether the data is split
     */
    public boolean isSplit() {
        if (opaque) {
            throw new UnsupportedOperationException(strings[1]);
        }
        return data.startsWith("") ? false : true;
    }

    /**
     * Returns the first part of split data. Throws for non-split or opaque cache files.
     *
     * @return the first part
     */
    public String getFirstPart() {
        if (opaque) {
            throw new UnsupportedOperationException(strings[1]);
        }
        if (!isSplit()) {
            throw new UnsupportedOperationException(strings[9]);
        }
        return spacePattern.split(data, -1)[0];
    }

    /**
     * Returns the second part of split data, or for a non-split parsed cache file the entire data. Only works for
     * parsed cache files.
     *
     * @return the second part, or the entire data.
     */
    public String getSecondPart() {
        if (opaque) {
            throw new UnsupportedOperationException(strings[10]);
        }
        if (!isSplit()) {
            return data;
        }
        return spacePattern.split(data, -1)[1];
    }

    /**
     * Returns the raw data of a cache file name in opaque format.
     *
     * @return the opaque data
     */
    public String getRawData() {
        if (!opaque) {
            throw new UnsupportedOperationException(strings[0]);
        }
        return data;
    }

    /**
     * Returns the owner of this CacheFileName, e.g. the objects that "owns" this cache file.
     *
     * @return the owner, or null if there is none
     */
    public Age getOwner() {
        return owner;
    }

    public void setOwner(Age owner) {
        this.owner = owner;
    }

    /**
     * Returns whether two cache files or files directories overlap. This holds if the baseName of either file is a
     * prefix of the other baseName.
     *
     * @param that the other file or directory
     * @return whether the files overlap
     */
    public boolean overlaps(CacheFileName that) {
        return that.baseName.length() >= baseName.length() ? that.baseName.startsWith(baseName)
                : baseName.startsWith(that.baseName);
    }

    /**
     * Returns whether this CacheFileName represents a directory that is the parent of another cache file. Returns true
     * if we are an ancestor of a file, but not an ancestor of ourself.
     *
     * @param that the CacheFileName to be tested
     * @return whether it is a descendant of this CacheFileName
     */
    public boolean isAncestorOf(CacheFileName that) {
        return that.baseName.length() > baseName.length() && that.baseName.startsWith(baseName);
    }

    /**
     * Returns whether this CacheFileName represents a directory that is the parent of another cache file or represents
     * the cache file name itself.
     *
     * @param that the CacheFileName to be tested
     * @return whether it is a descendant of this CacheFileName
     */
    public boolean isAncestorOrSame(CacheFileName that) {
        return that.baseName.length() >= baseName.length() && that.baseName.startsWith(baseName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        try {
            CacheFileName that = (CacheFileName) other;
            return prefixed == that.prefixed && opaque == that.opaque && type == that.type && number == that.number
                    && baseName.equals(that.baseName) && data.equals(that.data);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + (prefixed ? 1231 : 1237);
        result = 37 * result + (opaque ? 1231 : 1237);
        result = 37 * result + type.hashCode();
        result = 37 * result + number;
        result = 37 * result + baseName.hashCode();
        result = 37 * result + data.hashCode();
        return result;
    }

    /**
     * Return the complete name of the file.
     *
     * @return the entire name of the file
     */
    public String toString() {
        return buildFileName() + "" + number;
    }

    private final String baseName;
    private final int number;
    private final long size;
    private final NetworkType type;
    private final boolean prefixed;
    private final boolean opaque;
    private final String data;
    private Age owner;
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    // First step of decoding an obfuscated string constant: single characters get an extra XOR.
    private static char[] decodeChars(String s) {
        char[] str = s.toCharArray();
        if (str.length == 1) {
            str[0] ^= 6;
        }
        return str;
    }

    // Second step: XOR every character with a key repeating every five characters.
    private static String decodeString(char[] str) {
        if (str.length == 0) {
            return "";
        }
        int i = 0;
        do {
            str[i] = (char) (str[i] ^ ((i % 5) == 0 ? 92 : (i % 5) == 1 ? 94 : (i % 5) == 2 ? 7 : (i % 5) == 3 ? 2 : 6));
            i = i + 1;
        } while (i < str.length);
        return (new String(str)).intern();
    }
}
