package app.config3;

/**
 * Initialization interface
 */
public interface Initializable {

    /**
     * Performs the initialization.
     */
    public void initialize();

}
