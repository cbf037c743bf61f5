package app.calls;

import B6.B_2;
import B6.H_2;
import B6.i_2;

import dk.zalroza.rema1000.service.error.ApiErrorFactory;

public interface ApiCallTransformers {

    /**
     * Defaults leave every option off: without a factory the error factory is picked from the
     * request URL, and a null scheduler means none is applied.
     */
    class RequestOptions {

        public ApiErrorFactory errorFactory = null;
        public String errorTag = null;
        public B_2 scheduler = null;
        public boolean loggingEnabled = false;
    }

    interface RequestConfigurer {

        void configure(RequestOptions options);
    }

    default i_2 defaultCompletableTransformer() {
        return createCompletableTransformer(new RequestOptions());
    }

    default H_2 defaultSingleTransformer() {
        return createSingleTransformer(new RequestOptions());
    }

    /**
     * Each call builds fresh options, so settings from one configurer never carry over to another
     * transformer.
     */
    default H_2 configuredSingleTransformer(RequestConfigurer b) {
        final RequestOptions options = new RequestOptions();
        b.configure(options);
        return createSingleTransformer(options);
    }

    default i_2 configuredCompletableTransformer(RequestConfigurer b) {
        final RequestOptions options = new RequestOptions();
        b.configure(options);
        return createCompletableTransformer(options);
    }

    i_2 createCompletableTransformer(RequestOptions options);

    H_2 createSingleTransformer(RequestOptions options);

}
