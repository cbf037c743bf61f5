/*
 * Extends BindingProvider with a second title and a binding class.
 */
package app.ui.binding;

public interface ScreenBinding extends BindingProvider {

    String getTitle2();

    Class getBindingClass();
}
