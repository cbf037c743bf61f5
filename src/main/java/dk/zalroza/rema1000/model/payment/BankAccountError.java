package dk.zalroza.rema1000.model.payment;

/**
 * Error codes for bank account verification.
 */
public final class BankAccountError {
    /**
     * Holds only constants. Match on the value "Validation", not on the constant's name.
     */
    public final static BankAccountError INSTANCE = new BankAccountError();
    private BankAccountError() { }

    public final static String VERIFICATION_FAILED = "Validation";
}
