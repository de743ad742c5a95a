package com.pelvolix.aq.redpag.view.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelvolix.aq.redpag.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line marquee: shows the texts given to startWithList one after another, each for
 * FLIP_INTERVAL ms, and starts again from the first after the last. Two TextViews take turns;
 * the one coming in gets the next text just before it is shown.
 */
public class MarqueeView<T> extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    private final List<T> messages = new ArrayList<>();
    private int position;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        addView(createTextView(context));
        addView(createTextView(context));
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.text_color_7c2422));
        return textView;
    }

    /**
     * Shows the first text at once and, with more than one, flips to the next every
     * FLIP_INTERVAL ms. A new list replaces the previous one.
     */
    public void startWithList(List<T> list) {
        stopFlipping();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        position = 0;
        setDisplayedChild(0);
        ((TextView) getChildAt(0)).setText(messages.isEmpty() ? "" : String.valueOf(messages.get(0)));
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        if (!messages.isEmpty()) {
            position = (position + 1) % messages.size();
            TextView next = (TextView) getChildAt((getDisplayedChild() + 1) % getChildCount());
            next.setText(String.valueOf(messages.get(position)));
        }
        super.showNext();
    }
}
