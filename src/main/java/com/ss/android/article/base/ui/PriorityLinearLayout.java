/*
 * Lays out children in one horizontal row: each child's horizontalPriority decides whether it is
 * shown, and its verticalPriority decides where it sits. sortChildren fills two lists of the same
 * children, each kept in ascending order of one priority by findInsertPosition. The measure pass
 * walks the horizontal list from the highest priority down, measures each child that still fits,
 * and marks it in its params' layoutFlags; every child that does not fit is unmarked. The layout
 * pass walks the vertical list left to right, placing marked children and collapsing the rest.
 * sortChildren must have run, as onFinishInflate does, for any child to be measured or placed.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

import java.util.ArrayList;
import java.util.List;

public class PriorityLinearLayout extends ViewGroup {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Children in ascending horizontalPriority order, read by measureHorizontal.
    */
   private ArrayList<View> horizontalChildren = new ArrayList<View>();
   /**
    * onMeasure measures only while this is 0.
    */
   private int suppressMeasure = 0;
   private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
   /**
    * Children in ascending verticalPriority order; this order is the left-to-right placement in
    * onLayout.
    */
   private ArrayList<View> verticalChildren = new ArrayList<View>();

   public PriorityLinearLayout(Context context) {
      super(context);
   }

   public PriorityLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   /**
    * Orientation 0 compares horizontalPriority and any other value compares verticalPriority; for
    * example, priorities 3 and 5 give -2, so the first sorts before the second.
    */
   private static int compareLayoutParams(PriorityLinearLayout.ImageLayoutParams first, PriorityLinearLayout.ImageLayoutParams second, int orientation) {
      return orientation == 0 ? first.horizontalPriority - second.horizontalPriority : first.verticalPriority - second.verticalPriority;
   }

   // binary search for the index that keeps the list sorted by priority
   private static int findInsertPosition(View child, List<View> children, int orientation) {
      // When a patch is installed through changeQuickRedirect, PatchProxy runs it in place of the
      // body; the same guard opens many methods below.
      boolean patched = PatchProxy.isSupport(new Object[]{child, children, new Integer(orientation)}, (Object)null, changeQuickRedirect, true, 12632, new Class[]{View.class, List.class, Integer.TYPE}, Integer.TYPE);
      int position;
      if(patched) {
         position = ((Integer)PatchProxy.accessDispatch(new Object[]{child, children, new Integer(orientation)}, (Object)null, changeQuickRedirect, true, 12632, new Class[]{View.class, List.class, Integer.TYPE}, Integer.TYPE)).intValue();
      } else if(children.size() == 0) {
         position = 0;
      } else {
         // The cast requires every child to carry ImageLayoutParams, which checkLayoutParams
         // enforces when a child is added.
         PriorityLinearLayout.ImageLayoutParams params = (PriorityLinearLayout.ImageLayoutParams)child.getLayoutParams();
         int lastIndex = children.size() - 1;
         // A tie with the first element inserts before it and a tie with the last inserts after
         // it, so children of equal priority keep no fixed relative order.
         if(compareLayoutParams(params, (PriorityLinearLayout.ImageLayoutParams)children.get(0).getLayoutParams(), orientation) <= 0) {
            position = 0;
         } else if(compareLayoutParams(params, (PriorityLinearLayout.ImageLayoutParams)children.get(lastIndex).getLayoutParams(), orientation) >= 0) {
            position = lastIndex + 1;
         } else if(1 == lastIndex) {
            position = lastIndex;
         } else {
            // Example with priorities [1,3,5,7] and a child of 4: middle is 1 and 4 > 3, so the
            // search recurses on [3,5,7] and adds 1. There middle is 1 and 4 < 5, so it recurses
            // on [3], which returns 1 because 4 >= 3. The result is 1 + 1 = 2, giving [1,3,4,5,7].
            int middle = (0 + lastIndex) / 2;
            int result = compareLayoutParams(params, (PriorityLinearLayout.ImageLayoutParams)children.get(middle).getLayoutParams(), orientation);
            if(result == 0) {
               position = middle;
            } else if(result < 0) {
               position = findInsertPosition(child, children.subList(0, middle), orientation);
            } else {
               // The right sublist starts at middle, so middle is added to turn its local index
               // into one for the whole list.
               position = findInsertPosition(child, children.subList(middle, lastIndex + 1), orientation) + middle;
            }
         }
      }

      return position;
   }

   private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
      if(!PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12634, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         int widthSize = MeasureSpec.getSize(widthMeasureSpec);
         int usedWidth = this.getPaddingLeft() + this.getPaddingRight();
         int verticalPadding = this.getPaddingBottom() + this.getPaddingTop();
         // Starts at the end of the list, the highest horizontalPriority, and usedWidth starts
         // with both paddings.
         int index = this.horizontalChildren.size() - 1;
         int usedHeight = verticalPadding;

         View child;
         PriorityLinearLayout.ImageLayoutParams params;
         // measure children from the highest priority down while they still fit
         for(; index >= 0 && usedWidth < widthSize; --index) {
            child = this.horizontalChildren.get(index);
            if(child.getVisibility() != View.GONE) {
               params = (PriorityLinearLayout.ImageLayoutParams)child.getLayoutParams();
               // The fit test uses the declared params.width, so with WRAP_CONTENT (-2) or
               // MATCH_PARENT (-1) it passes whenever the margins fit. On break, index still
               // points at this child, so the loop below unmarks it too.
               if(params.leftMargin + usedWidth + params.rightMargin + params.width > widthSize) {
                  break;
               }

               usedWidth += params.leftMargin + params.rightMargin;
               // usedWidth already includes this child's margins, so getChildMeasureSpec offers
               // only the width still left; the height spec subtracts vertical padding and this
               // child's vertical margins.
               child.measure(getChildMeasureSpec(widthMeasureSpec, usedWidth, params.width), getChildMeasureSpec(heightMeasureSpec, params.topMargin + verticalPadding + params.bottomMargin, params.height));
               // Bit 1 marks the child as fitting; onLayout places only children with this bit
               // set.
               params.layoutFlags |= 1;
               usedWidth += child.getMeasuredWidth();
               usedHeight = Math.max(child.getMeasuredHeight() + verticalPadding + params.topMargin + params.bottomMargin, usedHeight);
            }
         }

         // the remaining children do not fit and are not laid out
         while(index >= 0) {
            child = this.horizontalChildren.get(index);
            if(child.getVisibility() != View.GONE) {
               params = (PriorityLinearLayout.ImageLayoutParams)child.getLayoutParams();
               // -2 clears bit 1 and keeps the other bits; GONE children keep their old flag,
               // since onLayout skips them anyway.
               params.layoutFlags &= -2;
            }

            --index;
         }

         int measuredWidth = Math.max(usedWidth, this.getSuggestedMinimumWidth());
         int measuredHeight = Math.max(usedHeight, this.getSuggestedMinimumHeight());
         // resolveSize takes the spec's size under EXACTLY and caps the wanted size under AT_MOST.
         this.setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
      } else {
         PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12634, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      }

   }

   public PriorityLinearLayout.ImageLayoutParams createDefaultParams() {
      PriorityLinearLayout.ImageLayoutParams params;
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12637, new Class[0], PriorityLinearLayout.ImageLayoutParams.class)) {
         params = (PriorityLinearLayout.ImageLayoutParams)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12637, new Class[0], PriorityLinearLayout.ImageLayoutParams.class);
      } else {
         // Both dimensions wrap the content; both priorities start at 0.
         params = new PriorityLinearLayout.ImageLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      }

      return params;
   }

   public PriorityLinearLayout.ImageLayoutParams createLayoutParams(AttributeSet attrs) {
      PriorityLinearLayout.ImageLayoutParams params;
      if(PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 12636, new Class[]{AttributeSet.class}, PriorityLinearLayout.ImageLayoutParams.class)) {
         params = (PriorityLinearLayout.ImageLayoutParams)PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, 12636, new Class[]{AttributeSet.class}, PriorityLinearLayout.ImageLayoutParams.class);
      } else {
         params = new PriorityLinearLayout.ImageLayoutParams(this.getContext(), attrs);
      }

      return params;
   }

   @Override
   public boolean checkLayoutParams(LayoutParams params) {
      // Returning false for other params makes ViewGroup convert them through
      // generateLayoutParams(LayoutParams) in addView, which keeps the casts elsewhere in this
      // class valid.
      return params instanceof PriorityLinearLayout.ImageLayoutParams;
   }

   @Override
   public LayoutParams generateDefaultLayoutParams() {
      return this.createDefaultParams();
   }

   @Override
   public LayoutParams generateLayoutParams(AttributeSet attrs) {
      return this.createLayoutParams(attrs);
   }

   @Override
   public LayoutParams generateLayoutParams(LayoutParams source) {
      LayoutParams params;
      if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 12638, new Class[]{LayoutParams.class}, LayoutParams.class)) {
         params = (LayoutParams)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 12638, new Class[]{LayoutParams.class}, LayoutParams.class);
      } else {
         // Width and height come from source; the priorities are 0 and both align flags are false.
         params = new PriorityLinearLayout.ImageLayoutParams(source);
      }

      return params;
   }

   @Override
   public void onFinishInflate() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12630, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12630, new Class[0], Void.TYPE);
      } else {
         super.onFinishInflate();
         // Inflation has added the XML children by now, so both priority lists can be built from
         // them.
         this.sortChildren();
      }

   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      if(PatchProxy.isSupport(new Object[]{new Byte((byte)(changed?1:0)), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 12635, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Byte((byte)(changed?1:0)), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 12635, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else {
         int height = bottom - top;
         int childLeft = this.getPaddingLeft();
         int count = this.verticalChildren.size();

         // Placement order follows verticalPriority, independent of which children fit by
         // horizontalPriority.
         for(int i = 0; i < count; ++i) {
            View child = this.verticalChildren.get(i);
            PriorityLinearLayout.ImageLayoutParams params = (PriorityLinearLayout.ImageLayoutParams)child.getLayoutParams();
            if(child.getVisibility() != View.GONE) {
               if((params.layoutFlags & 1) == 0) {
                  // An unmarked child gets a zero-size frame at the origin, so it takes no space
                  // in the row.
                  child.layout(0, 0, 0, 0);
               } else {
                  int x = params.leftMargin + childLeft;
                  int y;
                  // alignTop wins when both flags are set.
                  if(params.alignTop) {
                     y = 0 + (params.topMargin + this.getPaddingTop());
                  } else if(params.alignBottom) {
                     y = height - this.getPaddingBottom() - params.bottomMargin - child.getMeasuredHeight();
                  } else {
                     // Centering uses the full height and ignores padding and margins; a 40 px
                     // child in a 100 px row gets y = 30.
                     y = (height - child.getMeasuredHeight()) / 2;
                  }

                  child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                  // Only placed children advance childLeft, so unmarked ones leave no gap.
                  childLeft = child.getMeasuredWidth() + x + params.rightMargin;
               }
            }
         }
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12633, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12633, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      } else if(this.suppressMeasure == 0) {
         this.measureHorizontal(widthMeasureSpec, heightMeasureSpec);
      }

   }

   /**
    * Rebuilds both lists from the current children, so it must run again after children are added
    * or removed. Each child is inserted once into each list.
    */
   public void sortChildren() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12631, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12631, new Class[0], Void.TYPE);
      } else {
         this.horizontalChildren.clear();
         this.verticalChildren.clear();
         int count = this.getChildCount();

         for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            this.horizontalChildren.add(findInsertPosition(child, this.horizontalChildren, 0), child);
            this.verticalChildren.add(findInsertPosition(child, this.verticalChildren, 1), child);
         }
      }

   }

   @Override
   public boolean shouldDelayChildPressedState() {
      // Returning false lets children show their pressed state at once rather than after the tap
      // delay used for scrolling containers.
      return false;
   }

   /**
    * layoutFlags carries the fit mark that measureHorizontal writes and onLayout reads.
    */
   public static class ImageLayoutParams extends MarginLayoutParams {
      public boolean alignBottom;
      public boolean alignTop;
      public int horizontalPriority;
      private int layoutFlags;
      public int verticalPriority;

      public ImageLayoutParams(int width, int height) {
         super(width, height);
         this.alignTop = false;
      }

      public ImageLayoutParams(Context context, AttributeSet attrs) {
         super(context, attrs);
         this.alignTop = false;
         // When an attribute is absent, the priorities default to 0 and both align flags default
         // to false; the TypedArray is recycled after reading.
         TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.ImageLayoutParams);
         this.horizontalPriority = array.getInt(AppResources.Styleable.horizontalPriority, 0);
         this.verticalPriority = array.getInt(AppResources.Styleable.verticalPriority, 0);
         this.alignTop = array.getBoolean(AppResources.Styleable.alignTop, false);
         this.alignBottom = array.getBoolean(AppResources.Styleable.alignBottom, false);
         array.recycle();
      }

      public ImageLayoutParams(LayoutParams source) {
         super(source);
         this.alignTop = false;
      }
   }
}
