/*
 * Declares an abstract class with no members in the drivingbook package.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

public abstract class DrivingBookFragmentRoot {

}
