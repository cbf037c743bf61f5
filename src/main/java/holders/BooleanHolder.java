package holders;

/**
 * Holds one Boolean value, which may be null.
 */
public class BooleanHolder {
    public Boolean value;

    public BooleanHolder(Boolean value) {
        this.value = value;
    }
}
