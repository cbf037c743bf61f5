/*
 * Creates a new Algolia Client per call from storeCode and storeKey, and returns its
 * productsBucket index.
 */
package app.di;

import com.algolia.search.saas.Client;
import com.algolia.search.saas.Index;

import dk.zalroza.rema1000.config.RemaConfig;

public class RemaHelperModule {

  Index newHelper(RemaConfig config) {
    return new Client(config.storeCode, config.storeKey).getIndex(config.productsBucket);
  }

}
