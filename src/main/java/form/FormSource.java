package form;

/**
 * A support screen that reports itself under a label when shown.
 */
public interface FormSource {
    String getLabel();
}
