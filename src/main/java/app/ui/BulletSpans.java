/*
 * Wraps the BulletSpan constructor that also takes a bullet radius.
 */
package app.ui;

import android.text.style.BulletSpan;

public abstract class BulletSpans {
    public static android.text.style.BulletSpan createBulletSpan(int gapWidth, int color, int bulletRadius) {
        return new android.text.style.BulletSpan(gapWidth, color, bulletRadius);
    }
}
