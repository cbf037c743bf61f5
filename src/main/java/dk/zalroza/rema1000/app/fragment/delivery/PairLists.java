package dk.zalroza.rema1000.app.fragment.delivery;

import java.util.List;

/** Static utilities to create immutable lists. */
public abstract class PairLists {

/**
 * Both elements must be non-null; the returned list cannot be changed.
 */
public static <E> List<E> of(E first, E second) {
  return UnmodifiableLists.listOf(new Object[]{first, second});
}
}
