package com.ss.android.article.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.model.ShareContent;

public class U11NewBottomInfoLayout extends ViewGroup {

    /**
     * PatchProxy consults this hook at the start of each non-constructor method below. While
     * isSupport returns false, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mLocationText;
    private TextView mCellTime;
    private TextView mReadNumText;
    private TextView mBrandInfoText;
    private Context mContext;
    /**
     * Paint of mReadNumText. It is fetched on each onMeasure and used only to measure the width of
     * mInfoString.
     */
    private Paint mReadNumTextPaint;
    /**
     * Concatenation, with no separators, of the non-empty shareUrl, title and, when content is
     * empty, imageUrl. It is reset on each non-null bindData.
     */
    private String mInfoString = "";
    /**
     * mItemSpace is added once per item appended to mInfoString, so two items at 8dp reserve 16dp
     * of gap.
     */
    private int mSumSpace;
    private int mItemSpace;
    /**
     * Written by onMeasure and read by onLayout. When true, child 1 goes on a new line below child
     * 0.
     */
    private boolean mNeedChangeLine;

    public U11NewBottomInfoLayout(Context context) {
        this(context, null);
    }

    public U11NewBottomInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init inflates the children once per instance.
     */
    public U11NewBottomInfoLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchProxy reports a registered replacement for this method, the call is forwarded
        // with the same arguments and the body below is skipped. The same pattern opens each
        // method that follows.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13901, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13901, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mContext = context;
        // Inflates with this view as parent, so the inflated views become the children that
        // onMeasure and onLayout reach by index 0 and 1.
        inflate(context, AppResources.Layout2.u11_new_bottom_info_layout, this);
        mLocationText = (TextView) this.findViewById(AppResources.Id.location_text);
        mReadNumText = (TextView) this.findViewById(AppResources.Id.read_num_text);
        mBrandInfoText = (TextView) this.findViewById(AppResources.Id.brand_info_text);
        mCellTime = (TextView) this.findViewById(AppResources.Id.cell_time);
        // 8dp converted to pixels, for example 24px at a density of 3. It is added to mSumSpace
        // once per counted item.
        mItemSpace = (int) ViewUtils.dip2Px(mContext, 8);
    }

    /**
     * 绑定数据
     */
    public void bindData(ShareContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 13903, new Class[]{ShareContent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 13903, new Class[]{ShareContent.class}, Void.TYPE);
            return;
        }
        // A null content hides the view without resetting any field, so the previous mInfoString
        // and mSumSpace stay until the next non-null bind.
        if (content == null) {
            ViewUtils.setViewVisibility(this, View.GONE);
            return;
        }
        //init
        mInfoString = "";
        // Cleared together with mInfoString so that text and spacing from an earlier bind do not
        // accumulate.
        mSumSpace = 0;
        boolean info_empty = StringUtils.isEmpty(content.title) &&
                StringUtils.isEmpty(content.content) &&
                StringUtils.isEmpty(content.imageUrl) &&
                StringUtils.isEmpty(content.shareUrl);
        // With all four fields empty there is nothing to show, so the view is hidden and no new
        // layout is requested.
        if (info_empty) {
            ViewUtils.setViewVisibility(this, View.GONE);
            return;
        } else {
            ViewUtils.setViewVisibility(this, View.VISIBLE);
        }

        // shareUrl goes to mCellTime and title goes to mReadNumText, and both count towards the
        // width that onMeasure reserves.
        ViewUtils.setText(mCellTime, content.shareUrl);

        ViewUtils.setText(mReadNumText, content.title);

        if (!StringUtils.isEmpty(content.shareUrl)) {
            mInfoString += content.shareUrl;
            mSumSpace += mItemSpace;
        }
        if (!StringUtils.isEmpty(content.title)) {
            mInfoString += content.title;
            mSumSpace += mItemSpace;
        }

        // content and imageUrl share one slot. Non-empty content shows mLocationText and hides
        // mBrandInfoText; otherwise mBrandInfoText is shown with imageUrl, even when imageUrl is
        // empty. Only the imageUrl branch adds to mInfoString, so the width of content never
        // enters the wrap test.
        if (StringUtils.isEmpty(content.content)) {
            mLocationText.setVisibility(View.GONE);
            ViewUtils.setViewVisibility(mBrandInfoText, View.VISIBLE);
            ViewUtils.setText(mBrandInfoText, content.imageUrl);
            if (!StringUtils.isEmpty(content.imageUrl)) {
                mInfoString += content.imageUrl;
                mSumSpace += mItemSpace;
            }
        } else {
            mLocationText.setVisibility(View.VISIBLE);
            ViewUtils.setText(mLocationText, content.content);
            ViewUtils.setViewVisibility(mBrandInfoText, View.GONE);
        }


        // The texts changed, so a new measure pass recomputes mNeedChangeLine before the next
        // onLayout.
        requestLayout();
    }

    /**
     * Reapplies one shared text colour to all four texts and puts the location icon at the left of
     * mLocationText. Resources are read again on each call.
     */
    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13902, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13902, new Class[0], Void.TYPE);
            return;
        }
        mLocationText.setTextColor(mContext.getResources().getColor(AppResources.Color2.bottom_info_text_color));
        mLocationText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(AppResources.Drawable2.location_icon), null, null, null);
        mReadNumText.setTextColor(mContext.getResources().getColor(AppResources.Color2.bottom_info_text_color));
        mCellTime.setTextColor(mContext.getResources().getColor(AppResources.Color2.bottom_info_text_color));
        mBrandInfoText.setTextColor(mContext.getResources().getColor(AppResources.Color2.bottom_info_text_color));
    }

    /**
     * All three factories return MarginLayoutParams, which keeps the casts in onMeasure and
     * onLayout valid for children added without explicit params.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13906, new Class[0], LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13906, new Class[0], LayoutParams.class);
        }
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, 13905, new Class[]{AttributeSet.class}, LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, 13905, new Class[]{AttributeSet.class}, LayoutParams.class);
        }
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, 13904, new Class[]{LayoutParams.class}, LayoutParams.class)) {
            return (LayoutParams) PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, 13904, new Class[]{LayoutParams.class}, LayoutParams.class);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13908, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13908, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        // Only children 0 and 1 are placed, starting from the padding corner. Any further child is
        // not laid out.
        int startx = getPaddingLeft();
        int starty = getPaddingTop();

        View child0 = getChildAt(0);
        View child1 = getChildAt(1);
        MarginLayoutParams child0Params = (MarginLayoutParams) child0
                .getLayoutParams();
        MarginLayoutParams child1Params = (MarginLayoutParams) child1
                .getLayoutParams();
        int child0height = child0.getMeasuredHeight();
        int child1height = child1.getMeasuredHeight();
        // A visible child 0 is placed at its top and left margins. When child 0 is not visible,
        // the else branch gives that corner to child 1.
        if (child0.getVisibility() == View.VISIBLE) {
            int leftBegin = startx + child0Params.leftMargin;
            int topBegin = starty + child0Params.topMargin;
            int rightEnd = leftBegin + child0.getMeasuredWidth();
            int bottomEnd = topBegin + child0.getMeasuredHeight();
            child0.layout(leftBegin, //left
                    topBegin,        //top
                    rightEnd,         // right
                    bottomEnd);       // bottom
            if (mNeedChangeLine) {
                int leftBegin1 = startx + child1Params.leftMargin;
                // In the wrapped case, child 1 starts at the left padding plus its own left
                // margin, 5dp below the bottom of child 0. This matches the 5dp gap added in
                // onMeasure.
                int topBegin1 = bottomEnd + (int) ViewUtils.dip2Px(mContext, 5);
                int rightEnd1 = leftBegin1 + child1.getMeasuredWidth();
                int bottomEnd1 = topBegin1 + child1.getMeasuredHeight();
                child1.layout(leftBegin1, //left
                        topBegin1,        //top
                        rightEnd1,         //right
                        bottomEnd1);       //bottom
            } else {
                int leftBegin1 = rightEnd + child0Params.rightMargin + child1Params.leftMargin;
                // On one line, child 1 follows the right margin of child 0 and is centred on the
                // height of child 0. For example, heights 60 and 40 put its top 10px below the top
                // padding.
                int topBegin1 = starty + (child0height - child1height) / 2;
                int rightEnd1 = leftBegin1 + child1.getMeasuredWidth();
                int bottomEnd1 = topBegin1 + child1.getMeasuredHeight();
                child1.layout(leftBegin1, //left
                        topBegin1,        //top
                        rightEnd1,         //right
                        bottomEnd1);       //bottom
            }
        } else {
            int leftBegin = startx + child1Params.leftMargin;
            int topBegin = starty + child1Params.topMargin;
            int rightEnd = leftBegin + child1.getMeasuredWidth();
            int bottomEnd = topBegin + child1.getMeasuredHeight();
            child1.layout(leftBegin, topBegin, rightEnd, bottomEnd);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13907, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13907, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        // super.onMeasure sets a provisional size that setMeasuredDimension replaces at the end.
        // The final width is the size in widthMeasureSpec whatever its mode, and vertical padding
        // is not added in any branch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        View child;
        // Cleared on every pass so that shorter texts after a rebind can return to a single line.
        mNeedChangeLine = false;

        mReadNumTextPaint = mReadNumText.getPaint();
        for (int i = 0; i < count; ++i) {
            child = getChildAt(i);
            // Gone children are not measured and keep their previous measured size, which still
            // feeds the height sums below.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Only child 0 decides wrapping. It wraps when its width plus its horizontal margins
            // exceeds the available width minus the text width of mInfoString minus mSumSpace. For
            // example, 1080px available, 300px of text and a 48px mSumSpace leave 732px. A 700px
            // child with 10px margins on each side needs 720px and stays inline; a 740px child
            // would wrap.
            if (i == 0) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                if (mReadNumTextPaint != null) {
                    if (child.getMeasuredWidth() + params.leftMargin + params.rightMargin > availableWidth - mReadNumTextPaint.measureText(mInfoString) - mSumSpace) {
                        mNeedChangeLine = true;
                    }
                } else {
                    if (child.getMeasuredWidth() + params.leftMargin + params.rightMargin > availableWidth) {
                        mNeedChangeLine = true;
                    }
                }
            }
        }
        if (mNeedChangeLine) {
            // The wrapped height is both measured heights plus the 5dp gap. Child margins are not
            // added.
            height = height + (int) ViewUtils.dip2Px(mContext, 5) + getChildAt(0).getMeasuredHeight() + getChildAt(1).getMeasuredHeight();
        } else {
            View child0 = getChildAt(0);
            // On one line, the height is the height of child 0 plus its vertical margins, or that
            // of child 1 when child 0 is hidden. The height of child 1 is not compared with that
            // of child 0.
            if (child0.getVisibility() == View.VISIBLE) {
                MarginLayoutParams params = (MarginLayoutParams) child0.getLayoutParams();
                height = height + getChildAt(0).getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                View child1 = getChildAt(1);
                MarginLayoutParams params = (MarginLayoutParams) child1.getLayoutParams();
                height = height + child1.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            }
        }
        setMeasuredDimension(width, height);
    }
}
