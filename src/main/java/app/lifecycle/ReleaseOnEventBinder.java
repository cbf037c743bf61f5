/*
 * The constructor subscribes onEvent on the given source; on each callback the event's get() value
 * goes to a static helper and holder is reset to null.
 */
package app.lifecycle;

import j1.a_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Clears its held reference once the deferred provider becomes available.
 */
public class ReleaseOnEventBinder implements a_2 {

  private final t1.a_2 source;
  private final AtomicReference<Object> holder;

  public ReleaseOnEventBinder(t1.a_2 source) {
    this.source = source;
    holder = new AtomicReference<>();
    source.a(this::onEvent);
  }

  private void onEvent(t1.b_2 event) {
    android.support.v4.media.a_2.a(event.get());
    holder.set(null);
  }

}
