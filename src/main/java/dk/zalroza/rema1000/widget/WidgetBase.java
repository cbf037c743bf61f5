/*
 * Declares an empty abstract class with no fields or methods.
 */
package dk.zalroza.rema1000.widget;

public abstract class WidgetBase {
}
