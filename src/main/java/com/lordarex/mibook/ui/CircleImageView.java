/*
 * Draws the view's bitmap clipped to a circle. onDraw passes the drawable's bitmap to
 * makeCircleBitmap, which paints a filled circle on a new transparent bitmap and then draws the
 * source over it with SRC_IN. onDraw then copies that result onto the view at its own pixel size.
 * Both steps share one Paint, so the reset between them matters.
 */
package com.lordarex.mibook.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    /**
     * Reused for both the masking and the final draw; makeCircleBitmap leaves an SRC_IN transfer
     * mode and anti-alias on it.
     */
    private Paint paint = new Paint();

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable != null) {
            Bitmap bitmap = makeCircleBitmap(((BitmapDrawable)drawable).getBitmap(), 14);
            Rect rect = new Rect(0,0,bitmap.getWidth(), bitmap.getHeight());
            // Clears the SRC_IN mode left by makeCircleBitmap, so the finished bitmap is drawn
            // plainly onto the view.
            paint.reset();
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } else {
            super.onDraw(canvas);
        }

    }

    private Bitmap makeCircleBitmap(Bitmap bitmap, int pixels) {
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Rect rect =  new Rect(0,0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0,0,0,0);
        paint.setColor(0xff424242);
        // The circle's diameter is the bitmap width, centred at (width/2, width/2); a 100x100
        // bitmap gives centre (50, 50) and radius 50.
        int radius = bitmap.getWidth();
        canvas.drawCircle(radius/2, radius/2, radius/2, paint);

        // SRC_IN keeps source pixels only where the circle was painted, so everything outside the
        // circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect,paint);

        return target;
    }
}
