/*
 * Keeps one Matrix that maps the drawable onto the view. fitImage resets it to the fitted, centred
 * position whenever the image or the view size changes. The gesture callbacks then post scaling or
 * movement on top of it, and applyMatrix pulls the result back into view before handing it to
 * ImageView. scale records the zoom beyond the fitted size: it limits pinching and decides whether
 * dragging is allowed.
 */
package com.zentarix.www.quickfix.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image fitted to the view; two fingers zoom it (up to MAX_SCALE times the fitted size)
 * and one finger drags a zoomed image. A single tap and a long press go to the OnClick set with
 * setClick.
 */
public class ZoomableImageView extends ImageView {

    /**
     * Ceiling for scale, so the image reaches at most four times its fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /** null while ImageView's constructor sets an android:src, before init() has run */
    private Matrix matrix;
    /** zoom relative to the fitted image: 1 is fitted */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnClick click;

    public interface OnClick {
        void onClick();

        void onLongPress();
    }

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // With the MATRIX scale type, ImageView draws through the matrix given to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom to 1..MAX_SCALE and applies only its ratio to the current
                // zoom: at scale 3 with a gesture factor of 2, newScale is 4 and the matrix grows
                // by 4/3.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                // Scaling about the focus point keeps the spot between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report the scroll, tap and
                // long-press of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after a double tap has been ruled out, so it
                // comes slightly after the finger lifts.
                if (click != null) {
                    click.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (click != null) {
                    click.onLongPress();
                }
            }
        });
        // In a constructor the view has no size yet, so this returns early and onSizeChanged does
        // the fitting later.
        fitImage();
    }

    public void setClick(OnClick click) {
        this.click = click;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // setImageBitmap also ends here.
        super.setImageDrawable(drawable);
        // Any new image starts fitted and unzoomed.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on a resize also drops any zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the whole image into the view and centres it, dropping any zoom.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // Waits until there is a matrix, a drawable with a known size and a view that has been
        // laid out; a drawable with no intrinsic size is left as it is.
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio makes both sides fit: a 2000x1000 image in a 1000x1000 view gets fit
        // 0.5, becomes 1000x500 and is moved down 250 to centre it.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2f,
                (getHeight() - d.getIntrinsicHeight() * fit) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image on screen: a side smaller than the view is centred, a larger one may not
     * leave a gap at its edges.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            // Maps the drawable's bounds through the matrix to find where the image now lies on
            // screen.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = 0, dy = 0;
            if (rect.width() <= getWidth()) {
                // For a view 1000 wide, an image 1200 wide with its left edge at 50 takes the next
                // branch and moves by -50, so its edge meets the view's edge.
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        // Set even without a drawable, so ImageView always uses this matrix.
        setImageMatrix(matrix);
    }
}
