/*
 * Decides whether to slide a download prompt into view over the detail screen, and animates it in
 * and out. shouldShowGuide gates the prompt on play progress, on whether this prompt or the
 * slide-right guide is already showing, on target type and installed packages, and on counters and
 * timestamps kept in SlideGuidePrefs under detailConfig's max count. When only the time gap is
 * still too short, it posts message 17 to check again later. handleMsg runs on the main looper: it
 * sends 17 through the check-then-showGuide path and 16 to hideGuide. Both showGuide and hideGuide
 * stamp the current time into the prefs, so the next gap is measured from whichever of them ran
 * last.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.ui.DetailState;
import com.ss.android.ugc.detail.detail.slideguide.PackageInstallUtils;
import com.ss.android.ugc.detail.detail.slideguide.SlideGuidePrefs;

/**
 * Implements WeakHandler.IHandler so that messages posted through the handler field, including the
 * delayed recheck, come back to handleMsg.
 */
public class DownloadGuideLayout extends RelativeLayout implements WeakHandler.IHandler {

    /**
     * Every method's PatchProxy.isSupport guard reads this field. When that guard returns true,
     * the call goes to PatchProxy.accessDispatch instead and the body in the else branch is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    View downloadRootView;
    private TextView downloadTextView;
    private SlideRightGuideLayout slideRightLayout;
    private String downloadText;
    private String awemeDownloadText;
    private DetailState detailConfig;

    /**
     * Minimum gap between prompts, in minutes. shouldShowGuide multiplies it by 60 000 to get
     * milliseconds.
     */
    private float intervalMinutes;
    /**
     * Compared with SlideGuidePrefs.getDownloadStartTime: equal shows at once, lower also needs
     * the time gap, higher never shows.
     */
    private int showCount;
    private int targetType;
    /**
     * Must be above zero and at least SlideGuidePrefs.getDownloadCount before the prompt can
     * appear.
     */
    private int playProgress;
    /**
     * Resting horizontal offset of the root, read once right after inflation. The slide-in
     * animation ends here, so every show settles in the same place.
     */
    private float originTranslationX;

    /**
     * Bound to the main looper, so delayed messages run handleMsg on the UI thread, where the
     * views can be animated.
     */
    WeakHandler handler = new WeakHandler(Looper.getMainLooper(),this);

    public DownloadGuideLayout(Context context) {
        this(context, null);
    }

