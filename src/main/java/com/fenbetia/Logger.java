/*
 * Wraps a java.util.logging logger: getLogger asks a shared root instance for a logger named after
 * the class, and each level method passes its text through record, which checks accepts before
 * handing it to onEvent. A subclass may override accepts, onEvent and forClass to filter or
 * redirect requests.
 */
package com.fenbetia;

/**
 * A per-class logger that hands its events on to java.util.logging.  A subclass may
 * accept other requests or record them elsewhere.
 */
public class Logger {
    public static boolean verbose;
    public static boolean guard;
    public static int flags;
    public static boolean trace;

    /**
     * Shared instance that only serves as a factory through forClass; it is bound to the unnamed
     * root java.util.logging logger.
     */
    private static final Logger ROOT = new Logger();

    private final java.util.logging.Logger target;

    protected Logger() {
        this(java.util.logging.Logger.getLogger(""));
    }

    private Logger(java.util.logging.Logger target) {
        this.target = target;
    }

    /**
     * Returns the logger for a class.
     */
    public static Logger getLogger(Class<?> klass) {
        return ROOT.forClass(klass);
    }

    protected Logger forClass(Class<?> klass) {
        return new Logger(java.util.logging.Logger.getLogger(klass.getName()));
    }

    public boolean accepts(Request type) {
        return target.isLoggable(type.level);
    }

    protected void onEvent(Request type, String descr) {
        target.log(type.level, descr);
    }

    /**
     * Filtering happens here, so an overridden onEvent sees only the requests that accepts let
     * through.
     */
    private void record(Request type, String descr) {
        if (accepts(type)) {
            onEvent(type, descr);
        }
    }

    public boolean isDebugEnabled() {
        return accepts(Request.DEBUG);
    }

    /**
     * isEnabled, isLoggable and isLoggingEnabled all answer whether DEBUG requests are accepted.
     */
    public boolean isEnabled() {
        return isDebugEnabled();
    }

    public boolean isLoggable() {
        return isDebugEnabled();
    }

    public boolean isLoggingEnabled() {
        return isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return accepts(Request.INFO);
    }

    public void log(String descr) {
        record(Request.DEBUG, descr);
    }

    public void debug(String descr) {
        record(Request.DEBUG, descr);
    }

    public void info(String descr) {
        record(Request.INFO, descr);
    }

    public void warn(String descr) {
        record(Request.WARN, descr);
    }

    public void error(String descr) {
        record(Request.ERROR, descr);
    }
}
