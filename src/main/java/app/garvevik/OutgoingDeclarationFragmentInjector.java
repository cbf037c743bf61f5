/*
 * Component method contract that injects fields into an OutgoingDeclarationFragment.
 */
package app.garvevik;

public interface OutgoingDeclarationFragmentInjector {

    void injectFragment(OutgoingDeclarationFragment instance);
}
