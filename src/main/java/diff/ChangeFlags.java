package diff;

/**
 * The change payload of a list diff: a set of small int flags (bit n for flag n).
 */
public final class ChangeFlags {
    private int bits;

    private ChangeFlags() {
    }

    public static ChangeFlags create() {
        return new ChangeFlags();
    }

    public ChangeFlags add(int flag) {
        bits |= 1 << flag;
        return this;
    }

    public boolean contains(int flag) {
        return (bits & (1 << flag)) != 0;
    }

    public boolean isEmpty() {
        return bits == 0;
    }
}
