/*
 * Lays out child image views either as a grid of equal tiles or, when it holds exactly one child,
 * as one tile sized from a stored image size. onMeasure computes each child's size and top-left
 * offset and stores the offset in the child's LayoutParams. onLayout then places each child at
 * that offset, so a measure pass must come before layout. Spacing and column count come from XML
 * attributes; the single-image size, its display type and a fixed tile height come from setters
 * and take effect on the next measure.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.util.ImageSizer;

/*图片的网格布局：单张图片按图片尺寸显示，4 张时为 2 列，其余按列数排列*/

public class ThumbGridLayout extends ViewGroup {
    /**
     * PatchProxy checks this at the start of each redirectable method; when it reports support,
     * the call goes through accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

	private int verticalSpacing = 0;
	private int horizontalSpacing = 0;
	private int columnCount = 0;
	
	private int singleImageWidth = 0;
	private int singleImageHeight = 0;
	/**
	 * Selects how onMeasure sizes a single image: 2 and 0 pick the two margin-based fits, and any
	 * other value picks the plain fit.
	 */
	private int singleImageUiType = 1;
	/**
	 * Fixed tile height in pixels; zero or below keeps tiles square.
	 */
	private int itemHeight = -1;

	public ThumbGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attributes default to no spacing and three columns; negative results are clamped below.
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.ThumbGridLayout, defStyle, 0);
		verticalSpacing = a.getDimensionPixelOffset(AppResources.Styleable.ThumbGridLayout_verticalSpacing, 0);
		horizontalSpacing = a.getDimensionPixelOffset(AppResources.Styleable.ThumbGridLayout_horizontalSpacing, 0);
		columnCount = a.getInt(AppResources.Styleable.ThumbGridLayout_columnCount, 3);
		a.recycle();

		if(verticalSpacing < 0) {
			verticalSpacing = 0;
		}

		if(horizontalSpacing < 0) {
			horizontalSpacing = 0;
		}

		if(columnCount < 0) {
			columnCount = 3;
		}	
	}

	public ThumbGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);     
	}

	public ThumbGridLayout(Context context) {
		this(context, null);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 13154, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 13154, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}

		int layoutHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int paddingTop = getPaddingTop();

		int paddingLeft = getPaddingLeft();

		// Tile widths are derived from the parent's width, so a width spec that carries no size is
		// rejected.
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			throw new IllegalArgumentException("Not support UNSPECIFIED mode in width!");
		}

		int childCount = getChildCount();
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int realColumnCount = columnCount;

		// The single-image path needs both stored dimensions to be positive; otherwise a lone
		// child is laid out as an ordinary grid tile.
		if (childCount == 1 && singleImageWidth > 0 && singleImageHeight > 0) {
			ImageSizer.ImageSize imageSize = new ImageSizer.ImageSize(singleImageWidth, singleImageHeight);
			// 按单图的显示类型计算尺寸
			if(singleImageUiType == 2) {
				// The margin passed is the screen width minus the width this view was given, which
				// is the horizontal space outside the grid.
				ImageSizer.fitImageWithMargin(imageSize, ViewUtils.getScreenWidth(getContext()) - parentWidth);
			} else if(singleImageUiType == 0) {
				ImageSizer.fitWidthWithMargin(imageSize, ViewUtils.getScreenWidth(getContext()) - parentWidth);
			} else {
				ImageSizer.fitImageSize(imageSize);
			}
			// Here the height is only the fitted image height; top and bottom padding are not
			// added, unlike the grid path.
			layoutHeight = imageSize.height;
			
			View child = getChildAt(0);
			int childWidthSpec = MeasureSpec.makeMeasureSpec(imageSize.width, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(imageSize.height, MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, childHeightSpec);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			params.left = paddingLeft;
			params.top = paddingTop;
		} else {
			// Four children are arranged two per row, as a 2x2 block.
			if (childCount == 4) {
				realColumnCount = 2;
			}
			// Tile width always uses the configured columnCount, even when four children use two
			// columns, so tiles keep one size and a 2x2 block does not fill the row. Example:
			// width 300, spacing 6 and three columns give (300 - 12) / 3 = 96.
			int childWidth = (parentWidth - (columnCount - 1) * horizontalSpacing) / columnCount;
			int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
			int childHeightSpec = childWidthSpec;
			if (itemHeight > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
			}
			// Tiles are square, with height equal to width, unless itemHeight overrides them.
			int childHeight = MeasureSpec.getSize(childHeightSpec);
			int y = paddingTop;
			for (int i = 0; i < childCount; i++) {
				// Column is i modulo the column count and row is i divided by it. With three
				// columns, child 4 lands in row 1, column 1, at x = paddingLeft + 102 for 96-pixel
				// tiles and spacing 6.
				int x = paddingLeft + (i % realColumnCount) * (horizontalSpacing + childWidth);
				y = paddingTop + (i / realColumnCount) * (verticalSpacing + childHeight);
				View child = getChildAt(i);
				child.measure(childWidthSpec, childHeightSpec);
				LayoutParams params = (LayoutParams) child.getLayoutParams();
				params.left = x;
				params.top = y;
			}
			// y holds the last child's row offset, so the total covers that row plus bottom
			// padding. Five children in three columns, with 96-pixel tiles and spacing 6, give
			// paddingTop + 102 + 96 + paddingBottom.
			layoutHeight = y + childHeight;
			layoutHeight += getPaddingBottom();
		}

		// Measured width is always the full spec size, whether the mode is EXACTLY or AT_MOST.
		setMeasuredDimension(parentWidth, layoutHeight);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 13155, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 13155, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			// Positions come from the offsets stored in onMeasure. The cast relies on children
			// carrying this class's LayoutParams, which the generate methods below supply.
			child.layout(params.left, params.top, params.left + child.getMeasuredWidth(), params.top + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for foreign params makes the framework convert them through
		// generateLayoutParams when a child is added.
		return p instanceof LayoutParams;
	}

	@Override
	public ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return newDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return newLayoutParams(attrs);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return newLayoutParamsFrom(p);
	}

	/**
	 * Standard width and height params plus the pixel offset that onMeasure writes and onLayout
	 * reads.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left;
		public int top;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	public LayoutParams newDefaultLayoutParams() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13157, new Class[0], LayoutParams.class)) {
			return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13157, new Class[0], LayoutParams.class);
		}

		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public LayoutParams newLayoutParams(AttributeSet attrs) {
		if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect, false, 13158, new Class[]{AttributeSet.class}, LayoutParams.class)) {
			return (LayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect, false, 13158, new Class[]{AttributeSet.class}, LayoutParams.class);
		}

		return new LayoutParams(getContext(), attrs);
	}

	public LayoutParams newLayoutParamsFrom(ViewGroup.LayoutParams p) {
		if (PatchProxy.isSupport(new Object[]{p}, this, patchRedirect, false, 13159, new Class[]{ViewGroup.LayoutParams.class}, LayoutParams.class)) {
			return (LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, patchRedirect, false, 13159, new Class[]{ViewGroup.LayoutParams.class}, LayoutParams.class);
		}

		// Only width and height carry over; left and top stay zero until the next measure.
		return new LayoutParams(p.width, p.height);
	}
	
	/**
	 * 设置只有一张图片时使用的图片尺寸
	 * @param width
	 * @param height
	 */
	public void setSingleImageSize(int width, int height) {
		// Read only in onMeasure, and no layout is requested here. A value of zero or below for
		// either dimension disables the single-image path.
		this.singleImageWidth = width;
		this.singleImageHeight = height;
	}
	
	public void setSingleImageUiType(int uiType) {
		this.singleImageUiType = uiType;
	}
	
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}
	
	public int getChildWidth() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13156, new Class[0], Integer.TYPE)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13156, new Class[0], Integer.TYPE)).intValue();
		}
		// Estimates tile width from the screen width instead of the measured parent width, so it
		// can be called before layout. It matches onMeasure only when the grid spans the whole
		// screen.
		return (ViewUtils.getScreenWidth(getContext().getApplicationContext()) - (columnCount - 1) * horizontalSpacing) / columnCount;
	}
	
}
