/*
 * Draws a filled right triangle inside the view from three XML attributes: colour, direction and
 * size. The two-argument constructor reads the attributes once into fields. onDraw turns those
 * fields into a Path anchored at the view's top edge and fills it with a new Paint. A value of -1
 * in the direction or size field, or a missing colour, means an attribute was absent, and nothing is drawn.
 */
package com.elrania.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elrania.android.R;

/**
 * Draw a triangle shape
 */

public class TriangleView extends View {
    /**
     * Only DIRECTION_LEFT and SIZE_FULL are compared against the integers read from XML, so any
     * other value takes the else branch.
     */
    private static final int DIRECTION_LEFT             = 0;
    private static final int DIRECTION_RIGHT            = 1;

    private static final int SIZE_FULL                  = 0;
    private static final int SIZE_MINI                  = 1;

    private int triangleColor;
    private boolean triangleColorMissing;
    private int triangleDirection;
    private int triangleSize;

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only in this constructor; the other two constructors leave all three
        // fields at 0, which onDraw treats as colour 0 with left direction and full size.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TriangleView,
                0, 0);
        try {
            triangleColor       = a.getColor(R.styleable.TriangleView_triangleColor, -1);
            triangleColorMissing = !a.hasValue(R.styleable.TriangleView_triangleColor);
            triangleDirection   = a.getInteger(R.styleable.TriangleView_triangleDirection, -1);
            triangleSize        = a.getInteger(R.styleable.TriangleView_triangleSize, -1);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 is the default passed to the direction and size getters above, and a missing colour is
        // recorded separately, so a missing attribute skips drawing entirely.
        if(triangleColorMissing || triangleDirection == -1 || triangleSize == -1)
            return;

        Path path = new Path();
        if(triangleSize == SIZE_FULL) {
            if(triangleDirection == DIRECTION_LEFT) {
                // The Path starts at (0,0), so for a 100x60 view the corners are (0,0), (100,0)
                // and (100,60), filling the upper-right half above the diagonal from top-left to
                // bottom-right.
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth(), getHeight());
                path.lineTo(0, 0);
            }
            else {
                // Same start, but the third corner is (0,60), filling the upper-left half instead.
                path.lineTo(getWidth(), 0);
                path.lineTo(0, getHeight());
                path.lineTo(0, 0);
            }
        }
        else {
            // The mini triangle uses half the view width for both its sides
            int width   = getWidth() / 2;
            // With getWidth() 100, width is 50 and this draws (50,0), (100,0), (100,50): legs of
            // 50 in the top-right corner. Height is never consulted, and an odd width such as 101
            // still gives 50 by integer division.
            if(triangleDirection == DIRECTION_LEFT) {
                path.moveTo(width, 0);
                path.lineTo(width * 2, 0);
                path.lineTo(width * 2, width);
                path.lineTo(width, 0);
            }
            else {
                // Mirrors the left case into the top-left corner: (0,0), (50,0), (0,50).
                path.lineTo(width, 0);
                path.lineTo(0, width);
                path.lineTo(0, 0);
            }
        }
        path.close();

        Paint paint = new Paint();
        paint.setColor(triangleColor);
        canvas.drawPath(path, paint);
    }
}
