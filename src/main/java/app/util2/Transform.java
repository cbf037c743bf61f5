package app.util2;

/**
 * A simple interface that defines a transformation function that receives
 * an object of one type and returns an object of the same or possibly
 * another type.
 *
 */
public interface Transform<T, R> {

    /**
     * Takes an object and transforms it
     *
     * @return the transformed object
     */
    public R transform(T object);
}
