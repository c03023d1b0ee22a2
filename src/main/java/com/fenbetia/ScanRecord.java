package com.fenbetia;


import java.io.File;
import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Scan data for a single access point or cell, parsed from a cache file name or created from
 * detail data.
 */
public final class ScanRecord {

    /**
     * A {@link Comparator} for scan records.
     */
    public static Comparator<ScanRecord> comparator = new RecordComparator();
    
    /** The shared {@link Pattern} used to split details. */
    private static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    /** The shared {@link Pattern} for the empty string, used to split filenames. */
    private static final Pattern EMPTY_PATTERN = Pattern.compile("");

    /** The shared {@link Pattern} used to split filenames. */
    private static final Pattern NAME_PATTERN =
    	Pattern.compile(strings.decodeString(strings.decodeChars("")));
    
    /** The shared {@link Logger}. */
    private static final Logger log = Logger.getLogger(ScanRecord.class);

	public static int counter;
	
	private static final class strings
	{
		private strings()
		{
		}
		
		private static final String[] ENCODED = {
			"",
			"",
			"",
			"",
			"",
			"", 
			"",
			"",
			"", 
			"",
			""
		};
		
		// Single-character strings get their only character flipped first.
		private static char[] decodeChars(final String s)
		{
			final char[] t = s.toCharArray();
			
			if (t.length == 1)
			{
				t[0] = (char)(t[0] ^ 0x74);
			}
			
			return t;
		}
		
		private static String decodeString(final char[] s)
		{
			for (int l = s.length, i = 0; i < l; ++i)
			{
				char c;
				switch (i % 0x5)
				{
					case 0x0: c = (char)(s[i] ^ 0x4); break;
					case 0x1: c = (char)(s[i] ^ 0xa); break;
					case 0x2: c = (char)(s[i] ^ 0x59); break;
					case 0x3: c = (char)(s[i] ^ 0x3c); break;
					default: c = (char)(s[i] ^ 0x74); break;
				}
				
				s[i] = c;
			}
			
			return new String(s).intern();
		}
		
