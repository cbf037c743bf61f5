/*
 * Declares the single call a component makes to inject an AvatarView.
 */
package dk.zalroza.rema1000.widget;

public interface AvatarViewInjector {

    void injectAvatarView(
            AvatarView target);
}
