/*
 * Exposes an enabled flag, a numeric threshold and a Kotlin Duration, plus loadDefault, which
 * takes a Continuation and whose static default does nothing and returns Unit.
 */
package app.flow;

import kotlin.time.Duration;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ConfigSource {
  Boolean isEnabled();
  Double getThreshold();

  Duration getSettings();

  Object loadDefault(Continuation<? super Unit> continuation);

  abstract class ConfigSourceDefaults {
    public static Object loadDefault(ConfigSource configSource, Continuation<? super Unit> continuation) {
      return Unit.INSTANCE;
    }
  }
}
