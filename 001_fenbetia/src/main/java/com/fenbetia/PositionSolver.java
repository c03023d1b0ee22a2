package com.fenbetia;

import java.util.Collection;
import java.util.List;

/**
 * Base class for position solvers
 *
 */
abstract class PositionSolver {

    /**
     * Calculate a new position
     * @param responseTime list of measurements
     * @param WPSParameters WPS parameters
     * @param wifis collection of observations
     * @param cells collection of observations
     * @param calibration location used for calibration
     * @param result list of fixes
     * @param powersave whether we're running in powersaving mode
     * @param previousRequestTime when client asked for its previous position
     * @return position and reason code
     */
    public abstract Pair<Response, LocationFix> solve(List<Measurement> responseTime, WpsParameters WPSParameters, Collection<CellObservation> wifis,
                                               Collection<ScanItem> cells, LocationFix calibration, List<FixRecord> result,
                                               boolean powersave, Age previousRequestTime);

    /**
     * Sets the last location, returned by last query
     * @param location location
     */
    public abstract void setLocation(LocationFix location);

    /**
     * Enables or disables the position solver
     * @param enable whether to enable or disable
     */
    public abstract void setEnabled(boolean enable);
}
