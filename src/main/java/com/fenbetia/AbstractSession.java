package com.fenbetia;

import java.util.Collection;
import java.util.List;

/**
 * Base class common to all sessions
 */
abstract class AbstractSession implements Session {

    /**
     * Current state, as seen by callers of some public functions.
     */
    private SessionState state;

    /**
     * Pending state change.  If this is not {@code null}, then a state change is being attempted.
     */
    private SessionState pending;

    /**
     * Starts the session
     */
    abstract void start();

    /**
     * Stops the session
     */
    abstract void stop();

    /**
     * Tells the session to open the client and call its callback.
     * @param req request info
     * @param lock client lock
     * @param silent whether this is a silent location request
     * @param fake whether this is a fake position request
     * @param fixHistory list of fixes that have been reported for this lock
     * @return reason for failure, or {@code null} on success
     */
    abstract FailureReason open(Request req, ClientLock lock,
                                   boolean silent, boolean fake, List<FixRecord> fixHistory);

    /**
     * Resolves an already existing session
     * @param res request info
     * @param lock client lock
     * @return reason for failure, or {@code null} on success
     */
    abstract FailureReason resolve(Response res, Age lock);

    /**
     * Asks the session to resolve ghosts
     * @param ghosts ghosts to resolve
     * @param lock client lock on which to do the resolving
     */
    abstract FailureReason resolve(List<Ghost> ghosts, ClientLock lock);

    /**
     * Tells the session about a WPS event
     * @param event WPS event to handle
     */
    abstract void handle(WpsEvent event);

    /**
     * Updates the blacklist for the current session.
     */
    abstract void update(Collection<Source> blacklist);

    /**
     * Prepares this session to be called back.
     * @param lock client lock to use for this session
     * @return session still valid?
     */
    abstract boolean prepare(Age lock);

    /**
     * Cancels the session's current work
     */
    abstract void cancel();

    /**
     * Resets the session
     */
    abstract void reset();

    /**
     * Returns whether the session is busy; the default is {@code false}
     * @return whether the session is busy
     */
    boolean isBusy() {
        return false;
    }

    /**
     * Constructor.
     * @param initialState initial state of subclass
     */
    AbstractSession(SessionState initialState) {
        state = initialState;
        pending = null;
    }

    /**
     * Returns the current state.  This is the original state even while a change is pending.
     * @return current state
     */
    synchronized SessionState getState() {
        return state;
    }

    /**
     * Returns the active state.  This is {@code pending} if there is a state change pending, or
     * {@code state} otherwise.
     * @return active state
     */
    synchronized SessionState getActiveState() {
        return (hasPending() ? pending : state);
    }

    /**
     * Attempt to set a state change
     * @param newState state to which we're trying to change
     * @return true if successful
     */
    synchronized boolean setPending(SessionState newState) {
        pending = newState;

        // declare success for state change
        return true;
    }

    /**
     * Returns true if there is a pending state
     * @return {@code pending != null}
     */
    synchronized boolean hasPending() {
        return (pending != null);
    }

    /**
     * Attempt to commit a state change
     * @return true if successful
     */
    synchronized boolean commitPending() {
        boolean success = hasPending();
        if (success) {
            // commit the change and reset the pending state
            state = pending;
            pending = null;
        }
        return success;
    }
}
