package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that will not "fit content", it will always fill the available space
 */
public class ExactSizeImageView extends AppCompatImageView {

    public ExactSizeImageView(Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super computed from the drawable with the spec sizes, whatever the
        // spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
