/*
 * A ViewPager that adds no behaviour of its own; its one constructor takes layout attributes, so
 * it is built by inflating XML and has no Context-only constructor.
 */
package com.draterel.keybook.english10.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that fragment_view_pager inflates around the PhotoView pages.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
