/*
 * Renders marker icons as a background bitmap with a vertical stack of text views drawn over it,
 * at the background's size. Text views are added once. makeIcon then sets one text per view, draws
 * everything to a new bitmap and caches the descriptor under a hash of the texts. Gravity and
 * padding factor are read only when the first text view creates the container, so their setters
 * must be called before addTextView.
 */
package app.map.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class IconGenerator {
  private final SparseArray bitmapCache = new SparseArray();
  private final List textViews = new ArrayList();
  private final Context context;
  @SuppressWarnings("NullAway")
  private Bitmap background;
  private float paddingFactor;
  private int height;
  private int width;
  private LinearLayout container;
  private int gravity = Gravity.CENTER_HORIZONTAL;

  public IconGenerator(Context context, int layoutId) {
    this(context, decodeBackground(context, layoutId));
  }

  @SuppressWarnings("NullAway")
  private static Bitmap decodeBackground(Context context, int backgroundId) {
    // Raster resources decode directly; otherwise the drawable is rendered at its intrinsic size.
    // Null comes back when neither works, and the Bitmap constructor then throws on
    // background.getWidth().
    Bitmap background = BitmapFactory.decodeResource(context.getResources(), backgroundId);
    if (background != null) {
      return background;
    }
    Drawable drawable = ContextCompat.getDrawable(context, backgroundId);
    if (drawable == null) {
      return null;
    }

    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    background =
        Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
    drawable.draw(new Canvas(background));
    return background;
  }

  public IconGenerator(Context context, Bitmap background) {
    super();
    this.context = context;
    this.background = background;
    width = background.getWidth();
    height = this.background.getHeight();
  }

  public TextView addTextView(TextView textView) {
    textViews.add(textView);
    if (container == null) {
      container = new LinearLayout(context);
      container.setGravity(gravity);
      container.setOrientation(LinearLayout.VERTICAL);
      // Top padding is a fraction of the icon height: height 100 and factor 0.2 give 20 pixels.
      container.setPadding(0, (int) (height * paddingFactor), 0, 0);
    }
    container.addView(textView);
    if (textViews.size() > 1) {
      // Each later view is lifted 10 pixels more than the one before it: the second by 10, the
      // third by 20.
      textView.setTranslationY((textViews.size() - 1) * -10);
    }

    return textView;
  }

  @SuppressWarnings("JdkObsolete")
  public BitmapDescriptor makeIcon(CharSequence... texts) {
    if (texts.length != textViews.size()) {
      throw new IllegalArgumentException(String.format("Wrong amount of texts supplied. Expected: %d, actual: %d",
              textViews.size(), texts.length));
    }
    // Combines the text hashes the way List.hashCode does, so a single "5" gives 31 * 1 + 53 = 84.
    // A null text throws here.
    int hash = 1;
    for (CharSequence text : texts) {
      hash = 31 * hash + text.hashCode();
    }

    BitmapDescriptor bitmapDescriptor = (BitmapDescriptor) bitmapCache.get(hash);
    if (bitmapDescriptor != null) {
      return bitmapDescriptor;
    }

    // Views are updated only on a cache miss, so after a hit they may still hold earlier texts.
    for (int i = 0; i < texts.length; i++) {
      TextView textView = (TextView) textViews.get(i);
      textView.setText(texts[i]);
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(background, 0, 0, null);
    // With no text views there is no container, and only the background is drawn.
    if (container != null) {
      container.measure(canvas.getWidth(), canvas.getHeight());
      container.layout(0, 0, canvas.getWidth(), canvas.getHeight());
      container.draw(canvas);
    }

    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
    // Entries are never removed, so the cache grows with each distinct set of texts.
    bitmapCache.put(hash, bitmapDescriptor);
    return bitmapDescriptor;
  }

  public void setGravity2(int gravity) {
    this.gravity = gravity;
  }

  public void setPaddingFactor(float paddingFactor) {
    this.paddingFactor = paddingFactor;
  }
}
