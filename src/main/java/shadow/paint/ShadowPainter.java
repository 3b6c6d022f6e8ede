/*
 * Holds the paints, path and gradient arrays used to draw shadows. The three derived colours come
 * from one base colour at decreasing alpha levels.
 */
package shadow.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorUtil;

public final class ShadowPainter {
    /**
     * Both colour arrays start all zero and pair with the position arrays of the same length: 3
     * stops for ambient, 4 for spot.
     */
    public static final int[] ambientColors = new int[3];
    public static final float[] ambientPositions = {0.0F, 0.5F, 1.0F};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Path path = new Path();
    public final Paint spotPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint fillPaint;
    public final Paint blurPaint;
    public int strongColor;
    public int mediumColor;
    public int clearColor;

    public ShadowPainter() {
        // Safe to call before fillPaint is assigned, because setShadowColor touches only the
        // colour fields and ambientPaint, which is built at its declaration.
        setShadowColor(Color.BLACK);
        spotPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(4);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's settings, so the blur paint starts with the same flags and FILL
        // style.
        blurPaint = new Paint(fillPaint);
    }

    public final void setShadowColor(int shadowColor) {
        // Alpha 68, 20 and 0 give strong, medium and clear variants of the same hue. Only the
        // strong one is applied to ambientPaint here.
        strongColor = ColorUtil.withAlpha(shadowColor, 68);
        mediumColor = ColorUtil.withAlpha(shadowColor, 20);
        clearColor = ColorUtil.withAlpha(shadowColor, 0);
        ambientPaint.setColor(strongColor);
    }
}
