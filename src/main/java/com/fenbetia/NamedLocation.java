/*
 * A location fix that carries a label. Its first three superclass values are fixed at zero.
 * toString joins the label, source and time with a separator that the static initializer builds
 * once.
 */
package com.fenbetia;

/** 
 * A named location.
 */

public class NamedLocation extends LocationFix {
    private final String label;

    private static final String separator;

    static {
        // Each character is XORed with a key chosen by its index modulo 5, and the resulting
        // string is interned.
        char[] a0 = "".toCharArray();
        for (int i = 0; i < a0.length; i++) {
            char c0 = a0[i];
            switch (i % 5){
                case 0: 
                    a0[i] = (char) (c0 ^ 'r');
                    break;
                case 1: 
                    a0[i] = (char) (c0 ^ '{');
                    break;
                case 2: 
                    a0[i] = (char) (c0 ^ '!');
                    break;
                case 3: 
                    a0[i] = (char) (c0 ^ 'j');
                    break;
                default: 
                    a0[i] = (char) (c0 ^ 'j');
                    break;
            }
        }
        String b0 = new String(a0).intern();
        separator = b0;
    }

	public NamedLocation(final String label, final Origin source, final long timestamp) {
		// Only source and timestamp come from the caller.
		super(0.0, 0.0, 0, source, timestamp);
		this.label = label;
	}

	/**
	 * Gets the label
	 * 
	 * @return the label.
	 */
	public String getLabel() {
		return this.label;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// The separator goes between each pair of the three parts, and a null label is appended as
		// the text null.
		sb.append(this.label).append(separator).append(getSource()).append(separator).append(getTime());

		return sb.toString();
	}
}
