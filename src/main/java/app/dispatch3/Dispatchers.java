/*
 * Supplies RxJava schedulers for I/O, computation, new-thread and single-thread work, plus
 * schedulers wrapped around a given executor. Each default scheduler is handed to
 * RxJavaPlugins.init*Scheduler through a Callable supplier, so an installed init hook can replace
 * it. The getters then pass the stored scheduler through RxJavaPlugins.on*Scheduler, so runtime
 * hooks apply on every call. Each Holder class builds its scheduler in its own static initializer,
 * when its supplier first reads it.
 */
package app.dispatch3;

import io.reactivex.Scheduler;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class Dispatchers {
    public static Scheduler getIoDispatcher() {
        return RxJavaPlugins.onIoScheduler(ioDispatcher);
    }

    public static Scheduler fromExecutor(Executor executor) {
        // A new scheduler is built on each call and is not cached; the false flag turns off
        // interruption of worker threads.
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler getComputationDispatcher() {
        return RxJavaPlugins.onComputationScheduler(computationDispatcher);
    }

    public static Scheduler getMainDispatcher() {
        // Returns the new-thread scheduler stored in mainDispatcher, after any
        // onNewThreadScheduler hook has been applied.
        return RxJavaPlugins.onNewThreadScheduler(mainDispatcher);
    }

    /**
     * These fields are set in declaration order when the class loads; each init call runs its
     * supplier at that point, which loads the matching Holder.
     */
    final static Scheduler mainDispatcher = RxJavaPlugins.initNewThreadScheduler(new MainSupplier());
    final static Scheduler ioDispatcher = RxJavaPlugins.initIoScheduler(new IoSupplier());
    final static Scheduler computationDispatcher = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
    /**
     * Trampoline runs work on the calling thread, queued behind any trampolined work already
     * running there.
     */
    final static Scheduler unconfinedDispatcher = TrampolineScheduler.instance();
    final static Scheduler singleDispatcher = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

    /**
     * The field is initialized only when IoSupplier.call first touches this class, so one
     * IoScheduler is built per class load.
     */
    static abstract class IoHolder {
        final static Scheduler dispatcher = new IoScheduler();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        IoSupplier() {
        }

        @Override
        public Scheduler call() {
            return IoHolder.dispatcher;
        }
    }

    static abstract class MainHolder {
        final static Scheduler dispatcher = new NewThreadScheduler();
    }

    static final class MainSupplier implements Callable<Scheduler> {
        MainSupplier() {
        }

        @Override
        public Scheduler call() {
            return MainHolder.dispatcher;
        }
    }

    static abstract class SingleHolder {
        final static Scheduler dispatcher = new SingleScheduler();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        SingleSupplier() {
        }

        @Override
        public Scheduler call() {
            return SingleHolder.dispatcher;
        }
    }

    static abstract class ComputationHolder {
        final static Scheduler dispatcher = new ComputationScheduler();
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        ComputationSupplier() {
        }

        @Override
        public Scheduler call() {
            return ComputationHolder.dispatcher;
        }
    }
}
