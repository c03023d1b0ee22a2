package com.fenbetia;

/**
 * A DataSource that doesn't do anything. It is never available, has no description and returns itself for any
 * context.
 */
final class NullDataSource extends DataSource {
    NullDataSource() throws LookupException {
    }

    @Override
    protected DataSource withContext(ServiceContext serviceContext) throws LookupException {
        return this;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    private static final String label = decodeString("");

    // Decodes an obfuscated string constant by XOR-ing every character with a key repeating every five characters.
    private static String decodeString(String s) {
        char[] str = s.toCharArray();
        int i = 0;
        while (i < str.length) {
            str[i] = (char) (str[i] ^ ((i % 5) == 0 ? 54 : (i % 5) == 1 ? 73 : (i % 5) == 2 ? 74 : (i % 5) == 3 ? 102 : 12));
            i = i + 1;
        }
        return (new String(str)).intern();
    }
}
