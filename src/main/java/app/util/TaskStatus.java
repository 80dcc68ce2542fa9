/*
 * Lifecycle states of a task; Success, Canceled and Failure count as finished, while None and
 * Running do not.
 */
package app.util;

public enum TaskStatus {
    None,
    Running,
    Success,
    Canceled,
    Failure;

    public final boolean isFailure() {
        return this == Failure;
    }

    public final boolean isFinished() {
        return (this == Success || this == Canceled || this == Failure);
    }

    public final boolean isRunning() {
        return this == Running;
    }
}
