package app.core;

/**
 * Receives exceptions that should be reported instead of thrown.
 */
public interface ExceptionReporter {
    void reportException(Throwable throwable);

    /**
     * reportException under the name the ad, billing and rate code use.
     */
    default void report(Throwable throwable) {
        reportException(throwable);
    }
}
