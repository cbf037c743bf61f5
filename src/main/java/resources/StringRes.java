/*
 * Holds string resource ids as public static int fields, each copied from the matching R.string
 * constant when the class is first initialised. The fields come in pairs: each named string sits
 * next to a counterpart ending in Default or Fallback, which is itself a separate R.string id. The
 * class is abstract and declares no constructor of its own, so it only holds these static values.
 */
package resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class StringRes {
    /**
     * The fields are not final, so they are not compile-time constants: each is read at run time,
     * and an assignment anywhere changes the id that every later reader sees.
     */
    public static int alternateValidationAlternateButton = R.string.alternateValidationAlternateButton;
    public static int alternateValidationAlternateButtonDefault = R.string.alternateValidationAlternateButtonDefault;
    public static int alternateValidationContinueButton = R.string.alternateValidationContinueButton;
    public static int alternateValidationContinueButtonDefault = R.string.alternateValidationContinueButtonDefault;
    public static int forgotQrDescription = R.string.forgotQrDescription;
    public static int forgotQrDescriptionDefault = R.string.forgotQrDescriptionDefault;
    public static int headerCurrentJobs = R.string.headerCurrentJobs;
    public static int headerCurrentJobsDefault = R.string.headerCurrentJobsDefault;
    public static int headerFinishedJobs = R.string.headerFinishedJobs;
    public static int headerFinishedJobsDefault = R.string.headerFinishedJobsDefault;
    public static int invalidBarcodeMessage = R.string.invalidBarcodeMessage;
    public static int invalidBarcodeMessageDefault = R.string.invalidBarcodeMessageDefault;
    /**
     * itemAction, the section strings and soldOutAction pair with a Fallback id rather than a
     * Default one; each of the two is its own R.string entry, not an alias of the other.
     */
    public static int itemAction = R.string.itemAction;
    public static int itemActionFallback = R.string.itemActionFallback;
    public static int jobNotInUpdateMessage = R.string.jobNotInUpdateMessage;
    public static int jobNotInUpdateMessageDefault = R.string.jobNotInUpdateMessageDefault;
    public static int paymentNotRegisteredDescription = R.string.paymentNotRegisteredDescription;
    public static int paymentNotRegisteredDescriptionDefault = R.string.paymentNotRegisteredDescriptionDefault;
    public static int qrAlternateButton = R.string.qrAlternateButton;
    public static int qrAlternateButtonDefault = R.string.qrAlternateButtonDefault;
    public static int qrContinueButton = R.string.qrContinueButton;
    public static int qrContinueButtonDefault = R.string.qrContinueButtonDefault;
    public static int readyContinueButton = R.string.readyContinueButton;
    public static int readyContinueButtonDefault = R.string.readyContinueButtonDefault;
    public static int receiptNotFoundText = R.string.receiptNotFoundText;
    public static int receiptNotFoundTextDefault = R.string.receiptNotFoundTextDefault;
    /**
     * Three section strings (bought, replaced, sold out), each paired with its own fallback id.
     */
    public static int sectionBought = R.string.sectionBought;
    public static int sectionBoughtFallback = R.string.sectionBoughtFallback;
    public static int sectionReplaced = R.string.sectionReplaced;
    public static int sectionReplacedFallback = R.string.sectionReplacedFallback;
    public static int sectionSoldOut = R.string.sectionSoldOut;
    public static int sectionSoldOutFallback = R.string.sectionSoldOutFallback;
    public static int soldOutAction = R.string.soldOutAction;
    public static int soldOutActionFallback = R.string.soldOutActionFallback;
    /**
     * The pairing switches back to the Default suffix here for the last two strings.
     */
    public static int validationCompleteContinueButton = R.string.validationCompleteContinueButton;
    public static int validationCompleteContinueButtonDefault = R.string.validationCompleteContinueButtonDefault;
    public static int validationSuccessfulText = R.string.validationSuccessfulText;
    public static int validationSuccessfulTextDefault = R.string.validationSuccessfulTextDefault;
}
