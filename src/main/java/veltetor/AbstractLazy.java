package veltetor;

/**
 * Abstract subclass of m7.i_2 that declares no members of its own.
 */
public abstract class AbstractLazy extends m7.i_2 {

}
