/*
 * Static helpers that pass a rectangle or a point array, with a Matrix, straight to ML Kit's
 * CommonConvertUtils. The private constructor keeps the class from being instantiated.
 */
package geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.common.internal.CommonConvertUtils;

/**
 * Maps scan coordinates through a matrix, in place.
 */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    public static void transformRect(Rect rect, Matrix matrix) {
        CommonConvertUtils.transformRect(rect, matrix);
    }

    public static void transformPoints(Point[] points, Matrix matrix) {
        CommonConvertUtils.transformPointArray(points, matrix);
    }
}
