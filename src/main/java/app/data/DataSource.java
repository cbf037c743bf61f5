package app.data;

/**
 * The user's data source; the session (services.SessionManager) is the one the app provides.
 */
public interface DataSource {
}
