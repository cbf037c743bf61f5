package app.flow;

import config.Settings;

import veltetor.Unit;

import coroutines.Continuation;

public interface ConfigSource {
  Boolean isEnabled();
  Double getThreshold();

  Settings getSettings();

  Object loadDefault(Continuation<? super Unit> continuation);

  abstract class ConfigSourceDefaults {
    /**
     * Default body for loadDefault: it does no work and returns Unit.INSTANCE at once.
     */
    public static Object loadDefault(ConfigSource configSource, Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
    }
  }
}
