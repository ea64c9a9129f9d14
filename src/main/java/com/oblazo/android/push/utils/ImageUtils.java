/*
 * Turns drawable resources into bitmaps recolored with a single color. getBitmap renders the
 * drawable at its intrinsic size into an ARGB bitmap, then passes that bitmap to tintBitmap, which
 * redraws it through an SRC_IN color filter.
 */
package com.oblazo.android.push.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public class ImageUtils {
    private static final String TAG = "[IND]ImageUtils";

    /**
     * @param source    Source image
     * @param colorCode HTML code
     * @return Bitmap
     */
    public static Bitmap tintBitmap(Bitmap source, String colorCode) {
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its color, so shape and transparency
        // survive while every visible pixel takes the given color. parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_IN));
        // The tinted result goes into a new bitmap of the same size, and source is only read.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    /**
     * @param context    android.content.Context
     * @param drawableId int
     * @param color      String
     * @return Bitmap
     */
    public static Bitmap getBitmap(Context context, int drawableId, String color) {
        Resources resources = context.getResources();
        Drawable img = ResourcesCompat.getDrawable(resources, drawableId, null);
        Bitmap bitmap = null;
        // If the resource yields no drawable, bitmap stays null and null is returned without
        // tinting.
        if (img != null) {
            Canvas canvas = new Canvas();
            // The drawable must report a positive intrinsic width and height, since createBitmap
            // rejects zero or negative sizes.
            bitmap = Bitmap.createBitmap(img.getIntrinsicWidth(), img.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
            img.draw(canvas);
        }

        if (bitmap != null) {
            bitmap = tintBitmap(bitmap, color);
        }
        return bitmap;
    }
}
