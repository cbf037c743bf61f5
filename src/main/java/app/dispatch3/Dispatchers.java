package app.dispatch3;

import app.dispatch.CoroutineDispatcher;

import app.dispatch.impl.ComputationDispatcher;
import app.dispatch.impl.DispatcherFactory;
import app.dispatch.impl.ExecutorDispatcher;
import app.dispatch.impl.IoDispatcher;
import app.dispatch.impl.MainDispatcher;
import app.dispatch.impl.SingleThreadDispatcher;

import app.dispatch.plugins.SchedulerPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static access point for the shared dispatchers. Each getter passes the stored instance through a
 * SchedulerPlugins hook on every call instead of returning it directly.
 */
public abstract class Dispatchers {
    public static CoroutineDispatcher getIoDispatcher() {
        return SchedulerPlugins.onIo(ioDispatcher);
    }

    /**
     * Builds a new ExecutorDispatcher on every call; nothing is cached or shared.
     */
    public static CoroutineDispatcher fromExecutor(Executor executor) {
        return new ExecutorDispatcher(executor, false);
    }

    public static CoroutineDispatcher getComputationDispatcher() {
        return SchedulerPlugins.onComputation(computationDispatcher);
    }

    public static CoroutineDispatcher getMainDispatcher() {
        return SchedulerPlugins.onMain(mainDispatcher);
    }

    /**
     * Each dispatcher is created by handing a supplier to SchedulerPlugins rather than a built
     * instance. A holder class, and the dispatcher it constructs, is only loaded when that
     * supplier's call() runs.
     */
    final static CoroutineDispatcher mainDispatcher = SchedulerPlugins.createMain(new MainSupplier());
    final static CoroutineDispatcher ioDispatcher = SchedulerPlugins.createIo(new IoSupplier());
    final static CoroutineDispatcher computationDispatcher = SchedulerPlugins.createComputation(new ComputationSupplier());
    final static CoroutineDispatcher unconfinedDispatcher = DispatcherFactory.unconfined();
    final static CoroutineDispatcher singleDispatcher = SchedulerPlugins.createSingle(new SingleSupplier());

    /**
     * Holder idiom: the JVM initializes this class on first access to dispatcher, so at most one
     * IoDispatcher is built, lazily and with thread-safe publication.
     */
    static abstract class IoHolder {
        final static CoroutineDispatcher dispatcher = new IoDispatcher();
    }

    static final class IoSupplier implements Callable<CoroutineDispatcher> {
        IoSupplier() {
        }

        @Override
        public CoroutineDispatcher call() {
            return IoHolder.dispatcher;
        }
    }

    static abstract class MainHolder {
        final static CoroutineDispatcher dispatcher = new MainDispatcher();
    }

    static final class MainSupplier implements Callable<CoroutineDispatcher> {
        MainSupplier() {
        }

        @Override
        public CoroutineDispatcher call() {
            return MainHolder.dispatcher;
        }
    }

    static abstract class SingleHolder {
        final static CoroutineDispatcher dispatcher = new SingleThreadDispatcher();
    }

    static final class SingleSupplier implements Callable<CoroutineDispatcher> {
        SingleSupplier() {
        }

        @Override
        public CoroutineDispatcher call() {
            return SingleHolder.dispatcher;
        }
    }

    static abstract class ComputationHolder {
        final static CoroutineDispatcher dispatcher = new ComputationDispatcher();
    }

    static final class ComputationSupplier implements Callable<CoroutineDispatcher> {
        ComputationSupplier() {
        }

        @Override
        public CoroutineDispatcher call() {
            return ComputationHolder.dispatcher;
        }
    }
}
