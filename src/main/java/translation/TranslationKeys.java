package translation;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class TranslationKeys {
    public static int offersTitle = R.string.offersTitle;
    public static int offersTitleDefault = R.string.offersTitleDefault;
    public static int placeholder = R.string.placeholder;
    public static int placeholderDefault = R.string.placeholderDefault;
}
