/*
 * Component entry point that injects a SimpleMessageFragment2's dependencies.
 */
package app.hilt.fragments;

public interface SimpleMessageComponent {
    void injectSimpleMessageFragment2(SimpleMessageFragment2 fragment);
}
