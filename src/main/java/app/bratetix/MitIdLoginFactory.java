/*
 * Static create forwards config, api and transformers to the package-private MitIdLogin
 * constructor and returns a fresh instance on each call.
 */
package app.bratetix;

import api.ApiService;
import app.calls.ApiCallTransformers;
import dagger.internal.Factory;
import dk.zalroza.rema1000.config.RemaConfig;

public abstract class MitIdLoginFactory implements Factory {
    public static MitIdLogin create(RemaConfig config, ApiService api, ApiCallTransformers transformers) {
        return new MitIdLogin(config, api, transformers);
    }
}
