package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ss.android.article.base.R;

/**
 * The feed's pull-to-refresh header: the refresh icon, spinner, title and subtitle of
 * LoadingLayout plus a hint line, and an (initially hidden) image area (id cv) above them that
 * the ad header shows. A reset shows the refresh widgets again, or, while the picture shows, calls
 * resetHeaderViews() (in which the ad header hides them).
 */
public class RefreshLoadingLayout extends LoadingLayout {
    public ImageView adImageView;
    protected View refreshIconView;
    protected View refreshProgressView;
    protected TextView refreshTitleView;
    protected TextView refreshSubtitleView;
    protected TextView refreshHintView;

    public RefreshLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context, mode, orientation, attrs);
        ImageView adImage = new ImageView(context);
        adImage.setId(R.id.cv);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImage.setVisibility(View.GONE);
        adImageView = adImage;
        // The image stands above the refresh row, both in innerLayout: the measured content
        // (getContentSize) holds the image, and the row is not drawn across it.
        View row = innerLayout.getChildAt(0);
        innerLayout.removeView(row);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(adImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        column.addView(row);
        innerLayout.addView(column);
        refreshHintView = new TextView(context);
        refreshHintView.setTextColor(Color.GRAY);
        refreshHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        refreshHintView.setVisibility(View.GONE);
        innerLayout.addView(refreshHintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        refreshIconView = headerImage;
        refreshProgressView = headerProgress;
        refreshTitleView = headerText;
        refreshSubtitleView = subHeaderText;
    }

    /** Shows the refresh icon and title again (spinner and hint stay as they are). */
    public void resetHeaderViews() {
        showRefreshWidgets();
    }

    private void showRefreshWidgets() {
        if (refreshIconView != null) {
            refreshIconView.setVisibility(View.VISIBLE);
        }
        if (refreshTitleView != null) {
            refreshTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void resetImpl() {
        super.resetImpl();
        if (adImageView != null && adImageView.getVisibility() == View.VISIBLE) {
            resetHeaderViews();
        } else {
            showRefreshWidgets();
        }
    }
}
