package app.util2;

import android.graphics.Color;

public abstract class ColorMath {

    /**
     * Scale the brightness of a color. < 1.0 = darker, > 1.0 = brighter
     * <p>
     * Each channel is rounded and clamped to 255; alpha is kept.
     *
     * @param rgbColor the color to change, in format Color.rgb/Color.argb
     * @param factor   the amount by which to scale the color (must be >= 0)
     * @return a new scaled, clamped, color
     */
    public static int scaleBrightness(int rgbColor, float factor) {
        if (factor < 0.0f) {
            throw new IllegalArgumentException("Factor must be >= 0");
        }

        int alpha = Color.alpha(rgbColor);
        // Factor 1.5 on (200, 100, 0) gives (300, 150, 0) before clamping, then (255, 150, 0).
        // Factor 0 gives black with the alpha kept.
        int red = Math.round(Color.red(rgbColor) * factor);
        int green = Math.round(Color.green(rgbColor) * factor);
        int blue = Math.round(Color.blue(rgbColor) * factor);

        return Color.argb(alpha,
                Math.min(red, 255),
                Math.min(green, 255),
                Math.min(blue, 255));
    }
}
