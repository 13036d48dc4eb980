/*
 * Tests whether a touch moved little enough between down and up to count as a tap, checking each
 * axis separately against the slop.
 */
package com.ss.android.article.base.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchSlop {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 判断down到up的位置距离是否在点击的可能范围内。
	 */
	public static boolean isWithinTapSlop(int thisDownX, int thisDownY,
										  int thisUpX, int thisUpY, int touchSlop) {
		if (PatchProxy.isSupport(new Object[]{thisDownX, thisDownY, thisUpX, thisUpY, touchSlop}, null, changeQuickRedirect, true, 12140, new Class[]{int.class, int.class, int.class, int.class, int.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{thisDownX, thisDownY, thisUpX, thisUpY, touchSlop}, null, changeQuickRedirect, true, 12140, new Class[]{int.class, int.class, int.class, int.class, int.class}, Boolean.TYPE)).booleanValue();
		} else {
			// Both offsets must be strictly below the slop: down (10,10), up (17,12) and slop 8
			// give offsets 7 and 2, a tap; with slop 7 the x offset fails.
			return Math.abs(thisUpX - thisDownX) < touchSlop && Math.abs(thisUpY - thisDownY) < touchSlop;
		}
	}

}
