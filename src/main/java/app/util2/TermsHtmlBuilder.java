/*
 * Wraps terms content in an HTML template asset and fills in theme colors. buildHtml reads
 * terms_style.html into a string, replaces the three color placeholders with hex values taken from
 * the theme, and inserts the content at [CONTENT]. If the asset cannot be read, the IOException is
 * logged and the content is returned without the template.
 */
package app.util2;

import android.content.Context;

import app.resources.ColorRes;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import app.io.streams.StreamUtils;

import logging.Logger;

import view.ThemedResources;

@SuppressWarnings("WeakerAccess")
public abstract class TermsHtmlBuilder {

    public static String buildHtml(Context context, String content, ThemedResources themedResources) {
        String asset = null;
        try (InputStream stream = context.getAssets().open("terms_style.html")) {
            StringWriter outputWriter = new StringWriter();
            StreamUtils.copy(stream, outputWriter);
            asset = outputWriter.toString();
        } catch (IOException e) {
            Logger.logException(e);
        }

        if (asset != null) {
            String colorBackground = colorHex(themedResources.getAttrInt(ColorRes.backgroundColor));
            String colorAccent = colorHex(themedResources.getAttrInt(ColorRes.accentColor));
            String colorBody = colorHex(themedResources.getAttrInt(ColorRes.bodyColor));
            // replaceAll takes a regex, so each opening bracket is escaped. The content goes in
            // through literal replace, so $ or backslashes in it are not read as group references.
            return asset
                    .replaceAll("\\[COLOR_BACKGROUND]", colorBackground)
                    .replaceAll("\\[COLOR_ACCENT]", colorAccent)
                    .replaceAll("\\[COLOR_BODY]", colorBody)
                    .replace("[CONTENT]", content);
        }

        return content;
    }

    private static String colorHex(int color) {
        // The mask drops the alpha byte, so 0x80FF0000 becomes #FF0000.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
