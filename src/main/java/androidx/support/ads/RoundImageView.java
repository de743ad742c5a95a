/*
 * Image view that can clip its picture to a circle or to a rectangle with some or all corners
 * rounded. Shape settings come from XML attributes found by name through ResourceUtils, or from
 * setType at run time, and onMeasure squares the view in circle mode. For a shaped draw, onDraw
 * renders the drawable through the image matrix into a view-sized bitmap, wraps it in a
 * BitmapShader on the shared paint, and fills a circle, round rect or path with it. Without a
 * shape it draws the drawable as a plain image view would, honouring padding and cropToPadding.
 */
package androidx.support.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressWarnings({"SuspiciousNameCombination", "UnusedDeclaration", "unused"})
public class RoundImageView extends AppCompatImageView {

    // currMode is compared with these three values; any other value read from the type attribute
    // draws and measures like MODE_NONE.
    private static final int MODE_NONE = 0;
    private static final int MODE_CIRCLE = 1;
    private static final int MODE_ROUND = 2;
    private int currMode = MODE_NONE;
    // Corner radius in pixels, 10dp unless an attribute or setType changes it; circle mode ignores
    // it.
    private int currRound;

    // modeRoundType chooses which corners MODE_ROUND rounds; only these nine values lead to
    // anything being drawn.
    private static final int MODE_ROUND_DEFAULT = 0;
    private static final int MODE_ROUND_TOP = 1;
    private static final int MODE_ROUND_BOTTOM = 2;
    private static final int MODE_ROUND_LEFT = 3;
    private static final int MODE_ROUND_RIGHT = 4;
    private static final int MODE_ROUND_TOP_LEFT = 5;
    private static final int MODE_ROUND_TOP_RIGHT = 6;
    private static final int MODE_ROUND_BOTTOM_LEFT = 7;
    private static final int MODE_ROUND_BOTTOM_RIGHT = 8;
    private int modeRoundType = MODE_ROUND_DEFAULT;

    // Both are allocated once in initViews and reused on every draw; onDraw sets a new shader on
    // the paint each time and resets the path.
    private Paint mPaint;
    private Path path;

    public RoundImageView(Context context) {
        super(context);
        // With no attributes the view stays in MODE_NONE with the default radius until setType is
        // called.
        currRound = dp2px(10);
        initViews();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no theme attribute supplies default style values.
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is set before attributes are read because it is the fallback when the radian
        // attribute is absent.
        currRound = dp2px(10);
        obtainStyledAttrs(context, attrs, defStyleAttr);
        initViews();
    }

