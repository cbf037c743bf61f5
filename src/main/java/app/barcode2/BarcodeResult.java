/*
 * Wraps a ScanResult and, when a Matrix is given, maps its bounding box and corner points through
 * that matrix once at construction; the getters then return the stored geometry. Format, raw text
 * and value type are read from the wrapped result on each call.
 */
package app.barcode2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import dagger.hilt.internal.Preconditions;

import geometry.MatrixUtils;

import scan.result.ScanResult;

public class BarcodeResult {

    private final ScanResult source;

    private final Rect boundingBox;

    private final Point[] cornerPoints;

    public BarcodeResult(ScanResult value, Matrix matrix) {

        // A null ScanResult is rejected here, before any geometry is read.
        source = Preconditions.checkNotNull(value);
        Rect bounds = value.getBounds();
        // Without a matrix, or when the result has no bounds, the Rect is stored exactly as
        // returned by getBounds, including null; no copy is made.
        if (bounds != null && matrix != null) {
            MatrixUtils.transformRect(bounds, matrix);
        }
        boundingBox = bounds;

        Point[] points = value.getPoints();
        if (points != null && matrix != null) {
            MatrixUtils.transformPoints(points, matrix);
        }
        cornerPoints = points;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    public int getFormat() {
        int format = source.getFormat();
        // Format 0 and any value above 4096 map to -1, so 0 gives -1, 8192 gives -1 and 32 stays
        // 32.
        return format == 0 || format > 4096 ?
                -1 : format;
    }

    public String getRawValue() {
        return source.getText();
    }

    public int getValueFormat() {
        return source.getType();
    }
}
