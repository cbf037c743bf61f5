package app.config3;

import io.reactivex.Observable;

/**
 * Remote config source
 */
public interface RemoteConfigSource {

    /**
     * Observe updates to the remote config, updated is sent after a fetch has been performed
     *
     * @return
     */
    public Observable observe();

    /**
     * Gets and Integer from the current remote config
     *
     * @param key
     * @return
     */
    public int getInt(String key);

    /**
     * Gets a String from the current remote config
     *
     * @param key
     * @return
     */
    public String getString(String key);

    /**
     * Asynchronously fetches the remote config. When done, any updater registered with {@link #observe()}
     * is informed.
     */
    public void fetch();

}
