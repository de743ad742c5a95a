/*
 * A placeholder FrameLayout that inflates its own layout into itself, keeps the image, hint text
 * and container views it finds there, and lets callers change the picture, the background colour
 * and the hint text. Clicks on the container go to an optional OnEmptyViewClickListener. Each
 * constructor runs initView, so the child views exist before any setter can be called.
 */
package com.pelvolix.aq.mainlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.aq.mainlibrary.R;

public class EmptyView extends FrameLayout {
    private ImageView iv_empty;
    private TextView tv_empty_hint;
    private LinearLayout llEmptyView;
    private Context context;

    /**
     * May stay null; it is checked on each click, so it can be set or replaced at any time after
     * construction.
     */
    OnEmptyViewClickListener listener;


    public EmptyView(Context context) {
        super(context);
        initView(context);
    }


    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.base_main_layout_empty_view, this);
        iv_empty = findViewById(R.id.iv_empty_view);
        llEmptyView = findViewById(R.id.ll_empty_view);
        tv_empty_hint = findViewById(R.id.tv_empty_msg);

        // The listener field is read when the click happens, not when this handler is made, so a
        // later setListener call still takes effect.
        llEmptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setEmptyPic(int emptyPic) {
        iv_empty.setImageResource(emptyPic);
    }

    public void setBackColor(int backColor) {
        // backColor must be a colour resource id, not an ARGB value; it is resolved through the
        // context stored in initView.
        llEmptyView.setBackgroundColor(this.context.getResources().getColor(backColor));
    }


    public void setEmptyText(String msg) {
        tv_empty_hint.setText(msg);

    }


    public void setListener(OnEmptyViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmptyViewClickListener {
        void onClick();
    }

}
