package app.core;

/**
 * Receives exceptions that should be reported instead of thrown.
 */
public interface ExceptionReporter {
    void reportException(Throwable throwable);
}
