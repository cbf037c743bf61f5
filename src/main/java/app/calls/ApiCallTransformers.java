/*
 * Supplies RxJava transformers that wrap API calls made as a Single or Completable. The default
 * and configured variants each build a fresh RequestOptions, let an optional configurer fill it
 * in, and pass it to the two abstract create methods, where an implementation supplies the
 * scheduling and error handling.
 */
package app.calls;

import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;
import io.reactivex.CompletableTransformer;

import dk.zalroza.rema1000.service.error.ApiErrorFactory;

public interface ApiCallTransformers {

    /**
     * Null fields and false logging mean no override, since the default variants pass an untouched
     * instance.
     */
    class RequestOptions {

        public ApiErrorFactory errorFactory = null;
        public String errorTag = null;
        public Scheduler scheduler = null;
        public boolean loggingEnabled = false;
    }

    interface RequestConfigurer {

        void configure(RequestOptions options);
    }

    default CompletableTransformer defaultCompletableTransformer() {
        return createCompletableTransformer(new RequestOptions());
    }

    default <T> SingleTransformer<T, T> defaultSingleTransformer() {
        return createSingleTransformer(new RequestOptions());
    }

    /**
     * The configurer runs once, before the transformer is created, on an instance no other call
     * shares.
     */
    default <T> SingleTransformer<T, T> configuredSingleTransformer(RequestConfigurer b) {
        final RequestOptions options = new RequestOptions();
        b.configure(options);
        return createSingleTransformer(options);
    }

    default CompletableTransformer configuredCompletableTransformer(RequestConfigurer b) {
        final RequestOptions options = new RequestOptions();
        b.configure(options);
        return createCompletableTransformer(options);
    }

    CompletableTransformer createCompletableTransformer(RequestOptions options);

    <T> SingleTransformer<T, T> createSingleTransformer(RequestOptions options);

}
