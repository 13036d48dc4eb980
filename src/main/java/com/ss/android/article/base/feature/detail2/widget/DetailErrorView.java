/*
 * Overlays a detail page with either a loading animation or a no-network message that has a retry
 * button, and switches between them in place. initView inflates detail_error_view, finds the
 * LoadingFlashView and builds the NoDataView once. showLoading, showError and hide then toggle the
 * visibility of the container and those two children, and they resume or pause the loading
 * animation to match. Every touch is consumed while the view is on screen. As in the other widgets
 * here, each method can be redirected through PatchProxy by its numeric id.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.common.res.DetailStringIds;
import com.ss.android.common.res.DetailTextIds;
import com.ss.android.common.res.ResColor;
import com.ss.android.common.res.ResId;
import com.ss.android.common.res.ResLayout;

public class DetailErrorView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingFlashView loadingView;
    private NoDataView noDataView;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initView passes it to the retry button.
     */
    private View.OnClickListener retryListener = new ErrorViewClickListener(this);
    /**
     * Package-visible; in this class it is assigned only by setOnRetryClickListener.
     */
    View.OnClickListener retryClickListener;

    public DetailErrorView(Context context) {
        super(context);
        initView();
    }

    public DetailErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public DetailErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8814, new Class[0], Void.TYPE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(ResLayout.detail_error_view, this);
        this.loadingView = (LoadingFlashView) findViewById(ResId.loading_flash_view);
        // The no-data view is configured with the not-network image, the no-network hint and a
        // retry button bound to retryListener.
        this.noDataView = NoDataViewFactory.createNoDataView(getContext(), this, NoDataViewFactory.ImageConfig
                .create(NoDataViewFactory.ImgType.NOT_NETWORK, 0), NoDataViewFactory.NoDataText
                .create(getContext().getString(DetailTextIds.no_network_hint)), NoDataViewFactory.ButtonConfig
                .create(new NoDataViewFactory.ClickAction(getContext().getString(DetailTextIds.retry_button_text), this
                        .retryListener)));
        // The cast throws ClassCastException unless the no-data view's layout params are
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams noDataLp = (FrameLayout.LayoutParams) this.noDataView.getLayoutParams();
        // The message sits centred at its own size.
        noDataLp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        noDataLp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        noDataLp.gravity = Gravity.CENTER;
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8815, new Class[0], Void.TYPE);
            return;
        }
        // Each visibility is written only when it differs from the wanted state. The end state is
        // the container and loading view shown and the message gone.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        if (this.loadingView.getVisibility() != View.VISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        if (this.noDataView.getVisibility() == View.VISIBLE) {
            this.noDataView.setVisibility(View.GONE);
        }

        // Restarts the animation that hide or showError paused.
        this.loadingView.resumeRefresh();
    }

    public void showError(boolean needRefreshActionTextColor) {
        // The boolean argument is boxed as a Byte, 1 for true and 0 for false, while the signature
        // array still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(needRefreshActionTextColor ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 8816, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needRefreshActionTextColor ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 8816, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.loadingView.setVisibility(View.GONE);
        }
        // Colours are set only when the message turns from hidden to visible; a second showError
        // while the message is already shown leaves them unchanged.
        if (this.noDataView.getVisibility() != View.VISIBLE) {
            this.noDataView.setVisibility(View.VISIBLE);

            // true applies the action_text_color state list with the action_background id; false
            // falls back to refreshTextColor.
            if (needRefreshActionTextColor) {
                android.content.res.ColorStateList actionTextColor = getResources().getColorStateList(ResColor.action_text_color);
                this.noDataView.setActionTextColor(actionTextColor, DetailStringIds.action_background);
            } else {
                this.noDataView.refreshTextColor();
            }
        }

        // The animation is paused on every pass, whether or not the message was already showing.
        this.loadingView.pauseRefresh();
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8817, new Class[0], Void.TYPE);
            return;
        }
        // Hides the whole overlay and stops the animation; a later showLoading resumes it.
        setVisibility(View.GONE);
        this.loadingView.pauseRefresh();
    }

    public void resetNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8818, new Class[0], Void.TYPE);
        } else {
            // Re-applies the message's text colours without touching visibility.
            this.noDataView.refreshTextColor();
        }
    }

    public void hideNoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8820, new Class[0], Void.TYPE);
        } else if (this.noDataView != null) {
            this.noDataView.clearIcon();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8819, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8819, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        super.onTouchEvent(event);
        // Returning true stops touches from reaching the page beneath while this view is shown.
        return true;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.retryClickListener = listener;
    }
}
