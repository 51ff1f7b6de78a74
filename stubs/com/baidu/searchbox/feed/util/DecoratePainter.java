// Stands in for the feed framework's image decoration (com.baidu.searchbox.feed.util.DecoratePainter):
// a thin border drawn over an image, as a circle, a rounded rectangle or a plain rectangle.
package com.baidu.searchbox.feed.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class DecoratePainter {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();

    protected DecoratePainter() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.argb(0x1a, 0, 0, 0));
    }

    public void setBounds(int left, int top, int right, int bottom) {
        // the stroke is centred on the edge: half a stroke inside keeps it visible
        float half = paint.getStrokeWidth() / 2f;
        bounds.set(left + half, top + half, right - half, bottom - half);
    }

    public abstract void draw(Canvas canvas);

    public static final class Factory {
        private Factory() {
        }

        public static DecoratePainter circleBorder() {
            return new DecoratePainter() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawOval(bounds, paint);
                }
            };
        }

        public static DecoratePainter rectBorder() {
            return new DecoratePainter() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawRect(bounds, paint);
                }
            };
        }

        public static DecoratePainter roundRectBorder(final int topLeft, final int topRight,
                                                      final int bottomLeft, final int bottomRight) {
            return new DecoratePainter() {
                private final Path path = new Path();

                @Override
                public void draw(Canvas canvas) {
                    path.reset();
                    path.addRoundRect(bounds, new float[]{topLeft, topLeft, topRight, topRight,
                            bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
                    canvas.drawPath(path, paint);
                }
            };
        }
    }
}
