package app.delivery.common;

/**
 * ENTRIES is built once from values(), so it follows the declaration order below.
 */
public enum NavigationMode {
    LINEAR,
    MODAL,
    UNSPECIFIED;

    private static final s7.a_2 ENTRIES = s7.b_2.a(values());
}
