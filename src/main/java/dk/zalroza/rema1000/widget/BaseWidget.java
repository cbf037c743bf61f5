/*
 * Empty abstract base type with no members or behavior of its own.
 */
package dk.zalroza.rema1000.widget;

public abstract class BaseWidget {
}
