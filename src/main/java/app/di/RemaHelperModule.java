package app.di;

import app.helper.Helper;
import app.helper.HelperBuilder;

import dk.zalroza.rema1000.config.RemaConfig;

public class RemaHelperModule {

  /**
   * The builder takes store code and key; the products bucket goes to build().
   */
  Helper newHelper(RemaConfig config) {
    return new HelperBuilder(config.storeCode, config.storeKey).build(config.productsBucket);
  }

}
