/*
 * Empty abstract base type that declares no fields, constructors or methods.
 */
package app.bratetix;

public abstract class ControlBase {

}
