/*
 * Drives one feed cell that shows an ad: it binds the ad carried by the feed item, lays the cell
 * out by the ad's display type, and mirrors the ad app's download state in the cell's action area.
 * bindVisibility sets adModel and isAppAd first, registers a DownloadStatusListener with the
 * download manager under the root layout's hash code, then fills the title, label, images and info
 * row. Download callbacks then rewrite the progress bar, progress texts, action label and title.
 * isBottomActionNightMode() (display type 3 or 4) picks the variant almost everywhere. onRefresh
 * hides the ad container and unbinds with the same key. Most methods first ask PatchProxy for a
 * replacement body.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.activity.NewInfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.action.DiggBuryController;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.resources.R;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Feed cell for ad items. Its state (adModel, isAppAd, the lazily built listener and event config)
 * is valid only between bindVisibility and the next onRefresh, when the same root view may be
 * bound to another item.
 */
public class FeedAdCell2 extends AbstractFeedCell {

    /**
     * Download callbacks for the bound ad. Each state handler follows the same order: set base
     * visibilities, build the texts, apply the bottom-action override that hides progressContainer
     * and adDescText and sets only the label, then write texts into whichever of those two views
     * is still visible. Moving the override after the visibility checks would let bottom-action
     * cells receive progress texts in views they keep hidden.
     */
    private class DownloadStatusListener implements DownloadEventListener {
        /**
         * Passed to PatchProxy by every guarded callback of the listener, just as the outer class
         * passes its own field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Paused state. Outside bottom-action styles, the progress bar and progressContainer stay
         * visible and adDescText is hidden, so only the progressContainer branch below fills
         * texts. Bottom-action cells instead show the percent in the ad title and only the paused
         * label.
         */
        @Override
        public void onDownloadPaused(DownloadInfo downloadInfo, int percent) {
            // When PatchProxy reports a replacement for this method, the call goes there and the
            // body below is skipped. Each guarded method in the file repeats this pattern with its
            // own number and signature.
            if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 9526, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 9526, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Bottom-action styles (display types 3 and 4)
            // never show the inline progress views.
            FeedAdCell2.this.downloadProgress.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            // progressContainer's visibility here decides which of the later text branches runs.
            FeedAdCell2.this.progressContainer.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.adDescText.setVisibility(View.GONE);
            // The downloaded size and the total size, both formatted and joined by a slash. It is
            // shown in progressTitle or, if adDescText were visible, in front of the description.
            String progressTitle = StringUtils.formatFileSize(downloadInfo.currentBytes) + "/" + StringUtils.formatFileSize(downloadInfo.totalBytes);
            String progressDesTxt = FeedAdCell2.this.resources.getString(R.string.ad_download_pause_text);
            String labelText = FeedAdCell2.this.resources.getString(R.string.ad_download_paused_label);
            // Bottom-action cells put the progress in the ad title, formatting the progress title
            // string with the percent. For example, percent 40 is passed as the format argument
            // 40. showSectionText() later restores the title on install, failure or finish.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adTitleText.setText(FeedAdCell2.this.resources.getString(R.string.ad_download_progress_title, new Object[]{Integer.valueOf(percent)}));
            }
            // Same neutral background in both styles while a download is paused or active.
            ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinp0);
            // An unknown total (totalBytes 0 or less) resets the bar to 0 instead of trusting the
            // reported percent.
            FeedAdCell2.this.downloadProgress.setProgress(downloadInfo.totalBytes <= 0L ? 0 : percent);
            // Bottom-action override. Both text views end up hidden, so neither branch below runs
            // and the label is the only text set.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(labelText);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            // Reached only outside bottom-action styles.
            if (FeedAdCell2.this.progressContainer.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.progressTitle.setText(progressTitle);
                FeedAdCell2.this.progressDesc.setText(progressDesTxt);
                FeedAdCell2.this.adLabel.setText(labelText);
            }
            // Cannot run after the lines above, since adDescText was hidden at the top. It matches
            // the shape of the other handlers.
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adDescText.setText(progressTitle + "  " + progressDesTxt);
                FeedAdCell2.this.adLabel.setText(labelText);
            }
        }

        /**
         * Active download. It is laid out like the paused state, but the label differs: normal
         * styles format the percent label (percent 42 gives that string with 42), while
         * bottom-action cells use the pause text string.
         */
        @Override
        public void onDownloadActive(DownloadInfo downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 9525, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(percent)}, this, changeQuickRedirect, false, 9525, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            FeedAdCell2.this.downloadProgress.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.progressContainer.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.adDescText.setVisibility(View.GONE);
            String progressTitle = StringUtils.formatFileSize(downloadInfo.currentBytes) + "/" + StringUtils.formatFileSize(downloadInfo.totalBytes);
            String sectionText = FeedAdCell2.this.resources.getString(R.string.ad_download_active_desc);
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adTitleText.setText(FeedAdCell2.this.resources.getString(R.string.ad_download_progress_title, new Object[]{Integer.valueOf(percent)}));
            }
            // The label is chosen per style here and not per visible view, so the branches below
            // reuse one value.
            String labelText;
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                labelText = FeedAdCell2.this.resources.getString(R.string.ad_download_pause_text);
            } else {
                labelText = FeedAdCell2.this.resources.getString(R.string.ad_download_percent_label, new Object[]{Integer.valueOf(percent)});
            }
            ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinp0);
            // Same guard as the paused state: with no known total the bar stays at 0.
            if (downloadInfo.totalBytes > 0L) {
                FeedAdCell2.this.downloadProgress.setProgress(percent);
            } else {
                FeedAdCell2.this.downloadProgress.setProgress(0);
            }
            // Bottom-action override: only the label is written, and both text views are hidden.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(labelText);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            // Normal styles: the size goes into progressTitle and the active description into
            // progressDesc.
            if (FeedAdCell2.this.progressContainer.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.progressTitle.setText(progressTitle);
                FeedAdCell2.this.progressDesc.setText(sectionText);
                FeedAdCell2.this.adLabel.setText(labelText);
            }
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adDescText.setText(progressTitle + "  " + sectionText);
                FeedAdCell2.this.adLabel.setText(labelText);
            }
        }

        /**
         * Installed state. The progress views are hidden and, outside bottom-action styles,
         * adDescText shows the total size with the size description. The label prefers the ad's
         * own button text. adModel is read without a null check, so this assumes a bound ad.
         */
        @Override
        public void onInstalled(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9528, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9528, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            // adDescText replaces progressContainer as the text target for normal styles in this
            // and the two states that follow.
            FeedAdCell2.this.adDescText.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.progressContainer.setVisibility(View.GONE);
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            // An empty mButton_text falls back to the installed label string.
            String label = !StringUtils.isEmpty(FeedAdCell2.this.adModel.mButton_text) ? FeedAdCell2.this.adModel.mButton_text : FeedAdCell2.this.resources.getString(R.string.ad_download_installed_label);
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinmian2);
            // Normal styles switch to the highlighted action background; bottom-action cells keep
            // the neutral color.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            } else {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.drawable.ad_action_background_highlight, FeedAdCell2.this.nightMode));
            }
            // Only the total size is shown once the download is complete.
            String progressTitle = StringUtils.formatFileSize(downloadInfo.totalBytes);
            String progressDesTxt = FeedAdCell2.this.resources.getString(R.string.ad_download_size_desc);
            // Restores the ad title that the paused or active callbacks may have replaced with a
            // percent.
            FeedAdCell2.this.showSectionText();
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            // Resets the bar so a later paused or active state starts from its own percent, not
            // from a stale value.
            FeedAdCell2.this.downloadProgress.setProgress(0);
            // Bottom-action override; both text views end up hidden, so only the label carries the
            // state.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(label);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            // Never runs here: progressContainer was hidden at the top and is not shown again.
            if (FeedAdCell2.this.progressContainer.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.progressTitle.setText(progressTitle);
                FeedAdCell2.this.progressDesc.setText(progressDesTxt);
                FeedAdCell2.this.adLabel.setText(label);
            }
            // The branch that runs for normal styles, writing size plus description and the button
            // label.
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adDescText.setText(progressTitle + "  " + progressDesTxt);
                FeedAdCell2.this.adLabel.setText(label);
            }
        }

        /**
         * Failed state. The layout matches the installed state, with the failed label and the
         * highlighted background, and the title restored from the ad.
         */
        @Override
        public void onDownloadFailed(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9529, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9529, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            FeedAdCell2.this.adDescText.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.progressContainer.setVisibility(View.GONE);
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            // Unlike the installed state, the ad's button text is not consulted.
            String label = FeedAdCell2.this.resources.getString(R.string.ad_download_failed_label);
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinmian2);
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            } else {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.drawable.ad_action_background_highlight, FeedAdCell2.this.nightMode));
            }
            String progressTitle = StringUtils.formatFileSize(downloadInfo.totalBytes);
            String progressDesTxt = FeedAdCell2.this.resources.getString(R.string.ad_download_size_desc);
            // Restores the ad title and then hides and resets the bar, same as the installed
            // state.
            FeedAdCell2.this.showSectionText();
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            FeedAdCell2.this.downloadProgress.setProgress(0);
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(label);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            if (FeedAdCell2.this.progressContainer.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.progressTitle.setText(progressTitle);
                FeedAdCell2.this.progressDesc.setText(progressDesTxt);
                FeedAdCell2.this.adLabel.setText(label);
            }
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adDescText.setText(progressTitle + "  " + progressDesTxt);
                FeedAdCell2.this.adLabel.setText(label);
            }
        }

        /**
         * Finished download, not yet installed. Normal styles keep adDescText with the total size
         * and the finished description on the normal action background. Bottom-action cells show
         * the app name as the title and only the finished label. The text color passed to
         * updateTitleStyle is the same as in the idle state.
         */
        @Override
        public void onDownloadFinished(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9527, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 9527, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            // Same visibility base as installed and failed: adDescText only for normal styles,
            // with progress views hidden.
            FeedAdCell2.this.adDescText.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.progressContainer.setVisibility(View.GONE);
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            String progressTitle = StringUtils.formatFileSize(downloadInfo.totalBytes);
            String sectionText = FeedAdCell2.this.resources.getString(R.string.ad_download_finished_desc);
            String installDesText = FeedAdCell2.this.resources.getString(R.string.ad_download_finished_label);
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            } else {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.drawable.ad_action_background_normal, FeedAdCell2.this.nightMode));
            }
            // Bottom-action cells first restore the usual title, then overwrite it with the app
            // name when one is present. Without an app name the restored ad title stays.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.showSectionText();
                // Null-safe unlike the other callbacks, so an unbound model or missing title view
                // skips only the app-name swap.
                if (!(FeedAdCell2.this.adModel == null || FeedAdCell2.this.adTitleText == null || StringUtils.isEmpty(FeedAdCell2.this.adModel.mAppName))) {
                    FeedAdCell2.this.adTitleText.setText(FeedAdCell2.this.adModel.mAppName);
                }
            }
            // Bottom-action cells ignore the color passed in (see updateTitleStyle).
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinbai);
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(installDesText);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            // Normal styles only. Each text is written only when non-empty, so a blank resource
            // leaves the previous text in place instead of clearing it.
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                if (!(StringUtils.isEmpty(progressTitle) || StringUtils.isEmpty(sectionText))) {
                    FeedAdCell2.this.adDescText.setText(progressTitle + "  " + sectionText);
                }
                if (!StringUtils.isEmpty(installDesText)) {
                    FeedAdCell2.this.adLabel.setText(installDesText);
                }
            }
        }

        /**
         * Idle: no download in progress. The label is set to the idle string first. Then all three
         * progress and description views are hidden and updateSubtitle() decides from the ad model
         * whether adDescText shows size and download count. The final hides must stay before
         * updateSubtitle, or the progress views from earlier states would remain.
         */
        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9524, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9524, new Class[0], Void.TYPE);
                return;
            }
            // Temporary visibilities that select which label branch runs below. They are all
            // overridden at the end of the method.
            FeedAdCell2.this.downloadProgress.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.progressContainer.setVisibility(FeedAdCell2.this.isBottomActionNightMode() ? View.GONE : View.VISIBLE);
            FeedAdCell2.this.adDescText.setVisibility(View.GONE);
            String progressDesTxt = FeedAdCell2.this.resources.getString(R.string.ad_download_idle_label);
            FeedAdCell2.this.downloadProgress.setProgress(0);
            // Bottom-action cells get the idle label here, normal styles through the
            // progressContainer branch below, so every style ends with the same label.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                FeedAdCell2.this.adLabel.setText(progressDesTxt);
                ViewUtils.setViewVisibility(FeedAdCell2.this.progressContainer, View.GONE);
                ViewUtils.setViewVisibility(FeedAdCell2.this.adDescText, View.GONE);
            }
            // True only for normal styles, given the visibilities set at the top.
            if (FeedAdCell2.this.progressContainer.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adLabel.setText(progressDesTxt);
            }
            if (FeedAdCell2.this.adDescText.getVisibility() == View.VISIBLE) {
                FeedAdCell2.this.adLabel.setText(progressDesTxt);
            }
            // Normal styles set the normal action background directly with setBackgroundResource,
            // not through the padding-keeping helper the other states use.
            if (FeedAdCell2.this.isBottomActionNightMode()) {
                ViewUtils.setViewBackgroundWithPadding(FeedAdCell2.this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, FeedAdCell2.this.nightMode));
            } else {
                FeedAdCell2.this.progressLayout.setBackgroundResource(ThemeResources.getResId(R.drawable.ad_action_background_normal, FeedAdCell2.this.nightMode));
            }
            FeedAdCell2.this.updateTitleStyle(R.color.ssxinbai);
            // Clears whatever earlier states showed before the subtitle is rebuilt.
            FeedAdCell2.this.progressContainer.setVisibility(View.GONE);
            FeedAdCell2.this.downloadProgress.setVisibility(View.GONE);
            FeedAdCell2.this.adDescText.setVisibility(View.GONE);
            // Re-shows adDescText with the app size and download count when the model has them and
            // the style allows it.
            FeedAdCell2.this.updateSubtitle();
        }

        @Override
        public void onDownloadStart(@NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra extraEventObject) {
        }
    }

    /**
     * Checked by PatchProxy in every guarded method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound ad, copied from feedItem.adCell in bindVisibility. Null until then, and every
     * display-type decision in this class reads it.
     */
    public VideoAd adModel;
    /**
     * Built once, on the first startDownload, and reused for every later download from this cell.
     */
    private DownloadEventConfig downloadEventConfig;
    /**
     * Created lazily by getDownloadListener and reused on every rebind, so the download manager
     * always gets the same listener for this cell.
     */
    private DownloadEventListener downloadListener;
    /**
     * Attached to the progress layout in applyImageGroupTheme.
     */
    final View.OnClickListener downloadClickListener = new ToggleClickListener(this);
    /**
     * Cached from feedItem.isAppAd() in bindVisibility. It selects newInfoLayout over the classic
     * info row and affects the name and flags in fillExtraInfo.
     */
    private boolean isAppAd = false;
    /**
     * Set as the source click handler of newInfoLayout in bindNewInfoLayout.
     */
    private View.OnClickListener sourceClickListener = new OpenLinkClickListener(this);

    /**
     * Info row for app ads. For display types 1 and 2 it first gives infoLayout full-width margins
     * and makes it visible. It then inflates newInfoLayout from its ViewStub on first use and
     * binds a pooled FeedInfo, with the dislike and source click handlers, into it.
     */
    private void bindNewInfoLayout() {
        int margin;
        // Same PatchProxy dispatch as the listener methods: a replacement body, if reported, runs
        // instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9504, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9504, new Class[0], Void.TYPE);
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        InfoLayout targetLayoutView = null;
        // applyTagBarNightMode() returns the display type, or 0 without a model. Types other than
        // 1 and 2 leave infoLayout untouched, and targetLayoutView stays null.
        switch (applyTagBarNightMode()) {
            case 1:
            case 2:
                targetLayoutView = this.infoLayout;
                // Default spacing uses dimension resources. Otherwise the bottom margin is 6dp
                // with the max spacing switch and 7dp without it, converted to pixels and
                // truncated by the int cast. The top margin is 0 in both cases.
                if (!this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_bottom));
                } else {
                    if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        margin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                    } else {
                        margin = (int) ViewUtils.dip2Px(this.context, 7.0f);
                    }
                    params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), 0, this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), margin);
                }
                targetLayoutView.setLayoutParams(params);
                break;
        }
        // Re-shows infoLayout, which bindVisibility hid for app ads just before calling this
        // method.
        if (targetLayoutView != null) {
            targetLayoutView.setVisibility(View.VISIBLE);
        }
        // The stub is looked up once and inflated only while newInfoLayout is null, so rebinding
        // reuses the inflated layout. A second inflate of the same stub would fail.
        if (this.infoStub == null) {
            this.infoStub = (ViewStub) this.rootLayout.findViewById(R.id.new_info_stub);
        }
        if (this.newInfoLayout == null) {
            this.infoStub.inflate();
            this.newInfoLayout = (NewInfoLayout) this.rootLayout.findViewById(R.id.new_info_layout);
        }
        this.newInfoLayout.setVisibility(View.VISIBLE);
        // One pooled FeedInfo is filled by each filler in turn. fillExtraInfo (below) writes the
        // ad name into feedInfo.source and sets its flag bits.
        InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
        fillInfoSource(feedInfo);
        fillExtraInfo(feedInfo);
        fillSourceInfo(feedInfo);
        fillInfoTime(feedInfo);
        fillInfoCount(feedInfo);
        // Handlers are attached before bindInfo so the bound row starts with both click targets
        // wired.
        this.newInfoLayout.setDislikeOnClickListener(this.dislikeListener);
        this.newInfoLayout.setSourceOnClickListener(this.sourceClickListener);
        this.newInfoLayout.bindInfo(feedInfo);
    }

    /**
     * All arguments pass straight to AbstractFeedCell; the cell keeps no extra state until
     * bindVisibility.
     */
    public FeedAdCell2(Context context, NetworkStateMonitor networkMonitor, ItemCallback itemCallback, DiggBuryController diggBuryController, int styleType, TimeFormatter timeFormatter, int dislikeTouchSlop, int maxWidth, int contentPaddingRight, int contentPadding, int contentHorizontalPadding, AtomicBoolean zoomLimited) {
        super(context, networkMonitor, itemCallback, diggBuryController, styleType, timeFormatter, dislikeTouchSlop, maxWidth, contentPaddingRight, contentPadding, contentHorizontalPadding, zoomLimited);
    }

    /** Shows the ad's label (the default ad label when it has none) in the title label, in the item's label style. */
    private void bindLabel(String label, int displayType) {
        if (this.titleLabel != null) {
            // The fallback string applies to both null and empty labels. The displayType argument
            // is not used.
            String text = !StringUtils.isEmpty(label) ? label : this.resources.getString(com.ss.android.res.values.StringIds.adLabel);
            ViewUtils.setViewVisibility(this.titleLabel, View.VISIBLE);
            FeedUtils.bindLabel(this.context, this.titleLabel, this.feedItem.labelStyle, 3, text, com.ss.android.res.values.DrawableRes.adLabelIcon);
        }
    }

    /** An ad cell has no footer (the related-content row under article cells). */
    private void bindFooterViews() {
        // ViewUtils.setViewVisibility is used so a null container is tolerated.
        ViewUtils.setViewVisibility(this.footerContainer, View.GONE);
    }

    /**
     * The action divider is shown only for bottom-action styles (display type 3 or 4) and is
     * skipped when the view is absent.
     */
    private void updateAdLabelVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9505, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9505, new Class[0], Void.TYPE);
            return;
        }
        if (this.actionDivider != null) {
            this.actionDivider.setVisibility(isBottomActionNightMode() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The thumbnail image is hidden for every ad display type.
     */
    private void hideAdTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9509, new Class[0], Void.TYPE);
        } else {
            ViewUtils.setViewVisibility(this.thumbImage, View.GONE);
        }
    }

    /**
     * Bottom-action styles show the divider and the play image next to the action. Every other
     * style hides both. The thumbnail stays hidden in both branches.
     */
    private void updateButtonVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9511, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9511, new Class[0], Void.TYPE);
        } else if (isBottomActionNightMode()) {
            ViewUtils.setViewVisibility(this.actionDivider, View.VISIBLE);
            ViewUtils.setViewVisibility(this.thumbImage, View.GONE);
            ViewUtils.setViewVisibility(this.playImage, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(this.actionDivider, View.GONE);
            ViewUtils.setViewVisibility(this.thumbImage, View.GONE);
            ViewUtils.setViewVisibility(this.playImage, View.GONE);
        }
    }

    /**
     * Description under the ad title for normal styles. It is built from the app size and download
     * count, joined by two spaces. For example, size "12M" and count "3000" give "12M  3000", and
     * a size alone gives "12M  " with its trailing spaces. It is hidden when the model, the view
     * or both values are missing, and always for bottom-action styles.
     */
    void updateSubtitle() {
        String text = "";
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9508, new Class[0], Void.TYPE);
        } else if (this.adModel == null || this.adDescText == null || isBottomActionNightMode()) {
            ViewUtils.setViewVisibility(this.adDescText, View.GONE);
        } else {
            // Both empty means nothing to show, so the view is hidden and the text left as it was.
            if (StringUtils.isEmpty(this.adModel.downloadCount) && StringUtils.isEmpty(this.adModel.appSize)) {
                ViewUtils.setViewVisibility(this.adDescText, View.GONE);
                return;
            }
            ViewUtils.setViewVisibility(this.adDescText, View.VISIBLE);
            // The two spaces are appended only after a size, so a count alone has no leading gap.
            if (!StringUtils.isEmpty(this.adModel.appSize)) {
                text = this.adModel.appSize + "  ";
            }
            if (!StringUtils.isEmpty(this.adModel.downloadCount)) {
                text = text + this.adModel.downloadCount;
            }
            this.adDescText.setText(text);
        }
    }

    /**
     * Starts or resumes the ad's download. The method code passes through unchanged to the
     * download manager. Does nothing when no ad is bound.
     */
    void startDownload(int method) {
        if (PatchProxy.isSupport(new Object[]{new Integer(method)}, this, changeQuickRedirect, false, 9513, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(method)}, this, changeQuickRedirect, false, 9513, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.adModel != null) {
            // The click time is recorded on the model before the download call, so the model
            // passed below carries it.
            this.adModel.mClickTimeStamp = System.currentTimeMillis();
            // Created once per cell with fixed tag and label strings, then reused.
            if (this.downloadEventConfig == null) {
                this.downloadEventConfig = DetailDownloadModelFactory.createBasic("embeded_ad", "feed_download_ad");
            }
            // The download model is rebuilt from adModel on each call, so changes to the model
            // since binding are picked up.
            DownloadAdHelper.getDownloadManager().download(this.adModel.mDownloadUrl, method, this.downloadEventConfig, AdDownloadModelFactory.createFromArticleModel(this.adModel));
        }
    }

    /**
     * Starts the download with method code 1; the view argument is not used.
     */
    @Override
    public void bindTargetView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9512, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9512, new Class[]{View.class}, Void.TYPE);
        } else {
            startDownload(1);
        }
    }

    /**
     * Puts the ad's display name into the info row. App ads prefer mAppName, others prefer source,
     * and each falls back to mAppName when empty. A name that is blank after trimming leaves
     * feedInfo unchanged. Otherwise bit 1 is set with the name, plus bit 128 for bottom-action or
     * app ads that may show a source icon, and bit 256 when shouldHideTitle holds.
     */
    @Override
    public void fillExtraInfo(InfoLayout.FeedInfo feedInfo) {
        if (PatchProxy.isSupport(new Object[]{feedInfo}, this, changeQuickRedirect, false, 9514, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedInfo}, this, changeQuickRedirect, false, 9514, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.adModel != null && this.feedItem.shouldShowSource()) {
            String adName;
            if (this.isAppAd) {
                adName = this.adModel.mAppName;
            } else {
                adName = this.adModel.source;
            }
            // Covers a non-app ad with an empty source; an app ad with no app name stays empty and
            // is skipped below.
            if (TextUtils.isEmpty(adName)) {
                adName = this.adModel.mAppName;
            }
            // Whitespace-only names count as missing, as in showSectionText.
            if (!(TextUtils.isEmpty(adName) || TextUtils.isEmpty(adName.trim()))) {
                // Both the style test and the item's icon setting must hold.
                if ((isBottomActionNightMode() || this.isAppAd) && this.feedItem.shouldShowSourceIcon()) {
                    feedInfo.flags |= 128;
                }
                if (shouldHideTitle(this.adModel.displayType, this.feedItem.adTitle)) {
                    feedInfo.flags |= 256;
                }
                // Set in every case that reaches here, after the conditional bits.
                feedInfo.flags |= 1;
                feedInfo.source = adName;
            }
        }
    }

    /**
     * Text styling for the ad block after the base class styles the section. Bottom-action cells
     * get a 17sp title and hidden description and progress views. Other styles get a 15sp title
     * with a visible 12sp description. The title and description colors follow nightMode in both
     * cases.
     */
    @Override
    public void applySectionTextColors(boolean refreshList) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9517, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9517, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The base class runs first so the ad-specific sizes and visibilities below win.
        super.applySectionTextColors(refreshList);
        // Skipped when the ad container was never inflated; adTitleText and adDescText are assumed
        // to exist with it.
        if (this.adContainer != null) {
            int titleColor = ThemeResources.getColor(this.context, R.color.ssxinzi1, this.nightMode);
            this.adTitleText.setTextColor(titleColor);
            if (isBottomActionNightMode()) {
                this.adTitleText.setTextSize(17.0f);
                this.adDescText.setVisibility(View.GONE);
                if (this.progressContainer != null) {
                    this.progressContainer.setVisibility(View.GONE);
                }
            } else {
                // adDescText becomes visible here even when the model has no size or count;
                // updateSubtitle or a download callback sets its content later.
                this.adTitleText.setTextSize(15.0f);
                this.adDescText.setTextSize(12.0f);
                this.adDescText.setVisibility(View.VISIBLE);
            }
            this.adDescText.setTextColor(ThemeResources.getColor(this.context, R.color.ssxinzi3, this.nightMode));
            // applyProgressStyle runs only when the caller asks for a list refresh.
            if (refreshList) {
                applyProgressStyle();
            }
        }
    }

    /**
     * Action label text style. Normal styles use the given color resource at 12sp. Bottom-action
     * cells ignore the argument and use the ssxinbai color list at 17sp. Callers pass the state's
     * color, for example ssxinp0 while downloading and ssxinmian2 once installed or failed.
     */
    void updateTitleStyle(int textColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 9516, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 9516, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isBottomActionNightMode()) {
            this.adLabel.setTextColor(this.resources.getColorStateList(ThemeResources.getResId(R.color.ssxinbai, this.nightMode)));
            this.adLabel.setTextSize(17.0f);
        } else {
            this.adLabel.setTextColor(this.resources.getColor(ThemeResources.getResId(textColor, this.nightMode)));
            this.adLabel.setTextSize(12.0f);
        }
    }

    /**
     * Binds the feed item's ad into the cell. The ad model is taken first, the display-type
     * container is inflated and positioned, and the cell registers with the download manager.
     * After that it fills title, label, images, info row and click handlers, and finally settles
     * the visibility of the ad block views. Items without an ad model skip all of it, including
     * super.bindVisibility().
     */
    @Override
    public void bindVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9502, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9502, new Class[0], Void.TYPE);
        } else if (this.feedItem != null) {
            // Assigned before any other step, since isBottomActionNightMode and the display-type
            // overrides read it.
            this.adModel = this.feedItem.adCell;
            if (this.adModel != null) {
                // Runs only for items that carry an ad.
                super.bindVisibility();
                this.isAppAd = this.feedItem.isAppAd();
                RelativeLayout.LayoutParams params;
                // Picks the container per display type; other values inflate nothing here.
                switch (this.adModel.displayType) {
                    // Display type 1 inflates the cell container. Its left column's vertical
                    // anchor is then set by whether the ad is an app ad.
                    case 1:
                        inflateCellContainer();
                        if (this.leftLayout != null) {
                            if (this.isAppAd) {
                                params = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
                                // App ads pin the left column to the top; other ads use
                                // CENTER_VERTICAL.
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                this.leftLayout.setLayoutParams(params);
                                break;
                            } else {
                                params = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                this.leftLayout.setLayoutParams(params);
                                break;
                            }
                        }
                        break;
                    // Display type 2 inflates the top container; no extra positioning is applied.
                    case 2:
                        inflateTopContainer();
                        break;
                    // Display type 3 inflates the image group; no extra positioning is applied.
                    case 3:
                        inflateImageGroup();
                        break;
                    // Display type 4 inflates the spacing container and positions the left column
                    // as display type 1 does.
                    case 4:
                        inflateSpacingContainer();
                        if (this.leftLayout != null) {
                            if (this.isAppAd) {
                                params = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                this.leftLayout.setLayoutParams(params);
                                break;
                            } else {
                                params = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                params.addRule(RelativeLayout.CENTER_VERTICAL);
                                this.leftLayout.setLayoutParams(params);
                                break;
                            }
                        }
                        break;
                }
                // The key is rootLayout.hashCode(), and onRefresh unbinds with the same key and
                // the ad's download URL. The listener is the single cached instance, so repeated
                // binds do not add new listener objects.
                DownloadAdHelper.getDownloadManager().bind(DownloadUtils.getActivity(this.context), this.rootLayout.hashCode(), getDownloadListener(), this.adModel.getDownloadModel());
                // The classic info rows are hidden for app ads because bindNewInfoLayout below
                // shows newInfoLayout, and may re-show infoLayout for types 1 and 2.
                updateVisibilityByType();
                if (this.isAppAd) {
                    ViewUtils.setViewVisibility(this.smallInfoLayout, View.GONE);
                    ViewUtils.setViewVisibility(this.infoLayout, View.GONE);
                    ViewUtils.setViewVisibility(this.newInfoLayout, View.VISIBLE);
                } else {
                    ViewUtils.setViewVisibility(this.newInfoLayout, View.GONE);
                }
                // These section steps take the display type explicitly, not from adModel.
                showSection(true, this.adModel.displayType);
                setTitleText(this.adModel.title, this.adModel.displayType);
                showSectionText(this.adModel.displayType);
                bindSectionViews(this.adModel.displayType);
                updateAdLabelVisibility();
                bindLabel(this.adModel.label, this.adModel.displayType);
                showImages(this.adModel.image);
                // App ads use the new info row; others go through layoutInfoView, which picks
                // infoLayout or smallInfoLayout by type.
                if (this.isAppAd) {
                    bindNewInfoLayout();
                } else {
                    layoutInfoView();
                }
                // Also wires the progress layout to downloadClickListener.
                applyImageGroupTheme();
                showSectionText();
                // Calls the no-argument showSectionText, which sets the ad title from
                // feedItem.adTitle or the app name.
                hideAdTag();
                bindFooterViews();
                setViewRightMargin(this.adContainer, this.adModel.displayType);
                ViewUtils.setViewVisibility(this.statContainer, View.GONE);
                ViewUtils.setViewVisibility(this.extraText, View.GONE);
                ViewUtils.setViewVisibility(this.adContainer, View.VISIBLE);
                ViewUtils.setViewVisibility(this.adTitleText, View.VISIBLE);
                // The action area is always made visible; the next lines then pick its buttons and
                // divider by style.
                ViewUtils.setViewVisibility(this.progressLayout, View.VISIBLE);
                updateButtonVisibility();
                // Runs last so bottom-action cells never show progressContainer, whatever the
                // earlier steps did.
                if (isBottomActionNightMode()) {
                    ViewUtils.setViewVisibility(this.progressContainer, View.GONE);
                }
            }
        }
    }

    /**
     * Re-themes the action area after the base class. It sets the background for the style, resets
     * the label style with ssxinbai and sets the play icon for the current night mode. It does
     * nothing extra when progressLayout is absent.
     */
    @Override
    public void applyAvatarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9519, new Class[0], Void.TYPE);
            return;
        }
        // The base class runs first so the ad-specific background below is not overwritten.
        super.applyAvatarNightMode();
        if (this.progressLayout != null) {
            // Bottom-action cells use the neutral color, other styles the plain action background
            // drawable.
            if (isBottomActionNightMode()) {
                ViewUtils.setViewBackgroundWithPadding(this.progressLayout, ThemeResources.getResId(R.color.ssxinxian2, this.nightMode));
            } else {
                ViewUtils.setViewBackgroundWithPadding(this.progressLayout, ThemeResources.getResId(R.drawable.ad_action_background, this.nightMode));
            }
            // The color argument only matters for normal styles (see updateTitleStyle).
            updateTitleStyle(R.color.ssxinbai);
            // View.INVISIBLE: the bar keeps its space in the layout until the next download
            // callback sets it again.
            this.downloadProgress.setVisibility(View.INVISIBLE);
            // playImage may be missing for some containers, hence the null check.
            if (this.playImage != null) {
                this.playImage.setImageResource(ThemeResources.getResId(R.drawable.ad_download_icon, this.nightMode));
            }
        }
    }

    /**
     * Sizes the video cover from the ad image when the cover, the model and a valid image are all
     * present. Bottom-action styles use the fixed footer and header sizes. Otherwise the width is
     * tabHeight and the height keeps the image's aspect ratio.
     */
    @Override
    public void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9506, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9506, new Class[0], Void.TYPE);
        } else if (this.videoCover != null && this.adModel != null && this.adModel.image != null && this.adModel.image.isValid()) {
            ViewGroup.LayoutParams lp;
            // Bottom-action case: fixed width and height, then return before the ratio
            // calculation.
            if (isBottomActionNightMode()) {
                lp = this.videoCover.getLayoutParams();
                lp.width = DimenConfig.footerHeight;
                lp.height = DimenConfig.headerHeight;
                return;
            }
            lp = this.videoCover.getLayoutParams();
            lp.width = DimenConfig.tabHeight;
            // Integer math truncates. For example, tabHeight 300 and an image 600 wide by 400 high
            // give 300 * 400 / 600 = 200.
            lp.height = (DimenConfig.tabHeight * this.adModel.image.mHeight) / this.adModel.image.mWidth;
        }
    }

    /**
     * Resets the cell before reuse. After the base reset it restores the info row's bottom margin,
     * hides the ad container and unbinds the download listener that bindVisibility registered.
     */
    @Override
    public void onRefresh() {
        int margin;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9520, new Class[0], Void.TYPE);
            return;
        }
        // The base reset runs before the ad-specific cleanup.
        super.onRefresh();
        // Same spacing rule as bindNewInfoLayout: 6dp or 7dp under the spacing switch, otherwise
        // the dimension resource. It undoes the compact bottom margin layoutInfoView sets for
        // types 2 and 3.
        if (this.infoLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.infoLayout.getLayoutParams();
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    margin = (int) ViewUtils.dip2Px(this.context, 6.0f);
                } else {
                    margin = (int) ViewUtils.dip2Px(this.context, 7.0f);
                }
                layoutParams.bottomMargin = margin;
            } else {
                margin = this.context.getResources().getDimensionPixelSize(R.dimen.info_layout_margin_bottom);
                layoutParams.bottomMargin = margin;
            }
        }
        // Hidden so a non-ad item bound to this view next does not show the ad block.
        ViewUtils.setViewVisibility(this.adContainer, View.GONE);
        // Unbinds with the same URL and root-layout key used when binding. When no ad was bound,
        // nothing is unbound.
        if (this.adModel != null) {
            DownloadAdHelper.getDownloadManager().unbind(this.adModel.mDownloadUrl, this.rootLayout.hashCode());
        }
    }

    /**
     * Sizes the large image from the ad image: height = styleType * image height / image width,
     * with 0 passed as the width. For example, styleType 720 and an image 1280 by 720 give 720 *
     * 720 / 1280 = 405 after truncation. Skipped without a large image view or a valid ad image.
     */
    @Override
    public void applyImageGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9507, new Class[0], Void.TYPE);
        } else if (this.largeImage != null && this.adModel != null && this.adModel.image != null && this.adModel.image.isValid()) {
            setViewSize(this.largeImage, 0, (this.styleType * this.adModel.image.mHeight) / this.adModel.image.mWidth);
        }
    }

    /**
     * After the base theming, the progress layout is bound to downloadClickListener, so it is
     * rebound on every bind.
     */
    @Override
    public void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9515, new Class[0], Void.TYPE);
            return;
        }
        super.applyImageGroupTheme();
        bindClick(this.progressLayout, this.downloadClickListener);
    }

    /**
     * The ad's display type, or 0 when no ad is bound. layoutInfoView and bindNewInfoLayout switch
     * on it.
     */
    @Override
    public int applyTagBarNightMode() {
        if (this.adModel == null) {
            return 0;
        }
        return this.adModel.displayType;
    }

    /**
     * The ad's title, or null when no ad is bound.
     */
    @Override
    public String applyTagGroupNightMode() {
        if (this.adModel == null) {
            return null;
        }
        return this.adModel.title;
    }

    /**
     * A fixed value of 10 for every ad cell.
     */
    @Override
    public int applyLargeNightMode() {
        return 10;
    }

    /**
     * Sets the ad title from feedItem.adTitle, falling back to the app name when that title is
     * empty or whitespace. Download callbacks call it to undo the percent title. It does nothing
     * without an item, a model or a title view.
     */
    void showSectionText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9510, new Class[0], Void.TYPE);
        } else if (!(this.feedItem == null || this.adModel == null || this.adTitleText == null)) {
            String appName = this.feedItem.adTitle;
            // A whitespace-only title counts as empty, as the source name does in fillExtraInfo.
            if (StringUtils.isEmpty(appName) || StringUtils.isEmpty(appName.trim())) {
                this.adTitleText.setText(this.adModel.mAppName);
            } else {
                this.adTitleText.setText(appName);
            }
        }
    }

    /**
     * Bottom-action cells only hide progressContainer and skip the base styling; other styles
     * defer entirely to the base class.
     */
    @Override
    public void applyProgressStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9518, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9518, new Class[0], Void.TYPE);
        } else if (isBottomActionNightMode()) {
            ViewUtils.setViewVisibility(this.progressContainer, View.GONE);
        } else {
            super.applyProgressStyle();
        }
    }

    /**
     * True only for display types 3 and 4 with a bound ad; false whenever adModel is null.
     */
    public boolean isBottomActionNightMode() {
        return this.adModel != null && (this.adModel.displayType == 3 || this.adModel.displayType == 4);
    }

    /**
     * Returns the cell's single DownloadStatusListener, creating it on first call.
     */
    public DownloadEventListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9521, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9521, new Class[0], DownloadEventListener.class);
        }
        if (this.downloadListener == null) {
            this.downloadListener = new DownloadStatusListener();
        }
        return this.downloadListener;
    }

    /**
     * Info row for non-app ads, chosen and spaced by display type. Types 1 and 2 use infoLayout
     * with resource or spacing-switch margins. Type 3 uses infoLayout with a 2px bottom margin.
     * Type 4 uses smallInfoLayout. Any other value takes infoLayout with its current margins. The
     * chosen view is shown, filled from a pooled FeedInfo, and wired to the dislike handler.
     */
    @Override
    public void layoutInfoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9503, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9503, new Class[0], Void.TYPE);
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        InfoLayout targetLayoutView;
        // 0 (no ad) and unknown types reach the default branch.
        switch (applyTagBarNightMode()) {
            case 1:
            case 2:
                targetLayoutView = this.infoLayout;
                // With the spacing switch on, the top and bottom margins are 4dp and 6dp under the
                // max setting, or 5dp and 7dp otherwise, converted to pixels and truncated by the
                // int cast. The side margins always come from resources.
                if (!this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                    params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_bottom));
                } else {
                    int dim1;
                    int dim2;
                    if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                        dim1 = (int) ViewUtils.dip2Px(this.context, 4.0f);
                        dim2 = (int) ViewUtils.dip2Px(this.context, 6.0f);
                    } else {
                        dim1 = (int) ViewUtils.dip2Px(this.context, 5.0f);
                        dim2 = (int) ViewUtils.dip2Px(this.context, 7.0f);
                    }
                    params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), dim1, this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), dim2);
                }
                targetLayoutView.setLayoutParams(params);
                break;
            // Type 3 keeps resource margins on three sides but a fixed 2 pixel bottom margin, not
            // a dp value.
            case 3:
                targetLayoutView = this.infoLayout;
                params.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_margin_right), 2);
                targetLayoutView.setLayoutParams(params);
                break;
            // Type 4 uses the small info row. Its margins depend on the single-image gravity
            // setting: a top margin with a right margin, or a 10dp left margin with no right
            // margin.
            case 4:
                targetLayoutView = this.smallInfoLayout;
                if (!this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                    params.setMargins(0, this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_right), 0);
                } else {
                    params.setMargins((int) ViewUtils.dip2Px(this.context, 10.0f), this.context.getResources().getDimensionPixelOffset(R.dimen.small_info_layout_margin_top), 0, 0);
                }
                targetLayoutView.setLayoutParams(params);
                break;
            // No layout params are replaced here, so the row keeps whatever margins it already
            // had.
            default:
                targetLayoutView = this.infoLayout;
                break;
        }
        if (targetLayoutView != null) {
            targetLayoutView.setVisibility(View.VISIBLE);
            // fillAllInfo fills the whole FeedInfo, unlike the step-by-step filling in
            // bindNewInfoLayout.
            InfoLayout.FeedInfo feedInfo = InfoLayout.FeedInfo.obtain();
            fillAllInfo(feedInfo);
            targetLayoutView.setDislikeOnClickListener(this.dislikeListener);
            targetLayoutView.bindInfo(feedInfo);
            // These are the params just set for types 1 to 4, so editing them in place takes
            // effect; type 3's 2px bottom margin is replaced here by the compact dimension.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetLayoutView.getLayoutParams();
            // Large-image and bottom-action styles sit flush against the content above.
            if (applyTagBarNightMode() == 2 || applyTagBarNightMode() == 3) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.info_layout_compact_margin_bottom);
            }
        }
    }
}
