/*
 * Measures total and per-lap time from an injected Clock. start() must run first, since startTime
 * stays at the -1 marker until then. All public methods synchronize on the instance.
 */
package app.util2;

import logging.Logger;

//----------------------------------------------------------------------------------------------
public class Stopwatch {
    private long startTime = -1;
    private long lapTime;
    private final Clock clock;


    //----------------------------------------------------------------------------------------------
    public Stopwatch(Clock clock) {
        this.clock = clock;
    }

    private long now() {
        return clock.nowMillis();
    }


    //----------------------------------------------------------------------------------------------
    private void checkStarted() {
        if (startTime < 0) {
            // Only logs, and callers still get a value computed from the unset fields.
            Logger.e("Stop watch was not started!");
        }
    }


    //----------------------------------------------------------------------------------------------
    public synchronized long lap() {
        checkStarted();
        long now = now();
        // Time since the previous lap or since start; for example, start at 1000 and lap at 1300
        // returns 300, then a lap at 1350 returns 50. elapsed() is unaffected by laps.
        long elapsed = now - lapTime;
        lapTime = now;
        return elapsed;
    }


    //----------------------------------------------------------------------------------------------
    public synchronized void start() {
        lapTime = startTime = now();
    }


    //----------------------------------------------------------------------------------------------
    public synchronized long elapsed() {
        checkStarted();
        return now() - startTime;
    }
}
