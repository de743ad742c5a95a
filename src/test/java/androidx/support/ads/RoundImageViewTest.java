/*
 * Checks that RoundImageView draws the shape its attributes or setType choose. That is a rounded
 * rectangle with the given radius, a single path when only the top corners are rounded, a circle
 * whose diameter is the shorter side, or neither shape when no type is set. Each view is measured,
 * laid out and drawn at 200 x 120 px onto a Robolectric canvas shadow, whose recorded draw calls
 * are inspected, including how padding shifts the shape.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelvolix.aq.redpag.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * RoundImageView takes its shape from the RoundImageView attributes (read by name through
 * ResourceUtils) or from setType.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private float px(float dp) {
        // Converts dp to px with the activity's display metrics, so the expected radii match how
        // the view resolves dp attributes.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /** Measures the view at 200 x 120 px, lays it out and draws it; returns the recorded canvas. */
    private static ShadowLegacyCanvas draw(RoundImageView view) {
        // A solid colour gives the view something to draw, and the exact measure specs fix the
        // size so that shape coordinates can be predicted.
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The legacy canvas shadow records each round rect, path and circle call together with its
        // geometry.
        return Shadow.extract(canvas);
    }

    @Test
    public void xmlAttributesChooseShapeRadiusAndCorners() {
        AttributeSet round = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round").addAttribute(R.attr.radian, "12dp").build();
        ShadowLegacyCanvas canvas = draw(new RoundImageView(activity, round));
        assertEquals(1, canvas.getRoundRectPaintHistoryCount());
        // The 12dp radius arrives as px(12); the 0.5 px tolerance allows for rounding in the
        // dimension conversion.
        assertEquals(px(12), canvas.getDrawnRoundRect(0).rx, 0.5f);

        AttributeSet top = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round").addAttribute(R.attr.round_type, "top").build();
        canvas = draw(new RoundImageView(activity, top));
        // Rounding only the top corners is drawn as one path, not as a round rect.
        assertEquals(0, canvas.getRoundRectPaintHistoryCount());
        assertEquals(1, canvas.getPathPaintHistoryCount());

        AttributeSet circle = Robolectric.buildAttributeSet().addAttribute(R.attr.type, "circle").build();
        RoundImageView view = new RoundImageView(activity, circle);
        canvas = draw(view);
        // Circle mode measures square on the smaller side: 200 x 120 gives a width of 120 and a
        // radius of 60.
        assertEquals("circle mode is square", 120, view.getMeasuredWidth());
        assertEquals(60f, canvas.getDrawnCircle(0).radius, 0f);

        canvas = draw(new RoundImageView(activity, Robolectric.buildAttributeSet().build()));
        // Without a type attribute, neither a round rect nor a circle is drawn.
        assertEquals(0, canvas.getRoundRectPaintHistoryCount() + canvas.getCirclePaintHistoryCount());
    }

    @Test
    public void paddingOffsetsTheShapeOnceAndARedrawDrawsOneShape() {
        // the canvas is translated by the padding, so the shape starts at 0,0 and spans the content
        RoundImageView view = new RoundImageView(activity);
        view.setPadding(10, 10, 10, 10);
        view.setType(false, 6);
        // Padding of 10 on each side leaves 180 x 100 of content; the canvas is translated, so the
        // rect runs from 0 to 180 across and down to 100.
        ShadowCanvas.RoundRectPaintHistoryEvent rect = draw(view).getDrawnRoundRect(0);
        assertEquals(0f, rect.left, 0f);
        assertEquals(180f, rect.right, 0f);
        assertEquals(100f, rect.bottom, 0f);
        RoundImageView circleView = new RoundImageView(activity);
        circleView.setPadding(10, 10, 10, 10);
        circleView.setType(true, 0);
        ShadowCanvas.CirclePaintHistoryEvent circle = draw(circleView).getDrawnCircle(0);
        // Circle mode makes the view 120 square, so the content is 100 square: a radius of 50,
        // centred at 50 in the translated canvas.
        assertEquals(50f, circle.centerX, 0f);
        assertEquals(50f, circle.radius, 0f);

        AttributeSet top = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type, "round").addAttribute(R.attr.round_type, "top").build();
        RoundImageView topRounded = new RoundImageView(activity, top);
        // Drawing twice must give paths with the same number of points; a path that kept the
        // previous draw's segments would grow.
        int first = draw(topRounded).getDrawnPath(0).approximate(0.5f).length;
        assertEquals(first, draw(topRounded).getDrawnPath(0).approximate(0.5f).length);
    }

    @Test
    public void setTypeSwitchesBetweenRoundCornersAndCircle() {
        RoundImageView view = new RoundImageView(activity);
        view.setType(false, 6);
        assertEquals(px(6), draw(view).getDrawnRoundRect(0).rx, 0.5f);
        // setType on the same view switches it from a 6dp rounded rectangle to a circle for the
        // next draw.
        view.setType(true, 0);
        assertEquals(1, draw(view).getCirclePaintHistoryCount());
    }
}
