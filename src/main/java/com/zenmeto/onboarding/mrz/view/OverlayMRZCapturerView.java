/*
 * Draws the document-capture overlay over the camera preview. The overlay is a rounded card guide,
 * with the preview area outside it covered by a solid fill, and below it a separator line plus
 * placeholder machine-readable rows: two for TD3, three for TD1. setCameraPreviewRect must be
 * called before setGuideAndRotation, because only then are the gradient and the fill path built.
 * onDraw paints nothing until both the guide and the preview rect exist. A touch-down forwards an
 * autofocus request to the listener. The view also owns a captured bitmap, whose corners are
 * masked to transparency when it is set.
 */
package com.zenmeto.onboarding.mrz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenmeto.R;
import com.zenmeto.doblogger.DobLog;
import com.zenmeto.onboarding.ObCore;
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes;
import com.zenmeto.onboarding.commons.entity.ImageUtils;
import com.zenmeto.onboarding.mrz.interactors.OverlayListener;

public class OverlayMRZCapturerView extends View {

    private static final String TAG = "OverlayMRZCapturerView";

    /**
     * Ratio of corner radius to height, used for both the guide and the decorated bitmap; a 300 px
     * tall guide gets a radius of about 20 px.
     */
    public static final float CORNER_RADIUS_SIZE = 0.06666667F;

    /**
     * Indexed by rotation / 90 modulo 4, so 0 maps to TOP_BOTTOM, 90 to LEFT_RIGHT and 270 to
     * RIGHT_LEFT.
     */
    private static final GradientDrawable.Orientation[] GRADIENT_ORIENTATIONS = {
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP,
            GradientDrawable.Orientation.RIGHT_LEFT
    };

    /**
     * Pixel width applied to mGuidePaint in onDraw, so it sets both the guide outline and the
     * separator line.
     */
    private static final int GUIDE_STROKE_WIDTH = 12;
    private static final int BUTTON_TOUCH_TOLERANCE = 20;

    private final Context context;

    private final Paint mGuidePaint;
    private final Paint mTextPaint;
    private final Paint mBboxPaint;
    private final Paint mLockedBackgroundPaint;

    private float mScale = 1.0f;

    private RectF mGuide;
    private Rect mCameraPreviewRect;
    private int mRotation;
    private int mRotationFlip;
    private GradientDrawable mGradientDrawable;
    private Path mLockedBackgroundPath;
    private int mState;
    private float cornerRadius;
    private MRZTypes mrzType = MRZTypes.TD1;

    private DobLog dobLog = ObCore.INSTANCE.getDobLog();

    private Bitmap mBitmap;


    /**
     * This constructor leaves listener null, so touches end in the NullPointerException branch of
     * onTouchEvent instead of requesting focus.
     */
    public OverlayMRZCapturerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        mRotationFlip = 1;
        mScale = getResources().getDisplayMetrics().density / 1.5f;

        mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBboxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLockedBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLockedBackgroundPaint.clearShadowLayer();
        mLockedBackgroundPaint.setStyle(Paint.Style.FILL);
        mLockedBackgroundPaint.setColor(getResources().getColor(R.color.colorBackgroundMRZ));
    }

    private OverlayListener listener;

    private int guideColor;

    /**
     * onDraw reads the colour again on every pass, so invalidating is enough to recolour the
     * outline, the separator and the placeholder text.
     */
    public void setGuideColor(int guideColor) {
        this.guideColor = guideColor;
        this.invalidate();
    }

    /**
     * Constructor
     */
    public OverlayMRZCapturerView(Context context, AttributeSet attrs, OverlayListener listener) {
        super(context, attrs);
        this.context = context;
        this.listener = listener;

        mRotationFlip = 1;
        mScale = getResources().getDisplayMetrics().density / 1.5f;

        mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBboxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mLockedBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLockedBackgroundPaint.clearShadowLayer();
        mLockedBackgroundPaint.setStyle(Paint.Style.FILL);
        mLockedBackgroundPaint.setColor(getResources().getColor(R.color.colorBackgroundMRZ));
    }

    /**
     * The guide rect is copied, so later changes to the caller's Rect have no effect. The gradient
     * and the fill path are rebuilt only when the preview rect is already known, so call
     * setCameraPreviewRect first. A rotation of -90 or lower yields a negative array index and
     * throws.
     */
    public void setGuideAndRotation(Rect card, int rotation) {
        dobLog.debug(TAG, "setGuideAndRotation: " + card + ", " + rotation);
        mRotation = rotation;
        mGuide = new RectF(card);

        invalidate();

        if (mCameraPreviewRect != null) {
            int[] gradientColors = {-1, -16777216};
            cornerRadius = CORNER_RADIUS_SIZE * mGuide.height();

            // gradient drawable
            GradientDrawable.Orientation gradientOrientation = GRADIENT_ORIENTATIONS[(mRotation / 90) % 4];
            mGradientDrawable = new GradientDrawable(gradientOrientation, gradientColors);
            mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            mGradientDrawable.setBounds(card);
            mGradientDrawable.setCornerRadius(cornerRadius);
            // Alpha 0 makes the gradient invisible even though onDraw still draws it.
            mGradientDrawable.setAlpha(0);

            // locked background
            mLockedBackgroundPath = new Path();
            // The outer rect runs clockwise and the inner rounded rect counter-clockwise. Under
            // the default winding fill rule this leaves the guide as a hole, so the fill covers
            // only the preview area outside the card.
            mLockedBackgroundPath.addRect(new RectF(mCameraPreviewRect), Path.Direction.CW);
            mLockedBackgroundPath.addRoundRect(new RectF(mGuide), cornerRadius, cornerRadius, Path.Direction.CCW);
        }

    }

    /**
     * The view owns the bitmap: any previous one is recycled, and a non-null new one is altered in
     * place by decorateBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        if (bitmap != null) {
            decorateBitmap();
        }
    }

    /**
     * Returning false means the view does not consume the gesture, so only ACTION_DOWN reaches it
     * and the rest goes to views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    listener.triggerAutoFocus();
                    break;
            }
        } catch (NullPointerException exception) {
            dobLog.debug(TAG, "NullPointerException caught in onTouchEvent method");
        }

        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Both fields must be set; mGuide comes from setGuideAndRotation and mCameraPreviewRect
        // from setCameraPreviewRect.
        if (mGuide != null && mCameraPreviewRect != null) {
            // Save state
            canvas.save();

            // Layers are painted back to front: the gradient, then the fill around the guide, then
            // the outline, then the type-specific rows.
            mGradientDrawable.draw(canvas);

            // Lock background
            canvas.drawPath(mLockedBackgroundPath, mLockedBackgroundPaint);

            // Draw using a round-rectangle
            mGuidePaint.clearShadowLayer();

            mGuidePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mGuidePaint.setStrokeWidth(GUIDE_STROKE_WIDTH);
            mGuidePaint.setStyle(Paint.Style.STROKE);
            // The paint is reset on every draw because the overlay helpers reuse mGuidePaint for
            // the separator line.
            mGuidePaint.setColor(getGuideColor());

            canvas.drawRoundRect(mGuide, cornerRadius, cornerRadius, mGuidePaint);
            // Any MRZ type other than TD3 or TD1 gets only the outline.
            if (mrzType.equals(MRZTypes.TD3)) {
                drawPassportOverlay(canvas);
            } else if (mrzType.equals(MRZTypes.TD1)) {
                drawDNIOverlay(canvas);
            }

            canvas.restore();
        }

    }

    /**
     * Places the separator and two placeholder rows in the lower part of the guide.
     */
    private void drawPassportOverlay(Canvas canvas) {

        // Line separating the MRZ area
        float proportionOffset = 0.275f;
        // The separator sits 27.5% of the guide height above its bottom; for a guide from y=100 to
        // y=500 it lands at 500 - 400 * 0.275 = 390.
        float lineYPosition = mGuide.bottom - (mGuide.bottom - mGuide.top) * proportionOffset;
        canvas.drawLine(mGuide.left, lineYPosition, mGuide.right, lineYPosition, mGuidePaint);


        mTextPaint.clearShadowLayer();

        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getGuideColor());

        float bottomPartHeight = mGuide.bottom - lineYPosition;
        float proportion = 0.748f;
        float textWidth = mGuide.width() * proportion;

        // The text is sized so that the sample row spans 74.8% of the guide width. The measurement
        // uses the paint's current typeface, which is monospace on every pass after the first,
        // because the typeface set below persists on mTextPaint.
        setTextSizeForWidth(mTextPaint, textWidth, "P<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        //text bounds
        Rect bounds = new Rect();

        mTextPaint.setTypeface(Typeface.MONOSPACE);

        mTextPaint.getTextBounds("P<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", 0, 44, bounds);

        // Space left for the rows after subtracting twice the converted text height from the area
        // below the separator.
        float mrzPartHeight = bottomPartHeight - ImageUtils.Companion.convertPixelsToDp(bounds.height(), this.context) * 2;

        // Horizontal offset that centres the measured text inside the guide.
        float x = (this.mGuide.width() - bounds.width()) / 2f;
        float x2 = mGuide.left + x;

        // The first baseline sits 45% of the way into the remaining space, plus 6 px.
        float y = lineYPosition + 0.45f * mrzPartHeight + 6;

        //Text line 2
        float y2 = y + bounds.height() + 0.1f * mrzPartHeight;

        // The second row's baseline is one text height plus 10% of the remaining space below the
        // first.
        canvas.drawText("P<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", x2, y, mTextPaint);

        canvas.drawText("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", x2, y2, mTextPaint);

        mBboxPaint.clearShadowLayer();
    }

    /**
     * Same layout scheme as the passport overlay, but with a higher separator, a 75% text width
     * and three rows spaced evenly.
     */
    private void drawDNIOverlay(Canvas canvas) {

        // Line separating the MRZ area
        float proportionOffset = 0.40f;
        // The separator sits 40% of the height above the bottom; for a guide from y=100 to y=500
        // that gives 500 - 160 = 340.
        float lineYPosition = mGuide.bottom - (mGuide.bottom - mGuide.top) * proportionOffset;
        canvas.drawLine(mGuide.left, lineYPosition, mGuide.right, lineYPosition, mGuidePaint);


        mTextPaint.clearShadowLayer();

        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getGuideColor());

        float bottomPartHeight = mGuide.bottom - lineYPosition;

        float proportion = 0.750f;
        float textWidth = mGuide.width() * proportion;

        setTextSizeForWidth(mTextPaint, textWidth, "ID<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

        //text bounds
        Rect bounds = new Rect();

        mTextPaint.setTypeface(Typeface.MONOSPACE);
        mTextPaint.getTextBounds("ID<<<<<<<<<<<<<<<<<<<<<<<<<<<<", 0, 30, bounds);

        // Three text heights are subtracted here, one for each row, where the passport layout
        // subtracts two.
        float mrzPartHeight = bottomPartHeight - ImageUtils.Companion.convertPixelsToDp(bounds.height(), this.context) * 3;

        float space = mrzPartHeight * 0.1f;

        float x = (mGuide.width() - bounds.width()) / 2f;
        float x2 = mGuide.left + x;

        // Rows two and three each sit one text height plus the same spacing below the previous
        // row.
        float y = lineYPosition + 0.4f * mrzPartHeight + 6;
        float y2 = y + bounds.height() + space;
        float y3 = y2 + bounds.height() + space;

        //Text line 1
        canvas.drawText("ID<<<<<<<<<<<<<<<<<<<<<<<<<<<<", x2, y, mTextPaint);

        //Text line 2
        canvas.drawText("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", x2, y2, mTextPaint);

        //Text line 3
        canvas.drawText("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<", x2, y3, mTextPaint);

        mBboxPaint.clearShadowLayer();
    }


    /**
     * Text width scales roughly linearly with text size, so one measurement at 96 gives the target
     * size. If the sample measures 1200 px at size 96 and 600 px is wanted, the size becomes 96 *
     * 600 / 1200 = 48.
     */
    private static void setTextSizeForWidth(Paint paint, float desiredWidth, String text) {

        // Pick a reasonably large value for the test. Larger values produce
        // more accurate results, but may cause problems with hardware
        // acceleration.
        final float testTextSize = 96f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();

        // Set the paint for that size.
        paint.setTextSize(desiredTextSize);
    }

    private static void setTextSizeForHeight(Paint paint, float desiredHeight, String text) {

        // Pick a reasonably large value for the test. Larger values produce
        // more accurate results, but may cause problems with hardware
        // acceleration.
        final float testTextSize = 96f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredHeight / bounds.height();

        // Set the paint for that size.
        paint.setTextSize(desiredTextSize);
    }

    /**
     * Gives the bitmap rounded corners and a 2 px transparent border. It draws an opaque rounded
     * rect into an ARGB mask, then composites the mask onto the bitmap with DST_IN, which keeps
     * bitmap pixels only where the mask is opaque.
     */
    private void decorateBitmap() {
        RectF inkRect = new RectF(2, 2, mBitmap.getWidth() - 2, mBitmap.getHeight() - 2);

        // The radius follows the bitmap's own height, not the guide's.
        float cornerRadius = CORNER_RADIUS_SIZE * mBitmap.getHeight();
        Bitmap roundRectMask = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas maskCanvas = new Canvas(roundRectMask);

        // Draw transparent bitmap
        maskCanvas.drawColor(Color.TRANSPARENT);

        // Create draw for mask
        Paint dst = new Paint(Paint.ANTI_ALIAS_FLAG);
        dst.setColor(Color.BLACK);
        dst.setStyle(Paint.Style.FILL);

        // Draw a round-rectangle
        maskCanvas.drawRoundRect(inkRect, cornerRadius, cornerRadius, dst);

        // Create draw for bitmap
        Paint src = new Paint();
        src.setFilterBitmap(false);

        // Drawing into mBitmap needs a mutable bitmap; the Canvas constructor throws for an
        // immutable one.
        Canvas bitmapCanvas = new Canvas(mBitmap);

        // Compose the mask with the original image
        src.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        bitmapCanvas.drawBitmap(roundRectMask, 0, 0, src);

        // Clearing the transfer mode keeps it from reaching any later use of src.
        src.setXfermode(null);

        // Release resources
        roundRectMask.recycle();
    }

    /**
     * Returns the decorated bitmap, which is recycled when setBitmap replaces it.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Returns the live field, so changing the returned RectF moves the drawn guide on the next
     * redraw. It is null until setGuideAndRotation runs.
     */
    public RectF getCardGuidePositions() {
        return this.mGuide;
    }

    public int getGuideColor() {
        return guideColor;
    }

    /**
     * Neither redraws nor rebuilds the fill path; the new rect takes effect only on the next
     * setGuideAndRotation.
     */
    public void setCameraPreviewRect(Rect rect) {
        this.mCameraPreviewRect = rect;
    }

    /**
     * Does not invalidate, so the new row layout appears on the next redraw.
     */
    public void setMrzType(MRZTypes mrzType) {
        this.mrzType = mrzType;
    }
}
