package veltetor;

import kotlin.Pair;

public abstract class Pairs {
    /**
     * Static factory that wraps two values in a new kotlin Pair, first then second.
     */
    public static final <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<A, B>(first, second);
    }

}
