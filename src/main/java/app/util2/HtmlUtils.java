package app.util2;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {

    public static Spanned toSpanned(String rawHtml) {
        // HTML collapses newlines, so they become <br/>. Flag 0 is FROM_HTML_MODE_LEGACY.
        String input = rawHtml.replaceAll("\n", "<br/>");
        return Html.fromHtml(input, 0);
    }
}
