/*
 * Two API environments, each holding the host name returned by getHost.
 */
package app.config2;

public enum ApiEnvironment {
	PRODUCTION("squid-api.elrilix.com"),
	STAGING("squid-api.tjek-staging.com");

	private final String host;

	private ApiEnvironment(String host) {
		this.host = host;
	}

	public final String getHost() {
		return this.host;
	}
}
