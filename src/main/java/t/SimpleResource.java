/*
 * Wraps one non-null object as a Glide Resource: checkNotNull rejects null at construction, get
 * returns that same object, the reported size is fixed at 1, and recycle does nothing.
 */
package t;

import com.bumptech.glide.load.engine.Resource;

public abstract class SimpleResource implements Resource {
    protected final Object data;

    public SimpleResource(final Object resource) {
        this.data = com.bumptech.glide.util.Preconditions.checkNotNull(resource);
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
