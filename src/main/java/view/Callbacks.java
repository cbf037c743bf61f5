package view;

/**
 * Two-method callback interface that an implementer supplies for refresh and cancel events.
 */
public interface Callbacks {
    void onRefresh2();

    void onCancel();
}
