/*
 * Sets up a seven-column grid with one pixel between cells on a coloured background, for the
 * calendar cells. The constructor casts its context to Activity to read the display width, so it
 * needs an Activity context.
 */
package com.dradanix.sf.model;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dradanix.sf.R;

public final class CalendarGridView extends GridView {
    private Context context;

    public CalendarGridView(Context context) {
        super(context);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setNumColumns(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);
        setBackgroundColor(getResources().getColor(R.color.calendar_background));
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth() / 7;
        // The left padding is half the pixels left over when the width is split into seven whole
        // columns; a width of 1080 gives columns of 154, which leaves 2 pixels, so the padding is
        // 1.
        setPadding((display.getWidth() - (width * 7)) / 2, 0, 0, 0);
    }
}
