package com.fenbetia;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of the last known type of each source and reports when an
 * enabled type changes.
 */
public class StateTracker implements StateListener {
    private static final Logger log = Logger.getLogger(StateTracker.class);
    private static final String[] messages = { decode(""), decode(""), decode("") };
    private final Set<SourceType> enabledStates;
    private final Map<Source,SourceType> lastStates = new HashMap<Source,SourceType>();

    /**
     * Creates a StateTracker that monitors all states.
     */
    public StateTracker() {
        this(EnumSet.allOf(SourceType.class));
    }

    public StateTracker(EnumSet<SourceType> states) {
        final boolean debugging = Source.debugging;
        if (states == null) {
            throw new IllegalArgumentException(messages[1]);
        }

        enabledStates = states;
        log.debug(messages[2]+states);
        if (Logger.flags != 0) {
            Source.debugging = !debugging;
        }
    }

    /**
     * Checks for state transitions in the given list.
     * @param sources the list of sources to check for state transitions
     * @return true if a state transition occurred
     */
    public boolean updateStates(Collection<Source> sources) {
        final boolean debugging = Source.debugging;
        if (sources == null) {
            lastStates.clear();
            return false;
        }

        boolean hasChanged = false;
        final boolean debug = log.isEnabled();
        for (Source source : sources) {
            SourceType newState = source.getType();
            if (enabledStates.contains(newState) && newState != lastStates.get(source)) {
                // check for state changes
                hasChanged = true;
                if (debug) log.debug(messages[0]+source);
            }
            lastStates.put(source, newState);

            if (debugging) break;
        }

        return hasChanged;
    }

    // XOR-decodes an encoded string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
