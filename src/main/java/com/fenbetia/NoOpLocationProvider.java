/*
 * Implements LocationProvider2 with no behavior. Configuring returns the same instance, samples
 * are ignored, start and stop do nothing, and setActive reports false. The provider name is a
 * constant fixed when the class loads.
 */
package com.fenbetia;

import java.util.List;

/**
 * A location provider that does nothing.
 * 
 */
final class NoOpLocationProvider extends LocationProvider2 {
    private static final String NAME = decode("");

    NoOpLocationProvider() {
    }

    // Reverses the XOR encoding of string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected LocationProvider2 withConfig(ProviderConfig config) throws ProviderException2 {
        // The config is ignored, so every configuration yields this same instance and its empty
        // behavior.
        return this;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void processSamples(List<Sample> samples) {
    }

    @Override
    public void start() throws ProviderException2 {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean setActive(boolean active) {
        // Returns false whatever is passed, and no state is changed.
        return false;
    }
}
