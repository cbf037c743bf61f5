/*
 * Abstract class with no members, adding no state or behavior.
 */
package dk.zalroza.rema1000.widget;

public abstract class BaseWidget2 {
}
