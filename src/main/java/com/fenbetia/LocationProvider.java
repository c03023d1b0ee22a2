/*
 * Base type for location providers, with static factories that choose an implementation. createFor
 * compares appId against the first three STRINGS entries, then falls back to FALLBACK or to the
 * default ProviderType. create maps each ProviderType to a ServiceBridge call, a NamedProvider or
 * the shared INSTANCE. Static fields initialise in textual order, so STRINGS is ready before the
 * static block assigns INSTANCE.
 */
package com.fenbetia;

public abstract class LocationProvider extends ListenerHolder {
    public static final LocationProvider INSTANCE;

    public static int instanceCount = 0;

    protected abstract LocationProvider create(ProviderConfig config, String packageName) throws
            ProviderException;

    public abstract void setPosition(long timestamp);

    public abstract void setPositionAndAccuracy(long timestamp, float hpe);

    public abstract boolean isAvailable();

    public abstract boolean isActive();

    public abstract void stop();

    public abstract LocationFix getStatus();

    public static LocationProvider createFor(ProviderConfig config, String appId)
            throws ProviderException {
        // The constant comes first in each comparison, so a null appId skips every match instead
        // of throwing.
        if (STRINGS[0].equals(appId)) {
            return new ProviderOne(config);
        } else if (STRINGS[1].equals(appId)) {
            return new ProviderTwo(config);
        } else if (STRINGS[2].equals(appId)) {
            return new NamedProvider(config, STRINGS[2]);
        } else {
            // FALLBACK is private and this class sets it only to null, so this branch goes to
            // create with DefaultProviderType.DEFAULT_TYPE.
            if (null != FALLBACK) {
                return FALLBACK.create(config, appId);
            } else {
                return create(DefaultProviderType.DEFAULT_TYPE, config);
            }
        }
    }

    public static LocationProvider create(ProviderType type, ProviderConfig config)
            throws ProviderException {
        switch (type) {
        case CHANNEL:
            return ServiceBridge.openChannel(config);
        case SESSION:
            return ServiceBridge.createSession(config);
        case SDK:
            return new NamedProvider(config, STRINGS[4]);
        case NONE:
            return INSTANCE;
        }
        // Reached only for a value the switch does not list. A null type throws
        // NullPointerException at the switch instead.
        throw new IllegalArgumentException(STRINGS[3] + type);
    }

    /**
     * Indexes 0 to 2 are the appIds matched in createFor, 3 prefixes the error message and 4 names
     * the SDK provider.
     */
    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };
    private static LocationProvider FALLBACK;

    static {
        // The final INSTANCE is assigned only here; create returns it for NONE.
        INSTANCE = new DefaultProvider();
        FALLBACK = null;
    }

    // String literals are stored XOR-masked with a five-step key and unmasked at class load.
    private static String decode(String masked) {
        // Same per-position XOR as in CollectionUtils, but with a different set of masks.
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 86;
                break;
            case 1:
                mask = 14;
                break;
            case 2:
                mask = 122;
                break;
            case 3:
                mask = 47;
                break;
            default:
                mask = 127;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
