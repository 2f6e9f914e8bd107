package com.kwad.components.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button whose corners are rounded as its corner config says.
 */
public class KSCornerButton extends TextView {
    private final CornerConf cornerConf = new CornerConf();
    private final Path path = new Path();

    public KSCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerConf getCornerConf() {
        return cornerConf;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getHeight() / 2f;
        CornerConf c = cornerConf;
        float[] radii = {c.leftTop ? r : 0, c.leftTop ? r : 0, c.rightTop ? r : 0, c.rightTop ? r : 0,
                c.rightBottom ? r : 0, c.rightBottom ? r : 0, c.leftBottom ? r : 0, c.leftBottom ? r : 0};
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restore();
    }

    public static class CornerConf {
        boolean leftTop = true;
        boolean rightTop = true;
        boolean leftBottom = true;
        boolean rightBottom = true;

        public CornerConf setAllCorner(boolean round) {
            leftTop = rightTop = leftBottom = rightBottom = round;
            return this;
        }

        public CornerConf setLeftTop(boolean round) {
            leftTop = round;
            return this;
        }

        public CornerConf setRightTop(boolean round) {
            rightTop = round;
            return this;
        }

        public CornerConf setLeftBottom(boolean round) {
            leftBottom = round;
            return this;
        }

        public CornerConf setRightBottom(boolean round) {
            rightBottom = round;
            return this;
        }
    }
}
