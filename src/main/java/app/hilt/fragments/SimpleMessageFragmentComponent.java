package app.hilt.fragments;

/**
 * Injection hook for SimpleMessageFragment (its @Inject fields).
 */
public interface SimpleMessageFragmentComponent {
    void injectSimpleMessageFragment(SimpleMessageFragment fragment);
}
