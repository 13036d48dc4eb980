/*
 * Builds and shows an ad's form page in a web view dialog. AdFormDialogBuilder collects the url,
 * size, theme and ad identifiers, and build() returns null for input it can't use. The constructor
 * copies those values and wires the dialog's cancel, show and dismiss events to the two listeners.
 * The web view is created when the dialog is first created, destroyed on every dismiss, and
 * created again in onStart if the dialog is shown once more. A load error is reported once per
 * page load and closes the dialog.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.common.utility.StringUtils;

/**
 * The form of a form ad: a dialog that shows the ad's form page in a web view. Cancelling it or a
 * page that fails to load is reported to the FormListener; showing and dismissing to the
 * LifecycleListener (detail pages pause their video meanwhile).
 */
public class AdFormDialog extends Dialog {

    public interface FormListener {
        void onCancel();

        void onLoadFailed();
    }

    public interface LifecycleListener {
        void onShow();

        void onDismiss();
    }

    private final String url;
    private final int widthDp;
    private final int heightDp;
    private final long adId;
    private final String logExtra;
    private FormListener formListener;
    private LifecycleListener lifecycleListener;
    private WebView webView;
    /**
     * Set on the first error of a page load, so that several errors from one load report and
     * dismiss only once; the next page start clears it.
     */
    private boolean loadFailed;

    AdFormDialog(AdFormDialogBuilder builder) {
        super(builder.activity, builder.theme);
        this.url = builder.url;
        this.widthDp = builder.width;
        this.heightDp = builder.height;
        this.adId = builder.adId;
        this.logExtra = builder.logExtra;
        // A touch outside cancels the dialog, which reaches formListener.onCancel below and then
        // dismisses it, so the lifecycle listener and the web view teardown run as well.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (formListener != null) {
                    formListener.onCancel();
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (lifecycleListener != null) {
                    lifecycleListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (lifecycleListener != null) {
                    lifecycleListener.onDismiss();
                }
                // The lifecycle listener hears of the dismiss first. The web view is then stopped,
                // detached from its parent and destroyed, and the field is set to null so that
                // onStart builds a new one on the next show.
                if (webView != null) {
                    webView.stopLoading();
                    if (webView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before createWebView calls setContentView, since a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        createWebView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, onCreate has already built the view. The field is null here only
        // after a dismiss destroyed it, so a re-shown dialog gets a new web view and loads the url
        // again.
        if (webView == null) {
            createWebView();
        }
    }

    private void createWebView() {
        webView = new WebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!loadFailed) {
                    loadFailed = true;
                    if (formListener != null) {
                        formListener.onLoadFailed();
                    }
                    // Dismissing runs the dismiss listener, which destroys this same web view and
                    // clears the field.
                    dismiss();
                }
            }
        });
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // A size given in dp becomes pixels by the screen density: 300 dp at density 2.0 gives 600
        // px. A zero or negative size fills the parent, and build() lets that through only when
        // size validation is off.
        int width = widthDp > 0 ? (int) (widthDp * metrics.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = heightDp > 0 ? (int) (heightDp * metrics.density) : ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(webView, new ViewGroup.LayoutParams(width, height));
        Window window = getWindow();
        if (window != null) {
            // The window takes the same size as the content view, so the dialog is no larger than
            // the form.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
        webView.loadUrl(url);
    }

    public void setFormListener(FormListener listener) {
        this.formListener = listener;
    }

    /**
     * Alias of setFormListener. setVideoPauseCallback, setThemeResId, setCreativeId and
     * setAdaptive below likewise only forward to their counterparts.
     */
    public void setFormCallback(FormListener listener) {
        setFormListener(listener);
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void setVideoPauseCallback(LifecycleListener listener) {
        setLifecycleListener(listener);
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public static class AdFormDialogBuilder {
        final Activity activity;
        int theme;
        int width;
        int height;
        String url;
        int option;
        long adId;
        String logExtra;
        boolean useSizeValidation = true;

        public AdFormDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public AdFormDialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public AdFormDialogBuilder setThemeResId(int theme) {
            return setTheme(theme);
        }

        public AdFormDialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdFormDialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdFormDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdFormDialogBuilder setOption(int option) {
            this.option = option;
            return this;
        }

        public AdFormDialogBuilder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public AdFormDialogBuilder setCreativeId(long adId) {
            return setAdId(adId);
        }

        public AdFormDialogBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public AdFormDialogBuilder setUseSizeValidation(boolean useSizeValidation) {
            this.useSizeValidation = useSizeValidation;
            return this;
        }

        public AdFormDialogBuilder setAdaptive(boolean adaptive) {
            return setUseSizeValidation(adaptive);
        }

        /**
         * Null without an activity or a url, or when the size is checked and not given.
         */
        public AdFormDialog build() {
            // A finishing activity is rejected too, since a dialog shown on it would have no live
            // window to attach to.
            if (activity == null || activity.isFinishing() || StringUtils.isEmpty(url)) {
                return null;
            }
            // Size validation is on unless turned off, so by default both width and height must be
            // positive.
            if (useSizeValidation && (width <= 0 || height <= 0)) {
                return null;
            }
            return new AdFormDialog(this);
        }
    }
}
