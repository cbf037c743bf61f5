/*
 * Icon generator with one centred, styled text view that turns an integer into a cached marker
 * icon; formatNumber(42) renders the text 42.
 */
package app.map.cluster;

import app.resources.AppResources;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import com.google.android.gms.maps.model.BitmapDescriptor;

public class NumberIconGenerator extends IconGenerator {

  public NumberIconGenerator(Context context, int id) {
    super(context, AppResources.numberIconBackground);
    // Must run before addTextView, which creates the container with the current gravity.
    setGravity2(Gravity.CENTER);
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    TextViewCompat.setTextAppearance(textView, id);
    addTextView(textView);
  }

  /**
   * makeIcon needs exactly one text here, since only one text view is added.
   */
  public BitmapDescriptor formatNumber(int n) {
    return makeIcon(String.format("%d", n));
  }
}
