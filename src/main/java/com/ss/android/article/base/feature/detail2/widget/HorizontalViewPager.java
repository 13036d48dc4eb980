/*
 * View pager whose paging can be switched off. While canTouch is false, it neither intercepts nor
 * handles touches, so children keep them and unconsumed events return to the parent. Touch starts
 * allowed, and over-scroll effects are always on.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.common.ui.view.SSViewPager;

public class HorizontalViewPager extends SSViewPager { 
	private boolean canTouch; 
	
	
	public HorizontalViewPager(Context context) {
		super(context);
		init();
	} 

	public HorizontalViewPager(Context context, AttributeSet attrs) { 
		super(context, attrs);
		init();
	}

	private void init() {
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        canTouch = true;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        if (canTouch && super.onInterceptTouchEvent(ev)) { 
        	return true;
        }
        return false;
    } 
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canTouch && super.onTouchEvent(ev);
    }

    public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}
}
