/*
 * String resource ids from R, mostly in pairs: a text or key id and a matching fallback, key or
 * default id. Each field holds the int id; resolving the text needs Resources.getString with a
 * context.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class Strings {
    public static int deposit_text = R.string.deposit_text;
    public static int deposit_text_key = R.string.deposit_text_key;
    public static int genericErrorFallback = R.string.genericErrorFallback;
    public static int genericErrorKey = R.string.genericErrorKey;
    public static int notReadyForPaymentFallback = R.string.notReadyForPaymentFallback;
    public static int notReadyForPaymentKey = R.string.notReadyForPaymentKey;
    public static int updateDeliveryTitle = R.string.updateDeliveryTitle;
    public static int updateDeliveryTitleDefault = R.string.updateDeliveryTitleDefault;
}
