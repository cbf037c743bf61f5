package app.json;

/**
 * A request field sent as an explicit JSON null (JsonFieldAdapter), e.g. to clear a value on the server.
 */
public enum JsonField {
    NULL
}