		private static final String[] DECODED = 
		{
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x0])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x1])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x2])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x3])),
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x4])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x5])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x6])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x7])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x8])),
			strings.decodeString(strings.decodeChars(strings.ENCODED[0x9])), 
			strings.decodeString(strings.decodeChars(strings.ENCODED[0xa]))
		};
	}	
    
    /**
     * Parses a scan record from a filename in the cache.
     *
     * This method returns null if {@code file} doesn't match the expected filename
     * structure.
     *
     * @param file A {@link File} representing a scan record in the cache.
     * @return A new {@code ScanRecord} if the filename could be parsed, otherwise null.
     * @throws NullPointerException if {@code file} is {@code null}.
     */
    public static ScanRecord parse(File file)
    {	
        return parse(file, file.length());
    }
    
    public static ScanRecord parse(File file, long length)
    {
        if (length < 0)
        {
            log.error(strings.DECODED[3] + length);
            return null;
        }

        String fileName = NAME_PATTERN.split(file.getName(), -1)[0];
        boolean prefixed = fileName.startsWith(strings.DECODED[6]);
        if (prefixed)
        {
            fileName = fileName.substring(strings.DECODED[6].length());
        }

        String[] parts = EMPTY_PATTERN.split(fileName, -1);
        if (parts.length != 2 && parts.length != 3)
        {
            log.error(strings.DECODED[4] + parts.length);
            return null;
        }

        int nameIndex = parts.length - 2;
        int versionIndex = parts.length - 1;
        NetworkType type = parts.length == 2 ? NetworkType.AP : NetworkType.of(parts[0]);
        if (type == null)
        {
            log.error(strings.DECODED[0] + parts[0]);
            return null;
        }
        
        int version;
        try
        {
            version = Integer.parseInt(parts[versionIndex]);
        }
        catch (NumberFormatException e)
        {
            log.error(strings.DECODED[2] + parts[versionIndex]);
            return null;
        }
        if (version < 0)
        {
            log.error(strings.DECODED[1] + version);
            return null;
        }

        if (parts[nameIndex].length() <= 0)
        {
            log.error(strings.DECODED[5]);
            return null;
        }

        return new ScanRecord(parts[nameIndex], version, length, type, prefixed, file.getAbsolutePath(), true);
    }
    
    /**
     * Creates a new raw scan record.
     *
     * @param name {@link #getKey()}
     * @param version {@link #getVersion()}
     * @param timestamp {@link #getTimestamp()}
     * @param type {@link #getType()}
     * @param prefixed {@link #isPrefixed()}
     * @param detail {@link #getRaw()}
     * @return A new {@code ScanRecord}.
     */
    public static ScanRecord create(String name, int version, long timestamp, NetworkType type,
                                    boolean prefixed, String detail)
    {
        return new ScanRecord(name, version, timestamp, type, prefixed, detail, true);
    }
    
    /**
     * Creates a new detail scan record.
     *
     * @param name {@link #getKey()}
     * @param version {@link #getVersion()}
     * @param timestamp {@link #getTimestamp()}
     * @param type {@link #getType()}
     * @param prefixed {@link #isPrefixed()}
     * @param detail {@link #getDetailKey()} and {@link #getDetailValue()}
     * @return A new {@code ScanRecord}.
     */
    public static ScanRecord createRaw(String name, int version, long timestamp, NetworkType type,
                                       boolean prefixed, String detail)
    {
        return new ScanRecord(name, version, timestamp, type, prefixed, detail, false);
    }
        
    /**
     * Creates a new detail scan record whose detail is the trimmed detail, a space and the comment.
     *
     * @param name {@link #getKey()}
     * @param version {@link #getVersion()}
     * @param timestamp {@link #getTimestamp()}
     * @param type {@link #getType()}
     * @param prefixed {@link #isPrefixed()}
     * @param detail {@link #getDetailKey()} and {@link #getDetailValue()}
     * @param comment a string appended after the trimmed detail
     * @return A new {@code ScanRecord}.
     */
    public static ScanRecord createTrimmed(String name, int version, long timestamp, NetworkType type,
                                    boolean prefixed, String detail, String comment)
    {
    	String trimmedDetail = detail.trim() + " " + comment;
        return new ScanRecord(name, version, timestamp, type, prefixed, trimmedDetail, false);
    }

    /** {@link #getKey} */
    private final String name;
    
    /** {@link #getVersion} */
    private final int version;
    
    /** {@link #getTimestamp} */
    private final long timestamp;
    
    /** {@link #getType} */
    private final NetworkType type;
    
    /** {@link #getDetailKey}, {@link #getDetailValue} and {@link #getRaw} */
    private final String detail;
    
    /** {@link #isPrefixed} */
    private final boolean prefixed;
    
    /**
     * True if this {@code ScanRecord} holds raw data, false if it holds detail.
     *
     * When false, calls to {@link #hasDetail}, {@link #getDetailKey} and {@link #getDetailValue}
     * are valid; when true, calls to {@link #getRaw} are.
     */
    private final boolean raw;
    
    private ScanRecord(String name, int version, long timestamp, NetworkType type, boolean prefixed,
                       String detail, boolean raw)
    {
        this.name = name;
        this.version = version;
        this.timestamp = timestamp;
        this.type = type;
        this.prefixed = prefixed;
        this.detail = detail;
        this.raw = raw;
        this.attachment = null;
    }
    
    public String getKey()
    {
        return (prefixed ? strings.DECODED[6] : "") + 
        		(isCellType() ? type + "" : "")
                + name;
    }
    
    /**
     * Returns the version of this record.
     *
     * @return The version.
     */
    public int getVersion()
    {
        return version;
    }
    
    public long getTimestamp()
    {
        return timestamp;
    }
    
    public NetworkType getType()
    {
        return type;
    }
    
    public boolean isCellType()
    {
        return NetworkType.CELL_TYPES.contains(type);
    }
    
    public boolean isPrefixed()
    {
        return prefixed;
    }
    
    /**
     * Returns whether the detail holds a separate key and value. This determines whether calls
     * to {@link #getDetailKey} are valid and whether {@link #getDetailValue} splits the detail.
     *
     * @return Whether the detail holds a separate key and value.
     */    
    public boolean hasDetail()
    {
        if (raw)
        {
            throw new UnsupportedOperationException(strings.DECODED[8]);
        }
        return !detail.startsWith("") ;
    }
    
    public String getDetailKey()
    {
        if (raw)
        {
            throw new UnsupportedOperationException(strings.DECODED[8]);
        }

        if (!hasDetail())
        {
            throw new UnsupportedOperationException(strings.DECODED[9]);
        }

        return SPACE_PATTERN.split(detail, -1)[0];
    }
    
    public String getDetailValue()
    {
        if (raw)
        {
            throw new UnsupportedOperationException(strings.DECODED[7]);
        }

        if (!hasDetail())
        {
            return detail;
        }

        return SPACE_PATTERN.split(detail, -1)[1];
    }

    public String getRaw()
    {
        if (!raw)
        {
            throw new UnsupportedOperationException(strings.DECODED[10]);
        }
        
        return detail;
    }
    
    /**
     * Arbitrary data attached to this scan record; not part of equality.
     */
    private Age attachment;
    
    public Age getAttachment()
    {
        return attachment;
    }

    public void setAttachment(Age data)
    {
        attachment = data;
    }
    
    /**
     * Returns whether the name of one of the two records is a prefix of the other's.
     *
     * @return Whether the two {@code ScanRecord}s overlap (see description).
     * 
     * @throws NullPointerException if {@code other} is {@code null}.
     */
    public boolean overlaps(ScanRecord other)
    {
        return other.name.length() >= this.name.length() ? other.name.startsWith(this.name) 
                                                         : this.name.startsWith(other.name);
    }
    
    /**
     * Returns whether the name of this record is a strict prefix of the name of another.
     *
     * @param other The neighbor to check against.
     * @return Whether this {@code ScanRecord} is a strict prefix of {@code other}.
     *
     * @throws NullPointerException if {@code other} is {@code null}.
     */
    public boolean isStrictlyPrefixOf(ScanRecord other)
    {
        return other.name.length() > this.name.length() && other.name.startsWith(this.name);
    }
    
    public boolean isPrefixOf(ScanRecord other)
    {
        return other.name.length() >= this.name.length() && other.name.startsWith(this.name);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null)
        {
            return false;
        }

        try
        {
            ScanRecord other = (ScanRecord)o;
            return prefixed == other.prefixed && raw == other.raw && type == other.type
                        && version == other.version && name.equals(other.name)
                        && detail.equals(other.detail);
        }
        catch (ClassCastException e)
        {
            return false;
        }          
    }
    
    @Override
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (prefixed ? 1231 : 1237);
        result = 37 * result + (raw ? 1231 : 1237);
        result = 37 * result + type.hashCode();
        result = 37 * result + version;
        result = 37 * result + name.hashCode();
        result = 37 * result + detail.hashCode();
        return result;
    }
    
    @Override
    public String toString()
    {
        return getKey() + "" + version;
    }
    
}