    public DownloadGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21809, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21809, new Class[]{}, Void.TYPE);
        } else {
            // inflate with this as root attaches the layout to this view, so the lookups below
            // search the new children.
            View root = inflate(getContext(), R.layout.download_guide_layout, this);
            downloadRootView = root.findViewById(R.id.download_root_view);
            downloadTextView = (TextView) root.findViewById(R.id.download_text);
            originTranslationX = downloadRootView.getTranslationX();
        }

    }

    /**
     * Returns true only if every gate passes; the shared prefs are read through
     * detailConfig.getMaxCount(). Example: with a start time of 2, showCount 2 returns true at
     * once, showCount 1 also needs the interval to have passed, and showCount 3 returns false.
     */
    private boolean shouldShowGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21812, new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21812, new Class[]{}, Boolean.TYPE);
        } else {
            if (playProgress > 0) {
                // Excludes the case where this prompt is already visible and the case where the
                // slide-right guide's root is visible; the null checks let that layout or its root
                // be absent.
                if (!(downloadRootView.getVisibility() == VISIBLE) && !(slideRightLayout != null && slideRightLayout.getSwipeRightRootView() != null && slideRightLayout.getSwipeRightRootView().getVisibility() == VISIBLE)
                        && !(targetType == 16 && PackageInstallUtils.isPackageInstalled(getContext(), "com.ss.android.ugc.live"))
                        && !(targetType == 19 && PackageInstallUtils.isPackageInstalled(getContext(), "com.ss.android.ugc.aweme"))
                        && !(targetType == 21)
                        && playProgress >= SlideGuidePrefs.getDownloadCount(detailConfig.getMaxCount())) {
                    // Equality is handled first, so the next branch only runs for values strictly
                    // below the start time.
                    if (showCount == SlideGuidePrefs.getDownloadStartTime(detailConfig.getMaxCount())) {
                        return true;
                    } else if (showCount <= SlideGuidePrefs.getDownloadStartTime(detailConfig.getMaxCount())) {
                        // Example: intervalMinutes 5 gives 300 000 ms, and the stored value is the
                        // time of the last show or hide in milliseconds.
                        float interval = intervalMinutes * 60.0f * 1000.0f;
                        if (interval <= System.currentTimeMillis() - SlideGuidePrefs.getDownloadInterval(detailConfig.getMaxCount())) {
                            return true;
                        } else {
                            // check again once the interval since the last show has passed
                            Message message = Message.obtain();
                            message.what = 17;
                            // Example: a 300 000 ms interval with the last stamp 120 000 ms ago
                            // gives a delay of 180 000 ms. When message 17 then arrives, the whole
                            // check runs again.
                            long delayTime = (long) (interval - (System.currentTimeMillis() - SlideGuidePrefs.getDownloadInterval(detailConfig.getMaxCount())));
                            // A delay of zero or less would mean the interval has already passed,
                            // which the branch above handles, so only positive delays get posted.
                            if (handler != null && delayTime > 0) {
                                handler.sendMessageDelayed(message, delayTime);
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Sets the text, counts the show, stamps the time, then slides the root in from the left while
     * fading it in.
     */
    private void showGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21815, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21815, new Class[]{}, Void.TYPE);
        } else {
            //set the button text
            if (targetType == 19) {
                if (!TextUtils.isEmpty(awemeDownloadText)) {
                    setDownloadText(awemeDownloadText);
                } else {
                    setDownloadText(getContext().getResources().getString(R.string.default_aweme_download_text));
                }
            } else {
                if (!TextUtils.isEmpty(downloadText)) {
                    setDownloadText(downloadText);
                } else {
                    setDownloadText(getContext().getResources().getString(R.string.default_download_text));
                }
            }

            //update the prefs
            SlideGuidePrefs.setDownloadCount(detailConfig.getMaxCount(), SlideGuidePrefs.getDownloadCount(detailConfig.getMaxCount()) + 1);
            // Sets the reference time for the next interval check in shouldShowGuide.
            SlideGuidePrefs.setDownloadInterval(detailConfig.getMaxCount(), System.currentTimeMillis());

            //prepare animator
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(downloadRootView, View.TRANSLATION_X, -(int) UIUtils.dip2Px(getContext(), 50), originTranslationX);
            // The slide starts 50 dp left of 0 and ends at originTranslationX. This curve rises
            // steeply, so most of the 600 ms move happens early and the rest eases to a stop.
            translationAnimator.setInterpolator(PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f));
            translationAnimator.setDuration(600);

            // The listener sits on the 600 ms translation rather than the 200 ms fade, so it fires
            // only once the slide has fully settled.
            translationAnimator.addListener(new DownloadGuideAutoHideListener(this));
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(downloadRootView, View.ALPHA, 0f, 1f);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(200);
            AnimatorSet animatorSet = new AnimatorSet();
            // Both start together: the root is fully opaque after 200 ms while it is still sliding
            // until 600 ms.
            animatorSet.playTogether(translationAnimator, alphaAnimator);
            animatorSet.start();
        }
    }

    /**
     * Stamps the time again before fading, so the next interval counts from the hide, not the
     * show.
     */
    private void hideGuide() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 21816, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 21816, new Class[]{}, Void.TYPE);
        } else {
            SlideGuidePrefs.setDownloadInterval(detailConfig.getMaxCount(), System.currentTimeMillis());
            // A 200 ms linear fade from opaque to transparent. The listener gets this layout so it
            // can reach the root view when the fade ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(downloadRootView, View.ALPHA, 1f, 0f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(200);
            animator.addListener(new DownloadGuideHideListener(this));
            animator.start();
        }
    }

    public View getDownloadRootView() {
        return downloadRootView;
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 21808, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, 21808, new Class[]{Message.class}, Void.TYPE);
        } else {
            // Unknown message codes are ignored.
            switch (message.what) {
                case 17: // delayed re-check for showing the guide
                    if (shouldShowGuide()) {
                        showGuide();
                    }
                    break;
                case 16: // hide the guide
                    hideGuide();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * A null view, or null or empty text, leaves the current label unchanged. That is why
     * showGuide always passes a non-empty fallback.
     */
    public void setDownloadText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 21810, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 21810, new Class[]{String.class}, Void.TYPE);
        } else if (downloadTextView != null && !TextUtils.isEmpty(text)) {
            downloadTextView.setText(text);
        }
    }
}
