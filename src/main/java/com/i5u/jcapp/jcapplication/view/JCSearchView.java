/*
 * Support-library SearchView restyled right after construction: each constructor lets the
 * superclass inflate its layout, then initStyle hides the magnifier icon, clears the search plate
 * background and gives the edit frame a custom drawable.
 */
package com.i5u.jcapp.jcapplication.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.i5u.jcapp.jcapplication.R;

public class JCSearchView extends SearchView {
    public JCSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    public JCSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public JCSearchView(Context context) {
        super(context);
        initStyle();
    }

    /**
     * Each lookup assumes its id is in the layout the superclass inflated; a missing view would
     * throw a NullPointerException on the next call.
     */
    private void initStyle(){
        ImageView icon = (ImageView) this.findViewById(R.id.search_mag_icon);
        icon.setImageDrawable(null);

        View search = this.findViewById(R.id.search_plate);
        search.setBackground(null);

        View editframe = this.findViewById(R.id.search_edit_frame);
        editframe.setBackground(getResources().getDrawable(R.drawable.reacdrawable));
    }
}
