package com.fenbetia;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tracker of provider types
 *
 */
public class ProviderTypeTracker implements Tracker {
    // allowed provider types
    private final Set<SourceType> allowedTypes;

    // map of provider types
    private final Map<Source, SourceType> typesByKey;

    // log messages
    private static final String[] messages;

    static {
        messages = new String[] {decode(""),
            decode(""),
            decode("")};
    }

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(ProviderTypeTracker.class);

    // decodes an obfuscated string
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Create a provider type tracker, which allows all provider types
     */
    public ProviderTypeTracker() {
        this(EnumSet.allOf(SourceType.class));
    }

    /**
     * Create a provider type tracker, which allows only the given types
     * @param allowedTypes collection of allowed provider types
     */
    public ProviderTypeTracker(EnumSet<SourceType> allowedTypes) {
        boolean guard = Source.debugging;
        this.typesByKey = new HashMap<Source, SourceType>();

        if (allowedTypes == null) {
            throw new IllegalArgumentException(messages[1]);
        }
        else {
            this.allowedTypes = allowedTypes;
        }

        logger.debug(messages[2] + allowedTypes);

        if (Logger.guard) {
            Source.debugging = !guard;
        }
    }

    /**
     * Find out whether the given keys significantly changed
     * @param keys list of changed keys
     * @return true if important keys changed
     */
    public boolean track(Collection<Source> keys) {
        boolean guard = Source.debugging;

        // if no changes, clear the type map
        if (keys == null) {
            typesByKey.clear();
            return false;
        }

        // look for possible interesting type changes
        boolean significant = false;
        boolean log = logger.isDebugEnabled();
        for (Source key : keys) {

            // look up current and previous types
            SourceType currentType = key.getType();
            boolean allowedType = allowedTypes.contains(currentType);

            // get the previous type; this is null if not found
            SourceType previousType = typesByKey.get(key);

            if (allowedType && currentType != previousType) {
                // we have a type change of interest; note that it's significant, and log if desired
                significant = true;
                if (log)
                    logger.debug(messages[0] + key);
            }

            // store the current type
            typesByKey.put(key, currentType);

            if (guard) {
                break;
            }
        }

        return significant;
    }
}
