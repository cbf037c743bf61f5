/*
 * Immutable options holding a format bitmask, an enabled flag and an executor, built through the
 * nested Builder. Equality and hash code are computed from formats, enabled and executor together.
 */
package app.barcode;

import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Objects;

/**
 * Options for configuring the behavior of the barcode scanner.
 */
public class BarcodeScannerOptions {
  private final int formats;
  private final Executor executor;
  private final boolean enabled;

  BarcodeScannerOptions(int formats, boolean enabled, Executor executor, Object callback, Object extra) {
    this.formats = formats;
    this.enabled = enabled;
    this.executor = executor;
  }

  public final int getFormats() {
    return formats;
  }

  public final Object getCallback() {
    return null;
  }

  public final Executor getExecutor() {
    return executor;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean equals(Object o) {
    if(o == this) {
      return true;
    }
    if(!(o instanceof BarcodeScannerOptions)) {
      return false;
    }
    BarcodeScannerOptions other = (BarcodeScannerOptions) o;
    return (formats == other.formats) && (enabled == other.enabled) && Objects.equal(executor, other.executor) && Objects.equal(null, null);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(formats, enabled, executor, null);
  }

  public static class Builder {
    private int formats;
    private boolean enabled;
    private Executor executor;

    /**
     * Starts with an empty bitmask, 0, until setFormats is called.
     */
    public Builder() {
      formats = 0;
    }

    public BarcodeScannerOptions build() {
      return new BarcodeScannerOptions(formats, enabled, executor, null, null);
    }

    /**
     * Replaces any earlier formats with format, then ORs in each extra value; for example
     * setFormats(1, 2, 4) gives 1 | 2 | 4 = 7. A null varargs array is skipped, leaving just
     * format.
     */
    public Builder setFormats(int format, int... more) {
      formats = format;
      if (more != null) {
        for(int i = 0; i < more.length; i++) {
          formats |= more[i];
        }
      }
      return this;
    }
  }
}
