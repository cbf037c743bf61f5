/*
 * Image view that scales its drawable to the view's width and anchors it at the top-left, so any
 * overflow is cropped at the bottom; the matrix is recomputed each time the frame is set.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TopCropImageView(Context context, AttributeSet attrs, int default1) {
        super(context, attrs, default1);
        // With MATRIX, the view draws using the image matrix that setFrame builds.
        setScaleType(ScaleType.MATRIX);
    }


    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // recompute image matrix upon frame resizing
        Drawable draw = getDrawable();
        if (draw != null) {
            Matrix matrix = getImageMatrix();
            // One factor, derived from width alone, scales both axes: a 400 px wide drawable in an
            // 800 px view gets scale 2, and anything taller than the view is cut off below.
            float scaleFactor = getWidth() / (float)draw.getIntrinsicWidth();
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(left, top, right, bottom);
    }

} // TopCropImageView
