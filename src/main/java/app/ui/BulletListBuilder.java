/*
 * Collects trimmed text items and renders them into one spannable string, where each item carries
 * a BulletSpan with a fixed color and gap width, plus a radius on Android P and later. The factory
 * methods fix the style, addItem, addItems and setGapLines can be chained in any order, and build
 * reads the current state, so it can be called more than once.
 */
package app.ui;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import app.resources.ColorRes;
import app.resources.DimenRes;
import view.ThemedResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BulletListBuilder {
    private final int color;
    private final int radius;
    private final int gapWidth;
    private final List items = new ArrayList<>();
    private int gapLines;

    public static BulletListBuilder fromAttributes(ThemedResources tr) {
        int color = tr.getAttrInt(ColorRes.bulletColor);
        int radius = tr.getDimensionPixelSize3(DimenRes.bulletRadius);
        int gapWidth = tr.getDimensionPixelSize3(DimenRes.bulletGapWidth);
        return new BulletListBuilder(color, radius, gapWidth);
    }

    public static BulletListBuilder create(int color, int radius, int gapWidth) {
        return new BulletListBuilder(color, radius, gapWidth);
    }

    private BulletListBuilder(int color, int radius, int gapWidth) {
        this.color = color;
        this.radius = radius;
        this.gapWidth = gapWidth;
    }

    public BulletListBuilder addItem(String item) {
        // Each item is trimmed on the way in, so a null item throws NullPointerException.
        items.add(item.trim());
        return this;
    }

    public BulletListBuilder addItems(Collection items) {
        for (String item : (Collection<String>) items) {
            this.items.add(item.trim());
        }

        return this;
    }

    public BulletListBuilder setGapLines(int lines) {
        gapLines = lines;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        for(int i = 0, count = items.size(); i < count; i++) {
            if (i > 0) {
                // At least one newline separates items even when gapLines is 0 or negative; with
                // gapLines 2 and items "a" and "b", the text is "a\n\nb" with spans over [0,1) and
                // [3,4).
                for(int l = 0, lc = Math.max(gapLines, 1); l < lc; l++) {
                    sb.append("\n");
                }
            }

            int start = sb.length();
            sb.append((CharSequence) items.get(i));
            int end = sb.length();

            BulletSpan bulletSpan;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                bulletSpan = BulletSpans.createBulletSpan(gapWidth, color, radius);
            } else {
                // The constructor that takes a radius only exists from P, so radius is not used on
                // older versions.
                bulletSpan = new BulletSpan(gapWidth, color);
            }

            sb.setSpan(bulletSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }
}
