/*
 * Unchecked wrapper whose cause is the given throwable and whose message is taken from that cause.
 */
package dk.zalroza.rema1000.data.repository.reactive;

public final class RepositoryException extends RuntimeException {

    public RepositoryException(Throwable throwable)
    {
        super(throwable);
    }

}
