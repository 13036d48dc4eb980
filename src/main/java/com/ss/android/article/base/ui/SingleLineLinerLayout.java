/*
 * Shows category entries as clickable text items and lays out only as many as fit on one line.
 * setData turns each entry with a non-empty name and openUrl into an inflated item view. onMeasure
 * measures children left to right until one overflows the offered width. onLayout repeats that fit
 * test to place the fitting children and records their count in displayNumbers; children after the
 * first overflow are neither counted nor placed.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.module.OpenLinkInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleLineLinerLayout extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	Context context;
	List<OpenLinkInfo> categoryItems;
	String categoryName;
	long timestamp;
	private LayoutInflater inflater;
	/**
	 * Rows built by onLayout; after an overflow, the first row holds the fitting children and an
	 * empty second row follows.
	 */
	private List<List<View>> rows = new ArrayList();
	/**
	 * Height of each row, parallel to rows by index.
	 */
	private List<Integer> rowHeights = new ArrayList();
	/**
	 * Number of children that fit in the last layout pass, so getDisplayNumbers is only current
	 * after layout.
	 */
	private int displayNumbers;
	
	public SingleLineLinerLayout(Context context) {
		super(context);
		this.context = context;
		initInflater();
	}
	
	public SingleLineLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initInflater();
	}
	
	public SingleLineLinerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initInflater();
	}
	
	private View createItemView(int position) {
		View v;
		
		if (PatchProxy.isSupport(new Object[] {Integer.valueOf(position)},
				this, changeQuickRedirect, false, 12688, new Class[] { int.class },
				View.class)) {
			
			v = (View) PatchProxy.accessDispatch(
					new Object[] { Integer.valueOf(position) }, this,
					changeQuickRedirect, false, 12688, new Class[] { int.class },
					View.class);
			
		} else {
			// Inflated without a parent, so addView gives the item LinearLayout's default params,
			// a MarginLayoutParams subclass that the casts in onMeasure and onLayout rely on.
			v = this.inflater.inflate(AppResources.Layout2.categoryItemLayout, null);
			TextView v1 = (TextView)v.findViewById(AppResources.Id.categoryNameView);
			v1.setText(this.categoryItems.get(position).name);
			// The tag holds the entry's openUrl, and the listener receives this layout and the
			// entry's index in categoryItems.
			v1.setTag((this.categoryItems.get(position)).openUrl);
			v1.setOnClickListener(new ChannelWordClickListener(this, position));
		}
		return v;
	}
	
	private void initInflater() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, 12684, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12684, new Class[0], Void.TYPE);
		} else {
			this.inflater = LayoutInflater.from(getContext());
		}
	}
	
	public int getDisplayNumbers() {
		return this.displayNumbers;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		
		if (PatchProxy.isSupport(
				new Object[] { new Byte((byte) (changed ? 1 : 0)),
						Integer.valueOf(l), Integer.valueOf(t),
						Integer.valueOf(r), Integer.valueOf(b) },
				this,
				changeQuickRedirect,
				false,
				12686,
				new Class[] { Boolean.TYPE, Integer.TYPE, Integer.TYPE,
						Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
			
			PatchProxy.accessDispatch(new Object[] {
					new Byte((byte) (changed ? 1 : 0)), Integer.valueOf(l),
					Integer.valueOf(t), Integer.valueOf(r),
					Integer.valueOf(b) }, this, changeQuickRedirect,
					false, 12686, new Class[] { Boolean.TYPE, Integer.TYPE,
							Integer.TYPE, Integer.TYPE, Integer.TYPE },
					Void.TYPE);
		} else {
			this.rows.clear();
			this.rowHeights.clear();
			this.displayNumbers = 0;
			int width = getWidth();
			int left = getPaddingLeft();
			int top = getPaddingTop();
			List<View> views = new ArrayList<View>();
			int childCount = getChildCount();
			// only the children that fit on a single line are kept
			for (int i = 0; i < childCount; i++) {
				View childAt = getChildAt(i);
				MarginLayoutParams param = (MarginLayoutParams) childAt.getLayoutParams();
				int measuredWidth = childAt.getMeasuredWidth();
				int childMeasureHeight = childAt.getMeasuredHeight();
				// Same fit test as onMeasure: left already includes paddingLeft and earlier
				// children, and paddingRight must still fit after this child.
				if (param.leftMargin + measuredWidth + param.rightMargin + getPaddingRight() + left > width) {
					// top starts at paddingTop and is raised to the tallest child plus its
					// vertical margins; it becomes the row height.
					this.rowHeights.add(top);
					this.rows.add(views);
					if (this.displayNumbers == 0) {
						this.displayNumbers = views.size();
					}
					views = new ArrayList<View>();
					// The break leaves later children out of rows, so this pass gives them no
					// layout call, and the empty list above becomes a second row.
					break;
				}
				left += measuredWidth + param.leftMargin+ param.rightMargin;
				top = Math.max(top, childMeasureHeight + param.topMargin + param.bottomMargin);
				views.add(childAt);
			}
			this.rowHeights.add(top);
			this.rows.add(views);
			// Without an overflow, the count comes from the first row; when the very first child
			// overflows, both paths give 0.
			if (this.displayNumbers == 0) {
				this.displayNumbers = ((List) this.rows.get(0)).size();
			}
			int mViewLeft = getPaddingLeft();
			int mViewTop = getPaddingTop();
			int rowCount = rows.size();
			
			int row = 0;
			while (true) {
				if (row >= rowCount) {
					return;
				}
				// Each row is placed from paddingLeft, and mViewTop then advances by that row's
				// height.
				final List rowViews = (List) this.rows.get(row);
				final int rowHeight = this.rowHeights.get(row).intValue();
				Log.e("SingleLineLinerLayout", "第" + row + "行 ："
						+ rowViews.size() + " , " + rowViews);
				Log.e("SingleLineLinerLayout", "第" + row + "行， ：" + rowHeight);
				for (int j = 0; j < rowViews.size(); j++) {
					View child = (View) rowViews.get(j);
					if (child.getVisibility() != View.GONE) {
						MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
						int childLeft = childParams.leftMargin + mViewLeft;
						int childTop = childParams.topMargin + mViewTop;
						int childRight = childLeft + child.getMeasuredWidth();
						int childBottom = childTop + child.getMeasuredHeight();
						Log.e("SingleLineLinerLayout", child
								+ " , l = " + childLeft + " , t = " + childTop
								+ " , r =" + childRight + " , b = " + childBottom);
						child.layout(childLeft, childTop, childRight, childBottom);
						mViewLeft += child.getMeasuredWidth()
								+ childParams.rightMargin
								+ childParams.leftMargin;
					}
				}
				mViewLeft = getPaddingLeft();
				row += 1;
				mViewTop += rowHeight;
			}
		}
	}
		
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (PatchProxy.isSupport(
				new Object[] { Integer.valueOf(widthMeasureSpec),
						Integer.valueOf(heightMeasureSpec) }, this, changeQuickRedirect,
				false, 12685, new Class[] { Integer.TYPE, Integer.TYPE },
				Void.TYPE)) {
			
			PatchProxy.accessDispatch(
					new Object[] { Integer.valueOf(widthMeasureSpec),
							Integer.valueOf(heightMeasureSpec) }, this,
					changeQuickRedirect, false, 12685, new Class[] {
							Integer.TYPE, Integer.TYPE }, Void.TYPE);
		} else {
			// The size set by super.onMeasure is overwritten by setMeasuredDimension below.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
			
			// width starts with both paddings; height starts with vertical padding and is then
			// raised to the tallest child, not added to it.
			int width = 0 + this.getPaddingLeft() + this.getPaddingRight();
			int height = getPaddingTop() + getPaddingBottom();
			int count = getChildCount();
			int voldHeight = 0;
			int vheight = 0;
			
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
				
				int childWidth = child.getMeasuredWidth();
				int horizontalMargins = childParams.leftMargin + childParams.rightMargin;
				
				int childHeight = child.getMeasuredHeight() + childParams.topMargin;
				int childTotalHeight = childParams.bottomMargin + childHeight;
				
				// Example: widthSize 300, padding 10 on each side, and three children 100 wide
				// with no margins. width goes 20, 120, 220; the third child fails because 320 >
				// 300, so voldHeight becomes max(220, 100) = 220.
				if (width + (childWidth + horizontalMargins) > widthSize) {
					// voldHeight holds the width result; when the first child alone overflows, it
					// takes that child's full width.
					voldHeight = Math.max(width, childWidth + horizontalMargins);
					vheight += height;
					break;
				}
				width += childWidth + horizontalMargins;
				height = Math.max(height, childTotalHeight);
				// Reached only when every child fits; with no children, both results stay 0,
				// padding included.
				if (i == count - 1) {
					voldHeight = Math.max(voldHeight, width);
					vheight += height;
				}
			}
			// Under EXACTLY, the offered size is used; otherwise the one-line sizes above are used
			// with no cap at an AT_MOST limit.
			setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : voldHeight,
					heightMode == View.MeasureSpec.EXACTLY ? heightSize : vheight);
		}
	}
	
	public void setCategoryName(String categoryName2) {
		this.categoryName = categoryName2;
	}
	
	public void setData(List<OpenLinkInfo> items) {
		if(PatchProxy.isSupport(new Object[] {items}, this, changeQuickRedirect, false, 12687, new Class[] {List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {items}, this, changeQuickRedirect, false, 12687, new Class[] {List.class}, Void.TYPE);
		} else {
			this.categoryItems = items;

			removeAllViews();
			// Entries lacking a name or openUrl get no view, so child indexes can differ from
			// categoryItems indexes; createItemView is given the categoryItems index.
			if ((this.categoryItems != null) && (this.categoryItems.size() != 0)) {
				String name = null;
				String openUrl = null;
				for (int i = 0;; i++) {
					if (i >= this.categoryItems.size()) {
						return;
					}
					name = this.categoryItems.get(i).name;
					openUrl = this.categoryItems.get(i).openUrl;
					if ((name != null) && (!StringUtils.isEmpty(name)) && (openUrl != null) && (!StringUtils.isEmpty(openUrl))) {
						addView(createItemView(i));
					}
				}
			}
		}
	}
}
