package com.fenbetia;

/**
 * The source, accuracy, time, age and label of a location.
 */
public class LocationRecord implements Comparable<LocationRecord>, Identified, Labeled {

    private final Origin source;
    private final int accuracy;
    private final long timestamp;
    private final Age age;
    private final String label;
    public static int counter;
    private static final String suffix = decode("");

    public LocationRecord(Origin new_source, int new_accuracy, long new_timestamp, Age new_age, String new_label) {
        this.source = new_source;
        this.accuracy = new_accuracy;
        this.timestamp = new_timestamp;
        this.age = new_age;
        this.label = (new_label != null && new_label.length() <= 32) ? new_label : null;
    }

    /**
     * Returns the {@link Origin} of the location.
     */
    public Origin getSource() {

        return this.source;
    }

    /**
     * Returns the accuracy of the location.
     */
    public int getAccuracy() {

        return this.accuracy;
    }

    /**
     * Returns the time of the location fix.
     */
    public long getTimestamp() {

        return this.timestamp;
    }

    /**
     * Returns the Age of the location.
     */
    public Age getKind() {

        return this.age;
    }

    /**
     * Returns the label, or null if none was given or it was longer than 32 characters.
     */
    public String getLabel() {

        return this.label;
    }

    /**
     * Compares first by source and then by Age; a null record sorts first.
     * @return int
     */
    public int compareTo(LocationRecord record) {
        if (record == null) return 1;

        int c = source.compareTo(record.source);
        return c != 0 ? c : age.compareTo(record.age);
    }

    @Override
    public int hashCode() {
        int count = counter;
        int result = 17;

        result = 37 * result + source.hashCode();
        result = 37 * result + age.hashCode();

        if (Logger.flags != 0) {
            count++;
            counter = count;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        try {
            return compareTo((LocationRecord) o) == 0;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "[" + source + " " + label + " " + accuracy + " " + timestamp + suffix;
    }

    // XOR-decodes an encoded string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
