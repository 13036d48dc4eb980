/*
 * Shows one gallery ad card built from a DetailActionModel, in one of three forms: a web link, a
 * call action or an app download. The constructor inflates the layout. The action row
 * (description, button, progress bar and status text) exists only when it is built with
 * isActionAd. bindAd must then be called: it chooses the form from the model's type, fills the
 * views and either marks the model valid or hides the card. Taps on the title, image or action row
 * open the ad page in BrowserActivity. The action button either dials or drives the download
 * manager, whose callbacks reach updateDownloadStatus through AdDownloadListener. Scrolling code
 * fades and shifts the card through setAlphaAndOffset and animateAlphaTranslation.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackFactory;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.feature.detail.model.DetailActionModel;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.config.DownloadAdInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.resource.R;

/**
 * A card that knows one ad at a time; eventTag, adEvent and adModel are shared by the click
 * listeners and read when the click happens, not when the listener is made.
 */
public class PictureDetailAdView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by bindAd to "detail_ad", "detail_call" or "detail_download_ad" to match the ad's form;
     * sent with click events, handed to BrowserActivity and used for the first download model.
     */
    String eventTag;
    /**
     * Created on the first download-button click and reused after that, so it keeps the eventTag
     * in force at that first click.
     */
    DownloadAdInfo downloadModel;
    /**
     * Model passed to the last bindAd call; it stays null until then, which isNotWebAd reports as
     * false.
     */
    DetailActionModel adModel;
    /**
     * Click-tracking info that bindAd builds from the model before any click listener is attached.
     */
    AdTrackInfo adEvent;
    /**
     * Null unless the view was constructed with hasAdBorder, so every use checks for null first.
     */
    @Nullable
    PictureNewAdBorderLayout adBorder;
    final OnClickListener clickListener;
    /**
     * This view and the four below come from the action stub, so they stay null when the view was
     * built without isActionAd.
     */
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView descView;
    private TextView statusView;
    private FrameLayout buttonView;
    private AsyncImageView imageView;
    private RelativeLayout actionLayout;
    private ViewGroup stubContainer;
    /**
     * Made on first request by getAdDownloadStatusChangeListener, so repeated binds hand the
     * manager the same instance.
     */
    private DownloadEventListener downloadListener;

    /**
     * The form flags are fixed here for the life of the view. Without isActionAd, call and
     * download ads have no action row to fill.
     */
    public PictureDetailAdView(final Context context, final boolean isActionAd, final boolean hasAdBorder) {
        super(context);
        this.clickListener = new PicGroupAdClickListener(this);
        this.initViews(isActionAd, hasAdBorder);
    }

    /**
     * Returns without doing anything when the context or model is missing or the web URL is empty
     * or fails CommonUtils.isHttpUrl. Otherwise it opens BrowserActivity on that URL, with the
     * title, orientation, ad id, swipe flag, log extra and eventTag as extras. The click event is
     * sent only after startActivity, so a rejected URL records no click.
     */
    private void startBrowser(final Context context, final DetailActionModel mediaModel, final boolean useSwipe) {
        // When PatchProxy reports a replacement for this method id, the call goes there and the
        // body below is skipped; most methods in this document begin with the same guard.
        if (PatchProxy.isSupport(new Object[] { context, mediaModel, new Byte((byte)(useSwipe ? 1 : 0)) }, this, PictureDetailAdView.patchRedirect, false, 8161, new Class[] { Context.class, DetailActionModel.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { context, mediaModel, new Byte((byte)(useSwipe ? 1 : 0)) }, this, PictureDetailAdView.patchRedirect, false, 8161, new Class[] { Context.class, DetailActionModel.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (context == null || mediaModel == null || TextUtils.isEmpty(mediaModel.mWebUrl) || !CommonUtils.isHttpUrl(mediaModel.mWebUrl)) {
            return;
        }
        final Intent intent = new Intent(context, (Class) BrowserActivity.class);
        intent.putExtra("title", mediaModel.mWebTitle);
        intent.putExtra("orientation", mediaModel.mOrientation);
        intent.putExtra("ad_id", mediaModel.mId);
        intent.putExtra("use_swipe", useSwipe);
        intent.putExtra("bundle_download_app_log_extra", mediaModel.mLogExtra);
        intent.putExtra("bundle_is_from_picture_detail_ad", true);
        intent.putExtra("bundle_picture_detail_ad_event", this.eventTag);
        intent.setData(Uri.parse(mediaModel.mWebUrl));
        context.startActivity(intent);
        AdEventUtils.sendClickEvent(this.adEvent, this.eventTag, 0L);
    }

    /**
     * Plain label state: the progress bar is hidden, the colours are normal and the button
     * background is used; only the text changes.
     */
    private void showStatus(final CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[] { charSequence }, this, PictureDetailAdView.patchRedirect, false, 8162, new Class[] { CharSequence.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { charSequence }, this, PictureDetailAdView.patchRedirect, false, 8162, new Class[] { CharSequence.class }, Void.TYPE);
        }
        else {
            this.updateDownloadStatus(false, 0, charSequence);
        }
    }

    private void setEventTag(final String eventTag) {
        this.eventTag = eventTag;
    }

    /**
     * An empty text keeps the label that is already showing. With enableProgress, the bar is shown
     * at progress and the active colours and plain background are used; otherwise the bar is gone
     * and the button drawable returns. statusView and progressBar are used directly, so this needs
     * the action row. For example, onDownloadActive with 40 sets the bar to 40 and formats the
     * active label with 40.
     */
    private void updateDownloadStatus(final boolean enableProgress, final int progress, final CharSequence text) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(enableProgress ? 1 : 0)), new Integer(progress), text }, this, PictureDetailAdView.patchRedirect, false, 8163, new Class[] { Boolean.TYPE, Integer.TYPE, CharSequence.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(enableProgress ? 1 : 0)), new Integer(progress), text }, this, PictureDetailAdView.patchRedirect, false, 8163, new Class[] { Boolean.TYPE, Integer.TYPE, CharSequence.class }, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            ViewUtils.setText(this.statusView, text);
        }
        if (enableProgress) {
            ViewUtils.setViewVisibility(this.progressBar, View.VISIBLE);
            this.progressBar.setProgress(progress);
            this.statusView.setTextColor(this.getResources().getColorStateList(R.color.download_text_active));
            ViewUtils.setBackgroundResource(this.buttonView, this.getResources(), R.color.detail_background);
        }
        else {
            ViewUtils.setViewVisibility(this.progressBar, View.GONE);
            this.statusView.setTextColor(this.getResources().getColorStateList(R.color.download_text_normal));
            ViewUtils.setBackgroundDrawable(this.buttonView, this.getResources().getDrawable(R.drawable.ad_button_bg));
        }
    }

    /**
     * Returns true only for a valid model with at least one image. It hides the action row, loads
     * the first image with a 15dp value converted to pixels, and sets the title. When the image
     * list is missing or empty it returns false, and bindAd then hides the card.
     */
    private boolean bindWebAd(final DetailActionModel adModel) {
        if (PatchProxy.isSupport(new Object[] { adModel }, this, PictureDetailAdView.patchRedirect, false, 8155, new Class[] { DetailActionModel.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { adModel }, this, PictureDetailAdView.patchRedirect, false, 8155, new Class[] { DetailActionModel.class }, Boolean.TYPE);
        }
        if (adModel == null || !adModel.isValid()) {
            return false;
        }
        this.adModel = adModel;
        ViewUtils.setViewVisibility(this.titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.imageView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.actionLayout, View.GONE);
        if (adModel.imageList != null && !adModel.imageList.isEmpty()) {
            AsyncImageUtils.loadImage(this.getContext(), this.imageView, adModel.imageList.get(0), (int)ViewUtils.dip2Px(this.getContext(), 15.0f));
            ViewUtils.setText(this.titleView, adModel.title);
            return true;
        }
        return false;
    }

    /**
     * Call form: needs a valid model with an image, like bindWebAd, and also fills the description
     * and button label. An empty button text falls back to call_button_text. Without a phone
     * number the button is hidden, yet the card still counts as bound and returns true.
     */
    private boolean bindCallAd(final DetailActionModel detailActionModel) {
        if (PatchProxy.isSupport(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8156, new Class[] { DetailActionModel.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8156, new Class[] { DetailActionModel.class }, Boolean.TYPE);
        }
        if (detailActionModel == null || !detailActionModel.isValid()) {
            return false;
        }
        this.adModel = detailActionModel;
        ViewUtils.setViewVisibility(this.titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.imageView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.actionLayout, View.VISIBLE);
        if (detailActionModel.imageList != null && !detailActionModel.imageList.isEmpty()) {
            AsyncImageUtils.loadImage(this.getContext(), this.imageView, detailActionModel.imageList.get(0), (int)ViewUtils.dip2Px(this.getContext(), 15.0f));
            ViewUtils.setText(this.titleView, detailActionModel.title);
            ViewUtils.setText(this.descView, detailActionModel.description);
            // showStatus passes through updateDownloadStatus, which needs the action row, so a
            // call ad needs a view built with isActionAd.
            this.showStatus(TextUtils.isEmpty((CharSequence)detailActionModel.mButton_text) ? this.getResources().getString(R.string.call_button_text) : detailActionModel.mButton_text);
            if (!TextUtils.isEmpty((CharSequence)detailActionModel.phoneNumber)) {
                this.buttonView.setOnClickListener((View.OnClickListener)new PicGroupCallClickListener(this, detailActionModel));
            }
            else {
                this.buttonView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * The null checks matter because the action row is absent without isActionAd. bindAd calls
     * this only after a successful bind, so a hidden card gets no click listeners.
     */
    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8160, new Class[0], Void.TYPE);
            return;
        }
        if (this.titleView != null) {
            this.titleView.setOnClickListener(this.clickListener);
        }
        if (this.imageView != null) {
            this.imageView.setOnClickListener(this.clickListener);
        }
        if (this.actionLayout != null) {
            this.actionLayout.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Download form: needs a valid model with an image. With a download URL, the card is bound to
     * the download manager first, so its callbacks can set the label, and only then is the button
     * listener attached. Without a URL the button is hidden but the method still returns true.
     */
    private boolean bindDownloadAd(final DetailActionModel detailActionModel) {
        if (PatchProxy.isSupport(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8157, new Class[] { DetailActionModel.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8157, new Class[] { DetailActionModel.class }, Boolean.TYPE);
        }
        if (detailActionModel == null || !detailActionModel.isValid()) {
            return false;
        }
        this.adModel = detailActionModel;
        ViewUtils.setViewVisibility(this.titleView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.imageView, View.VISIBLE);
        ViewUtils.setViewVisibility(this.actionLayout, View.VISIBLE);
        if (detailActionModel.imageList != null && !detailActionModel.imageList.isEmpty()) {
            AsyncImageUtils.loadImage(this.getContext(), this.imageView, detailActionModel.imageList.get(0), (int)ViewUtils.dip2Px(this.getContext(), 15.0f));
            ViewUtils.setText(this.titleView, detailActionModel.title);
            ViewUtils.setText(this.descView, detailActionModel.description);
            if (!TextUtils.isEmpty((CharSequence)detailActionModel.downloadUrl)) {
                this.startDownloadIfApp(detailActionModel);
                this.buttonView.setOnClickListener((View.OnClickListener)new PicGroupDownloadClickListener(this, detailActionModel));
            }
            else {
                this.buttonView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only on app-type models. It binds this card to the download manager, keyed by
     * statusView's hash code, with the shared listener and a config built from the model; from
     * then on the manager's callbacks drive the status row. Non-app models and null are ignored.
     */
    private void startDownloadIfApp(final DetailActionModel detailActionModel) {
        if (PatchProxy.isSupport(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8158, new Class[] { DetailActionModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8158, new Class[] { DetailActionModel.class }, Void.TYPE);
            return;
        }
        if (detailActionModel != null && detailActionModel.isType("app")) {
            DownloadAdHelper.getDownloadManager().bind(DownloadUtils.getActivity(this.getContext()), this.statusView.hashCode(), this.getAdDownloadStatusChangeListener(), DownloadConfigFactory.createFromDetailModel(detailActionModel));
        }
    }

    /**
     * Only app-type models are unbound, and the key is the model's download URL; other types and
     * null do nothing.
     */
    private void cancelDownload(final DetailActionModel detailActionModel) {
        if (PatchProxy.isSupport(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8159, new Class[] { DetailActionModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { detailActionModel }, this, PictureDetailAdView.patchRedirect, false, 8159, new Class[] { DetailActionModel.class }, Void.TYPE);
            return;
        }
        if (detailActionModel != null && detailActionModel.isType("app")) {
            DownloadAdHelper.getDownloadManager().unbind(detailActionModel.downloadUrl);
        }
    }

    /**
     * Animated counterpart of setAlphaAndOffset. The card alpha animates at the default duration
     * and the children over 200 ms. The offset is taken as an absolute value, so -30 and 30 both
     * move the title, image and action row down by 30 px. The image is only moved and fades with
     * the card, and the action row moves only for non-web ads, since web ads hide it.
     */
    public void animateAlphaTranslation(final float alpha, final int offset) {
        if (PatchProxy.isSupport(new Object[] { new Float(alpha), new Integer(offset) }, this, PictureDetailAdView.patchRedirect, false, 8164, new Class[] { Float.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Float(alpha), new Integer(offset) }, this, PictureDetailAdView.patchRedirect, false, 8164, new Class[] { Float.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        this.animate().alpha(alpha);
        if (this.titleView != null) {
            this.titleView.animate().setDuration(200L).translationY((float)Math.abs(offset)).alpha(alpha);
        }
        if (this.imageView != null) {
            this.imageView.animate().setDuration(200L).translationY((float)Math.abs(offset));
        }
        if (this.adBorder != null) {
            // The border takes the same alpha as the rest of the card, so it follows the fade.
            this.adBorder.setAlpha(alpha);
        }
        if (this.isNotWebAd() && this.actionLayout != null) {
            this.actionLayout.animate().setDuration(200L).translationY((float)Math.abs(offset)).alpha(alpha);
        }
    }

    /**
     * A null model leaves the card exactly as it was. The click track is built before the
     * form-specific bind so the listeners have it. "action" maps to the call form. Any type other
     * than web, action or app leaves bound false, which hides the card.
     */
    public void bindAd(final DetailActionModel adModel) {
        if (PatchProxy.isSupport(new Object[] { adModel }, this, PictureDetailAdView.patchRedirect, false, 8154, new Class[] { DetailActionModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { adModel }, this, PictureDetailAdView.patchRedirect, false, 8154, new Class[] { DetailActionModel.class }, Void.TYPE);
            return;
        }
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        this.adEvent = AdTrackFactory.createClickTrack(adModel);
        boolean bound = false;
        if (adModel.isType("web")) {
            bound = this.bindWebAd(adModel);
            this.setEventTag("detail_ad");
        }
        else if (adModel.isType("action")) {
            bound = this.bindCallAd(adModel);
            this.setEventTag("detail_call");
        }
        else if (adModel.isType("app")) {
            bound = this.bindDownloadAd(adModel);
            this.setEventTag("detail_download_ad");
        }
        // The outcome is written back into mIsDataValid, so code holding the model can tell
        // whether the card is showing; listeners are attached only on success.
        if (!bound) {
            this.setVisibility(View.GONE);
            adModel.mIsDataValid = false;
        }
        else {
            adModel.mIsDataValid = true;
            this.bindClickListeners();
        }
    }

    /**
     * Inflates the shared layout into this view. The border is looked up only when hasAdBorder is
     * set. The action stub is inflated only when isActionAd is set and the stub is found. When it
     * is not, every action-row field stays null and the code that uses them checks for that first.
     */
    public void initViews(final boolean isActionAd, final boolean hasAdBorder) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(isActionAd ? 1 : 0)), new Byte((byte)(hasAdBorder ? 1 : 0)) }, this, PictureDetailAdView.patchRedirect, false, 8153, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(isActionAd ? 1 : 0)), new Byte((byte)(hasAdBorder ? 1 : 0)) }, this, PictureDetailAdView.patchRedirect, false, 8153, new Class[] { Boolean.TYPE, Boolean.TYPE }, Void.TYPE);
            return;
        }
        this.inflate(this.getContext(), R.layout.picture_detail_ad_view, (ViewGroup)this);
        this.titleView = (TextView)this.findViewById(R.id.ad_title);
        this.imageView = (AsyncImageView)this.findViewById(R.id.ad_image);
        PictureNewAdBorderLayout adBorder;
        if (hasAdBorder) {
            adBorder = (PictureNewAdBorderLayout)this.findViewById(R.id.ad_border);
        }
        else {
            adBorder = null;
        }
        this.adBorder = adBorder;
        if (isActionAd) {
            final ViewStub viewStub = (ViewStub)this.findViewById(R.id.ad_action_stub);
            if (viewStub != null) {
                this.stubContainer = (ViewGroup)viewStub.inflate();
                this.actionLayout = (RelativeLayout)this.stubContainer.findViewById(R.id.ad_action_layout);
                this.descView = (TextView)this.stubContainer.findViewById(R.id.ad_desc);
                this.buttonView = (FrameLayout)this.stubContainer.findViewById(R.id.ad_action_button);
                this.progressBar = (ProgressBar)this.stubContainer.findViewById(R.id.ad_progress);
                this.statusView = (TextView)this.stubContainer.findViewById(R.id.ad_action_text);
            }
        }
    }

    /**
     * False before any bind and for web ads; the fade code uses it to leave the hidden action row
     * alone.
     */
    public boolean isNotWebAd() {
        return PatchProxy.isSupport(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8165, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8165, new Class[0], Boolean.TYPE)) : (this.adModel != null && !this.adModel.isType("web"));
    }

    /**
     * Binds the current model to the download manager again; this has no effect unless the bound
     * ad is app-type.
     */
    public void onDownloadClick() {
        if (PatchProxy.isSupport(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8167, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8167, new Class[0], Void.TYPE);
            return;
        }
        this.startDownloadIfApp(this.adModel);
    }

    /**
     * Applies the values at once and uses the signed offset, unlike animateAlphaTranslation. The
     * card's own alpha is left untouched. The title, border and, for non-web ads, the action row
     * fade, while the image only moves.
     */
    public void setAlphaAndOffset(final float alpha, final int translationY) {
        if (PatchProxy.isSupport(new Object[] { new Float(alpha), new Integer(translationY) }, this, PictureDetailAdView.patchRedirect, false, 8166, new Class[] { Float.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Float(alpha), new Integer(translationY) }, this, PictureDetailAdView.patchRedirect, false, 8166, new Class[] { Float.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        if (this.titleView != null) {
            this.titleView.setAlpha(alpha);
            this.titleView.setTranslationY((float)translationY);
        }
        if (this.adBorder != null) {
            this.adBorder.setAlpha(alpha);
        }
        if (this.isNotWebAd() && this.actionLayout != null) {
            this.actionLayout.setAlpha(alpha);
            this.actionLayout.setTranslationY((float)translationY);
        }
        if (this.imageView != null) {
            this.imageView.setTranslationY((float)translationY);
        }
    }

    /**
     * Releases the download binding of the current model; this does nothing for non-app ads or
     * before bindAd.
     */
    public void onCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8168, new Class[0], Void.TYPE);
            return;
        }
        this.cancelDownload(this.adModel);
    }

    /**
     * Adds no handling of its own beyond the patch guard; touches go on to RelativeLayout.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[] { motionEvent }, this, PictureDetailAdView.patchRedirect, false, 8169, new Class[] { MotionEvent.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { motionEvent }, this, PictureDetailAdView.patchRedirect, false, 8169, new Class[] { MotionEvent.class }, Boolean.TYPE);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Creates the listener on the first call and returns the same one on later calls.
     */
    public DownloadEventListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8170, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener)PatchProxy.accessDispatch(new Object[0], this, PictureDetailAdView.patchRedirect, false, 8170, new Class[0], DownloadEventListener.class);
        }
        if (this.downloadListener == null) {
            this.downloadListener = new AdDownloadListener();
        }
        return this.downloadListener;
    }

    /**
     * Turns download manager callbacks into the status row. Idle and failed hide the bar. Active
     * and paused show the bar at the reported percent. Finished and installed show a full bar at
     * 100. Each state sets its own label.
     */
    private class AdDownloadListener implements DownloadEventListener
    {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, AdDownloadListener.patchRedirect, false, 8174, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, AdDownloadListener.patchRedirect, false, 8174, new Class[0], Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(false, 0, PictureDetailAdView.this.getResources().getString(R.string.download_status_idle));
        }

        @Override
        public void onDownloadStart(@NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra) {
        }

        @Override
        public void onDownloadFailed(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8177, new Class[] { DownloadInfo.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8177, new Class[] { DownloadInfo.class }, Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(false, 0, PictureDetailAdView.this.getResources().getString(R.string.download_status_failed));
        }

        @Override
        public void onDownloadActive(DownloadInfo downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[] { downloadInfo, new Integer(percent) }, this, AdDownloadListener.patchRedirect, false, 8175, new Class[] { DownloadInfo.class, Integer.TYPE }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { downloadInfo, new Integer(percent) }, this, AdDownloadListener.patchRedirect, false, 8175, new Class[] { DownloadInfo.class, Integer.TYPE }, Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(true, percent, PictureDetailAdView.this.getResources().getString(R.string.download_status_active, new Object[] { percent }));
        }

        @Override
        public void onInstalled(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8178, new Class[] { DownloadInfo.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8178, new Class[] { DownloadInfo.class }, Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(true, 100, PictureDetailAdView.this.getResources().getString(R.string.download_status_installed));
        }

        @Override
        public void onDownloadPaused(DownloadInfo downloadInfo, int percent) {
            if (PatchProxy.isSupport(new Object[] { downloadInfo, new Integer(percent) }, this, AdDownloadListener.patchRedirect, false, 8176, new Class[] { DownloadInfo.class, Integer.TYPE }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { downloadInfo, new Integer(percent) }, this, AdDownloadListener.patchRedirect, false, 8176, new Class[] { DownloadInfo.class, Integer.TYPE }, Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(true, percent, PictureDetailAdView.this.getResources().getString(R.string.download_status_paused));
        }

        @Override
        public void onDownloadFinished(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8179, new Class[] { DownloadInfo.class }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { downloadInfo }, this, AdDownloadListener.patchRedirect, false, 8179, new Class[] { DownloadInfo.class }, Void.TYPE);
                return;
            }
            PictureDetailAdView.this.updateDownloadStatus(true, 100, PictureDetailAdView.this.getResources().getString(R.string.download_status_finished));
        }
    }

    /** Title, image or action row of the card: the ad's web page, with the click event. */
    class PicGroupAdClickListener implements OnClickListener {
        PicGroupAdClickListener(PictureDetailAdView adView) {
        }

        @Override
        public void onClick(View view) {
            // Reads adModel at click time, so a later bindAd changes where the tap leads; the
            // browser is opened with swipe enabled.
            startBrowser(getContext(), adModel, true);
        }
    }

    /** The call ad's button: the dialer with the ad's number, and the click event. */
    class PicGroupCallClickListener implements OnClickListener {
        final DetailActionModel model;

        PicGroupCallClickListener(PictureDetailAdView adView, DetailActionModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // The number is read from the model captured at bind time. FLAG_ACTIVITY_NEW_TASK lets
            // the dialer start from a context that is not an Activity, and the click event follows
            // the start.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.phoneNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            AdEventUtils.sendClickEvent(adEvent, eventTag, 0L);
        }
    }

    /** The app ad's button: the download manager acts on the ad's download (start, pause, install). */
    class PicGroupDownloadClickListener implements OnClickListener {
        final DetailActionModel model;

        PicGroupDownloadClickListener(PictureDetailAdView adView, DetailActionModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // Built only once, so the eventTag in force at the first click goes with every later
            // download action.
            if (downloadModel == null) {
                downloadModel = DetailDownloadModelFactory.createBasic("embeded_ad", eventTag);
            }
            // The manager is given the URL, the fixed value 2, the shared download model and an ad
            // model built from this listener's model.
            DownloadAdHelper.getDownloadManager().action(model.downloadUrl, 2, downloadModel,
                    AdDownloadModelFactory.createFromDetailModel(model));
        }
    }
}
