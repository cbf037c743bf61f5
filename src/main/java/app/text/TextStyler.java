package app.text;

import android.text.TextPaint;

import finders.SchematicMatch;

/**
 * Interface for styling text based on a match.
 */
public interface TextStyler {
    /**
     * Applies styling to the provided text paint based on the match.
     *
     * @param paint The TextPaint object to be styled
     * @param match The SchematicMatch for the styled text
     */
    void apply(TextPaint paint, SchematicMatch match);
}