    private int dp2px(final float dpValue) {
        // Scales by display density and truncates, e.g. 10dp at density 2.75 gives 27.5, returned
        // as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    // Renders the drawable into a bitmap the size of the whole view, with the image matrix applied
    // so the picture is placed as the scale type wants. Non-opaque drawables get ARGB_8888 to keep
    // alpha; opaque ones use the smaller RGB_565. A view with zero width or height makes
    // createBitmap throw, which lands in the catch and returns null.
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(
                    getWidth(), getHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = getImageMatrix();
            if (matrix != null) {
                canvas.concat(matrix);
            }
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private void initViews() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    private void obtainStyledAttrs(Context context, AttributeSet attrs, int defStyle) {
        // A null array means the package's R has no RoundImageView styleable, so the view keeps
        // plain-image defaults and reads no attributes.
        int[] arrRoundImageView = ResourceUtils.getStyleableArray(context, "RoundImageView");
        if (arrRoundImageView == null) {
            currMode = MODE_NONE;
            modeRoundType = MODE_ROUND_DEFAULT;
            return;
        }

        // Each attribute is read only when it is set, so missing ones keep the defaults; every
        // index comes from an R$styleable field looked up by name.
        TypedArray a = context.obtainStyledAttributes(attrs, arrRoundImageView, defStyle, 0);
        //类型
        currMode = a.hasValue(ResourceUtils.getStyleableId(context, "RoundImageView_type")) ? a.getInt(ResourceUtils.getStyleableId(context, "RoundImageView_type"), MODE_NONE) : MODE_NONE;
        //圆角弧度
        currRound = a.hasValue(ResourceUtils.getStyleableId(context, "RoundImageView_radian")) ? a.getDimensionPixelSize(ResourceUtils.getStyleableId(context, "RoundImageView_radian"), currRound) : currRound;
        //圆角样式
        modeRoundType = a.hasValue(ResourceUtils.getStyleableId(context, "RoundImageView_round_type")) ? a.getInt(ResourceUtils.getStyleableId(context, "RoundImageView_round_type"), MODE_ROUND_DEFAULT) : MODE_ROUND_DEFAULT;
        // The TypedArray goes back to the pool here and must not be used afterwards.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable == null) {
            return;
        }
        // A zero intrinsic size leaves nothing to draw; -1, meaning no intrinsic size, still
        // passes this check.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        // With no image matrix and no top or left padding the drawable is drawn as is, without any
        // shaping.
        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            drawable.draw(canvas);
        } else {
            // The count is taken before save so every exit can undo the clip and translate with
            // restoreToCount.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // getCropToPadding exists only from API 16; when it is on, drawing is clipped to the
            // padded content area in scrolled coordinates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getCropToPadding()) {
                final int scrollX = getScrollX(), scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(),
                        scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }
            // After this, (0,0) is the content's top-left corner, so the shapes below are sized to
            // content width and height.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (currMode == MODE_CIRCLE) {
                Bitmap bitmap = drawable2Bitmap(drawable);
                // No bitmap means nothing to paint, so the canvas is restored before the early
                // return.
                if (bitmap == null) {
                    canvas.restoreToCount(saveCount);
                    return;
                } else {
                    // CLAMP stretches the edge pixels past the bitmap's bounds, and the shader
                    // maps bitmap pixels from the translated origin.
                    Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    mPaint.setShader(bitmapShader);
                    // The radius is half the content width. In circle mode onMeasure makes the
                    // view square, so the circle fills it.
                    canvas.drawCircle((getWidth() - getPaddingLeft() - getPaddingRight()) / 2, (getHeight() - getPaddingTop() - getPaddingBottom()) / 2, (getWidth() - getPaddingLeft() - getPaddingRight()) / 2, mPaint);
                }
            } else if (currMode == MODE_ROUND) {
                Bitmap bitmap = drawable2Bitmap(drawable);
                if (bitmap == null) {
                    canvas.restoreToCount(saveCount);
                    return;
                } else {
                    Shader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    mPaint.setShader(bitmapShader);
                    // Radii arrays hold x,y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners in that order. For example, {r,r,0,0,0,0,r,r} rounds
                    // only the left side. The shared path starts empty on every draw.
                    path.reset();
                    // A modeRoundType outside 0 to 8 matches no case, so nothing is drawn.
                    switch (modeRoundType) {
                        case MODE_ROUND_DEFAULT:
                            // Example: a 200x100 content area with currRound 20 gives a rect from
                            // 0,0 to 200,100 whose four corners all have radius 20.
                            canvas.drawRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), currRound, currRound, mPaint);
                            break;
                        case MODE_ROUND_TOP:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{currRound, currRound, currRound, currRound, 0, 0, 0, 0}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_BOTTOM:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{0, 0, 0, 0, currRound, currRound, currRound, currRound}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_LEFT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{currRound, currRound, 0, 0, 0, 0, currRound, currRound}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_RIGHT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{0, 0, currRound, currRound, currRound, currRound, 0, 0}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_TOP_LEFT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{currRound, currRound, 0, 0, 0, 0, 0, 0}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_TOP_RIGHT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{0, 0, currRound, currRound, 0, 0, 0, 0}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_BOTTOM_LEFT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{0, 0, 0, 0, 0, 0, currRound, currRound}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                        case MODE_ROUND_BOTTOM_RIGHT:
                            path.addRoundRect(new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()), new float[]{0, 0, 0, 0, currRound, currRound, 0, 0}, Path.Direction.CW);
                            canvas.drawPath(path, mPaint);
                            break;
                    }
                }
            } else {
                // Plain mode draws like ImageView itself: the image matrix is applied after the
                // padding translate, then the drawable is drawn.
                if (imageMatrix != null) {
                    canvas.concat(imageMatrix);
                }
                drawable.draw(canvas);
            }
            // Undoes the save, clip and translate on the normal path.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Circle mode measures normally and then shrinks to the smaller side, e.g. 300x200 becomes
        // 200x200, so the circle fits both ways.
        if (currMode == MODE_CIRCLE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = Math.min(getMeasuredHeight(), getMeasuredWidth());
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * @param isCircle true 圆形 false 圆角
     * @param radian   半径
     */
    public void setType(Boolean isCircle, int radian) {
        // A round request converts radian from dp; a circle request leaves currRound as it was.
        if (!isCircle) {
            currMode = MODE_ROUND;
            currRound = dp2px(radian);
        } else {
            currMode = MODE_CIRCLE;
        }
        // invalidate only schedules a redraw; the square size for circle mode comes from onMeasure
        // on the next layout pass.
        invalidate();
    }
}
