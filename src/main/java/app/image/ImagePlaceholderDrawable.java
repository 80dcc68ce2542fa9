/*
 * Draws a placeholder tile: it fills its bounds with one background color, then draws a smaller
 * icon drawable centered on top. The icon is sized from the bounds and keeps its own proportions.
 */
package app.image;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ImagePlaceholderDrawable extends Drawable {

    private Drawable placeholder;
    private Paint paint;

    public ImagePlaceholderDrawable(int bgColor, Drawable placeholder) {
        this.placeholder = placeholder;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, paint);

        // The icon box's half-side is a fifth of the smaller bound, so the box spans two fifths of
        // it; for 500x300 bounds, base is 60 and the box is 120x120 around the center.
        float iconWidth = (bounds.right - bounds.left) / 5f;
        float iconHeight = (bounds.bottom - bounds.top) / 5f;
        float base = Math.min(iconWidth, iconHeight);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();

        Rect rect = new Rect();
        rect.left = (int) (cx - base);
        rect.right = (int) (cx + base);
        rect.top = (int) (cy - base);
        rect.bottom = (int) (cy + base);

        // Keep the icon's aspect ratio when it has an intrinsic size
        int width = placeholder.getIntrinsicWidth();
        int height = placeholder.getIntrinsicHeight();
        // A value of -1 means the icon reports no intrinsic size, and it then fills the square
        // box; otherwise the shorter side is shrunk, so a 48x24 icon with base 60 gets a
        // half-height of 30 and a 120x60 box.
        if (width != -1 && height != -1) {
            if (width > height) {
                float scaleH = base / width * height;
                rect.top = (int) (cy - scaleH);
                rect.bottom = (int) (cy + scaleH);
            } else {
                float scaleW = base / height * width;
                rect.left = (int) (cx - scaleW);
                rect.right = (int) (cx + scaleW);
            }
        }

        placeholder.setBounds(rect);
        placeholder.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes to the background paint only; the icon is drawn without it.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
