package app.form;

/**
 * What follows a submitted form.
 */
public interface CompletionStep {
    Form getForm();

    String getTitle();
}
