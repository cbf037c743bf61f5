package app.imagecache;

/**
 * Callback reporting success or failure.
 */
public interface LoadCallback {
    /**
     * onError carries the cause of the failure, while onSuccess carries no result at all.
     */
    void onSuccess();
    void onError(Exception e);
}
