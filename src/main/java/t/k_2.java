package t;

import com.bumptech.glide.load.engine.Resource;

public abstract class k_2 implements Resource {
    protected final Object a;

    public k_2(final Object resource) {
        this.a = com.bumptech.glide.util.Preconditions.checkNotNull(resource);
    }

    @Override
    public Class getResourceClass() {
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
