package app.ads;

/**
 * A handler to report ad errors.
 *
 * @param <T> the type of the reported error.
 */
public interface ErrorHandler<T extends ReportableError> {
    /**
     * A handler for errors.
     *
     * @param error represents an error.
     */
    void handleError(T error);
}
