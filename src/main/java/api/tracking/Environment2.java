package api.tracking;

/**
 * Each constant fixes one host name, and getHost returns it unchanged.
 */
public enum Environment2 {
    PRODUCTION("wolf-api.elrilix.com"),
    STAGING("wolf-api.tjek-staging.com");

    private final String host;

    /**
     * @param host The host name for this environment
     */
    Environment2(String host) {
        this.host = host;
    }

    public final String getHost() {
        return host;
    }
}
