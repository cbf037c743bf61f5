/*
 * Single-method callback that hands one result of type R to its receiver.
 */
package app.util2;

//----------------------------------------------------------------------------------------------
public interface ResultCallback2<R> {
    void onResult(R result);
}
