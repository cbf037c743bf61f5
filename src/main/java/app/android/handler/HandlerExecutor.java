/*
 * Adapts an Android Handler to Executor: each runnable is posted to the handler's message queue
 * and runs on its thread.
 */
package app.android.handler;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

    private Handler handler;

    /**
     * Initializes a HandlerExecutor with the provided handler.
     */
    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
