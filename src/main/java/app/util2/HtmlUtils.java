package app.util2;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {

    public static Spanned toSpanned(String rawHtml) {
        // HTML collapses newlines, so they become <br/>.
        String input = rawHtml.replaceAll("\n", "<br/>");
        return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY);
    }
}
