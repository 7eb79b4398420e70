/*
 * Builds a row by inflating its layout into itself, sets the left label from the leftText
 * attribute, and keeps the right text and image views for later updates. A click anywhere on the
 * row goes to a listener object whose single method does nothing unless overridden.
 */
package com.daldedex.hospital.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldedex.hospital.R;

/**
 * A settings-style row: a label (attribute leftText), a value on the right and a right arrow.
 */
public class CustomTextView extends LinearLayout {

    private TextView rightTv;
    private ImageView rightIv;

    /**
     * The only constructor takes attributes, so the row is built from XML. With attachToRoot set
     * to true, the inflated views become this layout's own children.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_custom_text, this, true);
        rightTv = (TextView) findViewById(R.id.tv_ctRight);
        rightIv = (ImageView) findViewById(R.id.iv_ctRight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        ((TextView) findViewById(R.id.tv_ctLeft)).setText(a.getString(R.styleable.CustomTextView_leftText));
        // Recycled once the label is read; the TypedArray must not be used after this.
        a.recycle();
    }

    /** Shows text on the right; icon, when given, replaces the arrow. */
    public void setRightTv(CharSequence text, Drawable icon) {
        rightTv.setText(text);
        // A null icon leaves the current image in place, whether that is the arrow or an earlier
        // icon.
        if (icon != null) {
            rightIv.setImageDrawable(icon);
        }
    }

    public void hideRightIv() {
        rightIv.setVisibility(GONE);
    }

    public void setOnTextViewClickListener(final OnTextViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured when it is set and must be non-null, or the click
                // throws.
                listener.onTextViewClick();
            }
        });
    }

    public static class OnTextViewClickListener {
        public void onTextViewClick() {
        }
    }
}
