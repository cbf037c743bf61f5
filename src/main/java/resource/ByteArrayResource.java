/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    /**
     * Constructor.
     *
     * @param bytes The data to wrap.
     */
    public ByteArrayResource(byte[] bytes) {
        // Null is rejected here with an exception, so get and getSize can use the array without
        // checks.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the wrapped array itself, so changes a caller makes show in later get calls.
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    /**
     * Nothing is freed or pooled; the array stays reachable through this object.
     */
    @Override
    public void recycle() {
    }
}
