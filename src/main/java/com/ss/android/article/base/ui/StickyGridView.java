/*
 * Makes a GridView size its height to all of its rows by replacing the offered height spec before
 * the normal measure.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StickyGridView extends GridView {
   public static ChangeQuickRedirect changeQuickRedirect;

   public StickyGridView(Context context) {
      super(context);
   }

   public StickyGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12690, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12690, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         // measure with an unbounded height so all rows are shown
         super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
      }

   }
}
