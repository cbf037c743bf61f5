/*
 * Copies an object array into a new read-only list and rejects null elements.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Static utilities to create immutable lists. */
public abstract class UnmodifiableLists {

public static <E> List<E> listOf(Object[] array) {
  List<E> list = new ArrayList<>(array.length);
  for (Object element : array) {
    // A null element throws NullPointerException, so no list is returned.
    list.add(Objects.requireNonNull((E) element));
  }
  return Collections.unmodifiableList(list);
}
}
