package com.ss.android.article.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.common.view.ScrollDownLayout;

/**
 * The profile page's header frame: the page's tabs slide down to show the profile header.
 */
public class ProfileScrollDownLayout extends ScrollDownLayout {

    public ProfileScrollDownLayout(Context context) {
        super(context);
    }

    public ProfileScrollDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
