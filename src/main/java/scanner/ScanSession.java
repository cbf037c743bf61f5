package scanner;

/**
 * A camera surface that a Scanner attaches to (the scanner views in the layouts).
 */
public interface ScanSession {
}
