/*
 * Drives one status view through a small set of states: loading, error with or without retry,
 * plain message, hint and hidden. Each show method records a code in state and sets the visibility
 * of the progress, error, hint and retry views. It then calls updateFooterViews to hide the
 * loading overlay and reveal the footer and bottom views. Taps on the retry button and on the hint
 * reach onRetry, which defaults to the overridable onLoadMore. showLoading, showHintState and hide
 * return early when state already holds their code. hide leaves the container to a posted runnable
 * that checks state again.
 */
package com.ss.android.newmedia.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;

public abstract class StatePage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root passed to the constructor. Every child view is looked up inside it, and getView,
     * getContainer and getRootView all return it.
     */
    protected View container;
    /**
     * True only after showError or showErrorDetail. The message, loading and hint states and hide
     * clear it, while hideControls leaves it alone.
     */
    protected boolean errorShown;
    /**
     * footerView, bottomView and loadingOverlay may be null when the layout lacks them, so
     * updateFooterViews checks each one before use.
     */
    public final View footerView;
    public final View bottomView;
    /**
     * Set as the constructor's last step. setMessage writes text only once this is true.
     */
    private boolean initialized;
    public View loadingOverlay;
    protected TextView messageView;
    protected View progressView;
    protected View errorView;
    protected TextView hintView;
    public Button retryButton;
    /**
     * Code of the shown state. It is 0 before any call, then 1 hidden, 2 error, 3 hint, 5 message
     * and 6 loading, as set by the methods below.
     */
    protected int state = 0;
    /** The loading cover and the error/retry layout, for callers that restyle them. */
    public View loadingLayout;
    public View retryLayout;
    /** Divider lines above and below the page, where its layout has them. */
    public View dividerTop;
    public View dividerBottom;

    /**
     * What the retry button and the hint do; by default the load-more of {@link #onLoadMore()}, the
     * name that load-more footers implement.
     */
    public void onRetry() {
        // The base onLoadMore below is empty, so without an override a tap on retry or on the hint
        // does nothing.
        onLoadMore();
    }

    public void onLoadMore() {
    }

    /** The root view of the state page (the footer that lists add). */
    public View getView() {
        return container;
    }

    /**
     * The layout must hold the progress, message, retry, error layout and hint views. Retry and
     * hint get their listeners here, and the show methods use the rest without null checks. A
     * missing view therefore ends in a NullPointerException, either here or at the first show
     * call. loadingLayout and retryLayout are set to the same objects as loadingOverlay and
     * errorView.
     */
    public StatePage(View view) {
        this.container = view;
        this.progressView = this.container.findViewById(AppResources.AppId.progress);
        this.messageView = (TextView) this.container.findViewById(AppResources.AppId.message);
        this.retryButton = (Button) this.container.findViewById(AppResources.AppId.retry);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        this.errorView = this.container.findViewById(AppResources.AppId.errorLayout);
        this.hintView = (TextView) this.container.findViewById(AppResources.AppId.hint);
        this.hintView.setOnClickListener(new ActionClickListener(this));
        this.loadingOverlay = this.container.findViewById(AppResources.AppId.loadingOverlay);
        this.footerView = this.container.findViewById(AppResources.AppId.footer);
        this.bottomView = this.container.findViewById(AppResources.AppId.bottom);
        this.loadingLayout = this.loadingOverlay;
        this.retryLayout = this.errorView;
        this.dividerTop = this.container.findViewById(AppResources.AppId.dividerTop);
        this.dividerBottom = this.container.findViewById(AppResources.AppId.dividerBottom);
        this.initialized = true;
    }

    /**
     * Error state with the retry button visible; showErrorDetail is identical except that it hides
     * the button. This method never skips, so each call rewrites the text and all the
     * visibilities.
     */
    public void showError(int resId) {
        // When a Robust patch is loaded for this method, the patched body runs instead and the
        // rest of the method is skipped. The methods below follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 18832, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 18832, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.state = 2;
        this.messageView.setText(resId);
        this.container.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.VISIBLE);
        updateFooterViews();
        this.errorShown = true;
    }

    /**
     * A text message with no retry button, reusing the error layout. A repeated call with another
     * text replaces it; the same text again leaves the view alone.
     */
    public void showMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 18837, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 18837, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Code 5 never makes a later call skip: showMessage always runs, and only the text check
        // below avoids redundant work.
        this.state = 5;
        this.container.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        // The same text again is no change (setting it would ask for a layout).
        if (!TextUtils.equals(this.messageView.getText(), message)) {
            this.messageView.setText(message);
        }
        updateFooterViews();
        this.errorShown = false;
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18827, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18827, new Class[0], Void.TYPE);
        } else if (this.state != 6) {
            // Reached only when not already loading, so a second call in a row does no view work.
            // hideControls leaves state at 6, so after it this check keeps the controls hidden.
            this.state = 6;
            this.container.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.VISIBLE);
            this.retryButton.setVisibility(View.GONE);
            // The spinner sits beside the message view in the error layout, which shows the fixed
            // loading text and hides retry.
            this.messageView.setText(AppResources.Strings.loading);
            updateFooterViews();
            this.errorShown = false;
        }
    }

    public void showErrorDetail(int strId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, 18833, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(strId)}, this, changeQuickRedirect, false, 18833, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.state = 2;
        this.messageView.setText(strId);
        this.container.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        // This is the only difference from showError. With retry hidden and the hint gone, nothing
        // in this state leads to onRetry.
        this.retryButton.setVisibility(View.GONE);
        updateFooterViews();
        this.errorShown = true;
    }

    /**
     * Changes only the hint text, which appears once showHintState makes the hint visible. State
     * is not touched.
     */
    public void setHint(int hintResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hintResId)}, this, changeQuickRedirect, false, 18835, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(hintResId)}, this, changeQuickRedirect, false, 18835, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.hintView.setText(hintResId);
    }

    /**
     * Hides only the container. The child views keep their visibility for the next show call. The
     * container goes after the caller's turn, and only if no state was shown meanwhile: a caller that
     * hides the page and shows again the state it showed (as the lists' scroll listeners do during a
     * layout) changes no view, so it asks for no new layout.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18825, new Class[0], Void.TYPE);
        } else if (this.state != 1) {
            // Already hidden: no second runnable is posted. The initial state is 0, so the first
            // hide always posts.
            this.state = 1;
            this.container.post(this.hideContainer);
            this.errorShown = false;
        }
    }

    private final Runnable hideContainer = new Runnable() {
        @Override
        public void run() {
            // Example: hide() sets state to 1 and posts this runnable, then showLoading() in the
            // same turn sets it to 6. When this runs, 6 is not 1, so the container stays VISIBLE
            // and no layout is requested.
            if (state == 1) {
                container.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Resolves the resource through the container's context and goes through showMessage, so the
     * same-text check also applies to resource messages.
     */
    public void showMessageRes(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 18836, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 18836, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        showMessage(this.container.getContext().getString(resId));
    }

    /**
     * Called by every show method after it sets child visibility. Hides the loading overlay and
     * shows the footer and bottom views, skipping any view the layout lacks.
     */
    public void updateFooterViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18826, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18826, new Class[0], Void.TYPE);
            return;
        }
        if (this.loadingOverlay != null) {
            this.loadingOverlay.setVisibility(View.GONE);
        }
        if (this.footerView != null) {
            this.footerView.setVisibility(View.VISIBLE);
        }
        if (this.bottomView != null) {
            this.bottomView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(int messageResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageResId)}, this, changeQuickRedirect, false, 18840, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageResId)}, this, changeQuickRedirect, false, 18840, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.initialized) {
            // Replaces only the text. Visibility and state stay as they are, so the text is seen
            // only in states where the error layout is visible.
            this.messageView.setText(messageResId);
        }
    }

    /**
     * Shows a plain message with no retry button. For a load error with the retry button, use
     * showRetry.
     */
    public void showLoadError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18828, new Class[0], Void.TYPE);
        } else {
            showMessageRes(AppResources.Strings.loadError);
        }
    }

    public void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18829, new Class[0], Void.TYPE);
        } else {
            showMessageRes(AppResources.Strings.empty);
        }
    }

    public void showNoNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18831, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18831, new Class[0], Void.TYPE);
        } else {
            showMessageRes(AppResources.Strings.noNetwork);
        }
    }

    public void showHintState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18834, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18834, new Class[0], Void.TYPE);
        } else if (this.state != 3) {
            // Shows the hint and hides the error layout. Progress and retry keep whatever
            // visibility they had.
            this.state = 3;
            this.container.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.GONE);
            updateFooterViews();
            this.errorShown = false;
        }
    }

    public View getContainer() {
        return this.container;
    }

    /**
     * Hides every child control but keeps the container, state and errorShown. A later
     * showLoading, showHintState or hide whose state already matches returns early and does not
     * bring the controls back.
     */
    public void hideControls() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18839, new Class[0], Void.TYPE);
            return;
        }
        this.hintView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
    }

    public int getState() {
        return this.state;
    }

    public View getRootView() {
        return this.container;
    }

    /** The load error with the retry button. */
    public void showRetry() {
        showError(AppResources.Strings.loadError);
    }

    /** An error text without the retry button. */
    public void showErrorText(int resId) {
        showErrorDetail(resId);
    }

    /**
     * Uses the default no-more text. Like showEmpty, the overload accepts any string resource and
     * shows it as a message without retry.
     */
    public void showNoMore() {
        showNoMore(AppResources.Strings.noMoreData);
    }

    public void showNoMore(int resId) {
        showMessageRes(resId);
    }

    public void showEmpty(int resId) {
        showMessageRes(resId);
    }

    /** Nothing to show: the page is hidden. */
    public void showIdle() {
        hide();
    }

    public void reset() {
        hide();
    }
}
