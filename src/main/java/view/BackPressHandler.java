package view;

/**
 * A screen that may consume the back press itself.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}
