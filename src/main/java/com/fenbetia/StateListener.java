package com.fenbetia;

import java.util.Collection;

/**
 * Watches the types of sources and tells whether one of interest changed.
 */
interface StateListener {
    boolean updateStates(Collection<Source> sources);
}
