package app.media;

/**
 * Item representing a failure
 */
public interface Failure extends TimelineItem, Checkable {

    /**
     * Message describing the failure
     *
     * @return
     */
    public CharSequence getMessage();

    /**
     * Type of error
     *
     * @return
     */
    public Class getErrorType();
}
