/*
 * Radio button that keeps RadioButton's checked state, click handling and group behaviour but
 * paints none of its own content.
 */
package com.i5u.jcapp.jcapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class BackRadioButton extends RadioButton {

    private int color = 0x3C6EA9;
    private String text ;

    public BackRadioButton(Context context) {
        super(context);
    }

    public BackRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * View.draw paints the background before calling onDraw, so a background set on this view
     * still shows; only the radio circle and the label are skipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Intentionally draws nothing.
    }
}
