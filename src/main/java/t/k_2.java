package t;

import n.c_2;

public abstract class k_2 implements c_2 {
    protected final Object a;

    public k_2(final Object resource) {
        this.a = G.k_2.d(resource);
    }

    @Override
    public Class a() {
        // Returns the runtime class of the held object.
        return a.getClass();
    }

    @Override
    public final Object get() {
        return a;
    }

    @Override
    public final int getSize() {
        // Always reports a size of 1, whatever object is held.
        return 1;
    }

    @Override
    public void recycle() {
    }
}
