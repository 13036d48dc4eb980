/*
 * Shows an overlay on top of an ad: a cover image, a per-second countdown, an optional tip that
 * hides after its own timer, a sound icon, a skip label, and an action button whose label and
 * rounded progress bar follow an app download's state. The constructor inflates the layout, binds
 * the ad model's fields and reads three colors. start/stop, window attach/detach and window
 * visibility changes all drive startCountdown and stopCountdown, which post CountdownTask and
 * DismissTask on a main-thread Handler and use timerRunning to avoid double scheduling. Download
 * state arrives through DownloadListener2, and clicks are routed by OverlayClickListener to an
 * InfoListener set by the host. Most methods first ask PatchProxy whether a replacement is
 * registered and, if so, dispatch to it and skip their own body.
 */
package com.ss.android.video.ttplayer.ads;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel2;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.video.ResourceIds;

import java.lang.ref.WeakReference;

public class AdOverlayView extends RelativeLayout {
    /**
     * Static hook passed to every PatchProxy check in the outer class's methods; when
     * PatchProxy.isSupport accepts it for a method's number, accessDispatch runs instead of that
     * method's body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set only by the constructor, and only when the passed reference still holds a context, so it
     * may stay null; getAdContext prefers it over the view's own context.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Read once in initViews to pick the initial sound icon; setSoundOn changes the icon without
     * touching this field.
     */
    private boolean soundOn;
    /**
     * Chooses between the feed and detail event labels when startDownload builds its download tag.
     */
    private boolean feedMode = false;

    /**
     * Built on the first startDownload and reused for every later action click.
     */
    private DownloadEventConfig downloadTag;
    /**
     * Single listener instance handed out by getDownloadStatusChangeListener, so every bind passes
     * the same object.
     */
    private DownloadEventListener downloadListener;

    private View headerView;
    private View footerView;
    /**
     * Last heights seen by onLayout; a mismatch triggers restyling, and because they start at 0
     * the first non-zero layout applies the rounded corners.
     */
    private int headerHeight;
    private int footerHeight;
    /**
     * Package-private so CountdownTask can write the remaining seconds into it.
     */
    TextView countdownText;
    private ImageView  soundIcon;
    private TextView   skipText;
    /**
     * Package-private so DismissTask can hide it when the tip time runs out.
     */
    TextView   tipText;

    private AsyncImageView coverImage;
    private TextView infoText;
    private ProgressBar downloadProgress;

    /**
     * Shared with CountdownTask and DismissTask, which advance its elapsedSeconds and
     * tipElapsedSeconds counters; nothing in this class resets them, so a restarted countdown
     * continues from where it paused.
     */
    final AdModel2 adModel;
    /**
     * May be null; every call site in CountdownTask and OverlayClickListener checks it before
     * calling.
     */
    InfoListener infoListener;
    /**
     * Both timers are posted on the main looper, so their ticks touch views on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Makes startCountdown and stopCountdown no-ops when the timer is already in the requested
     * state, so overlapping triggers (start, attach, visibility) never post a second tick chain.
     */
    private boolean timerRunning;
    
    /**
     * Info label height last seen in onLayout; it is used as the progress bar height and stays 0
     * until laid out, which makes styleProgressBar return early.
     */
    private int infoHeight;
    
    /**
     * accentColor fills the header and footer, while progressColor and completeColor are the two
     * fills the progress bar switches between.
     */
    private int accentColor;
    private int completeColor;
    private int progressColor;
    /**
     * Fill color the progress bar was last styled with, starting at completeColor; the download
     * callbacks compare against it so the bar is rebuilt only when the color actually changes.
     */
    private int currentColor;
    
    /**
     * Inflates the layout, caches child views, sets the initial sound icon and attaches the shared
     * click listener to the sound, action, detail and skip views. clickListener is already
     * assigned here because field initializers run after super() and before the constructor body;
     * bindAdInfo, called later, relies on the cached views.
     */
    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 23202, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 23202, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly to the overlay,
        // so the findViewById calls below find them.
        inflater.inflate(ResourceIds.layout.ad_overlay, this);
        
        headerView = findViewById(ResourceIds.id.header);
        footerView = findViewById(ResourceIds.id.footer);

        countdownText = (TextView) findViewById(ResourceIds.id.countdown_text);
        infoText = (TextView) findViewById(ResourceIds.id.info_text);
        downloadProgress = (ProgressBar) findViewById(ResourceIds.id.download_progress);
        
        soundIcon = (ImageView) findViewById(ResourceIds.id.sound_icon);
        soundIcon.setImageResource(soundOn ? ResourceIds.drawable.ic_sound_on : ResourceIds.drawable.ic_sound_off);

        coverImage = (AsyncImageView) findViewById(ResourceIds.id.cover_image);
        skipText = (TextView) findViewById(ResourceIds.id.skip_text);
        tipText  = (TextView) findViewById(ResourceIds.id.tip_text);
        
        findViewById(ResourceIds.id.sound_layout).setOnClickListener(clickListener);
        findViewById(ResourceIds.id.action_layout).setOnClickListener(clickListener);
        findViewById(ResourceIds.id.detail_layout).setOnClickListener(clickListener);
        skipText.setOnClickListener(clickListener);
        
        // createFromAsset throws when the asset can't be loaded; the failure is caught and logged
        // so the overlay still shows with the default typeface.
        try {
            // Use the bundled font for the countdown digits
            final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "290-cai978.ttf");
            if (typeface != null) {
                countdownText.setTypeface(typeface);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Callbacks the host implements: the four click methods come from OverlayClickListener, and
     * onCountdownFinish comes from CountdownTask once the remaining time reaches zero.
     */
    public interface InfoListener {
        public void onCountdownFinish();
        public void onSoundClick(View view);
        public void onDetailClick(View view);
        public void onActionClick(View view);
        public void onSkipClick(View view);
    }
    
    /**
     * adModel, feedMode and soundOn are assigned before initViews because it reads soundOn, and
     * contextRef is set before bindAdInfo because binding a download asks getAdContext for an
     * activity.
     */
    public AdOverlayView(Context context, AdModel2 adModel, boolean feedMode, boolean soundOn, WeakReference<Context> activityRef) {
        super(context);
        this.adModel = adModel;
        this.feedMode = feedMode;
        this.soundOn = soundOn;
        
        initViews(context);
        
        // A null or already-cleared reference is ignored so getAdContext falls back to this view's
        // own context.
        if (activityRef != null && activityRef.get() != null) {
            this.contextRef = activityRef;
        }
        
        bindAdInfo();
        accentColor = context.getResources().getColor(ResourceIds.color.ad_overlay_accent);
        completeColor = context.getResources().getColor(ResourceIds.color.ad_overlay_complete);
        progressColor = context.getResources().getColor(ResourceIds.color.ad_overlay_progress);
        currentColor = completeColor;
    }

    /**
     * Gives the countdown label a minimum width for its longest value so it keeps its size as
     * digits drop off; zero or negative input leaves the width unchanged.
     */
    private void reserveCountdownWidth(int maxSeconds) {
        if (PatchProxy.isSupport(new Object[]{maxSeconds}, this, patchRedirect, false, 23206, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{maxSeconds}, this, patchRedirect, false, 23206, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (maxSeconds > 0) {
            final Paint paint = countdownText.getPaint();
            if (paint != null) {
                // One widest digit per decimal place of the longest value
                StringBuilder maxString = new StringBuilder(2);
                int remain = maxSeconds;
                // The do-while appends at least one digit; for 15 it appends, remain becomes 1,
                // appends again, remain becomes 0 and stops, giving "88", while 100 gives "888".
                do {
                    maxString.append("8");
                    remain = remain / 10;
                } while (remain > 0);
                // Rounding up keeps a fractional text width from clipping the last digit.
                final int width = (int)Math.ceil(paint.measureText(maxString.toString()));
                countdownText.setMinWidth(width);
            }
        }
    
    }
    
	/**
	 * Makes the view pill-shaped by setting the corner radius to half its height, e.g. height 40
	 * px gives radius 20. An existing GradientDrawable background is reused with its current
	 * color; any other background is replaced by a new GradientDrawable filled with the given
	 * color.
	 */
	private void setRoundCorners(View view, int color) {
	    if (PatchProxy.isSupport(new Object[]{view, color}, this, patchRedirect, false, 23209, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, color}, this, patchRedirect, false, 23209, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A view that hasn't been laid out has no height to derive a radius from; onLayout calls
        // again once the height changes.
        if (view.getHeight() <= 0) {
            return;
        }
        
	    final Drawable background = view.getBackground();
	    GradientDrawable drawable;
	    if  (background instanceof GradientDrawable) {
	        drawable = (GradientDrawable)background;
	    } else {
	        drawable = new GradientDrawable();
	        view.setBackgroundDrawable(drawable);
	        drawable.setColor(color);
	    }
	    drawable.setCornerRadius(view.getHeight() >> 1);
	}
	
	/**
	 * Sizes the bar to the given height and rebuilds its fill as a rounded bar in currentColor. It
	 * returns early on a null bar or a non-positive height, which is the case until onLayout has
	 * recorded infoHeight. Only a LayerDrawable progress drawable is restyled; any other drawable
	 * keeps its look after the height change.
	 */
	private void styleProgressBar(ProgressBar progressBar, int height) {
	    if (PatchProxy.isSupport(new Object[]{progressBar, height}, this, patchRedirect, false, 23208, new Class[]{ProgressBar.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{progressBar, height}, this, patchRedirect, false, 23208, new Class[]{ProgressBar.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (height <= 0 || progressBar == null) {
            return;
        }
        // Layout params are null before the bar has a parent; then only the drawable is styled.
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        if (params != null) {
            params.height = height;
            progressBar.setLayoutParams(params);
        }
	    final Drawable d = progressBar.getProgressDrawable();
	    
	    LayerDrawable drawable = null;
	    if (d instanceof LayerDrawable) {
	        drawable = (LayerDrawable)d;
	    }
	    if (drawable != null) {
	        Drawable background = drawable.findDrawableByLayerId(android.R.id.background);
	        // The background layer is rounded in place, and only when it is a GradientDrawable.
	        if (background instanceof GradientDrawable) {
	            ((GradientDrawable)background).setCornerRadius(height >> 1);
	        }
	        
	        Drawable progress = drawable.findDrawableByLayerId(android.R.id.progress);
	        // The progress layer is swapped for a new ClipDrawable around a rounded
	        // GradientDrawable so the fill color can change; the swap happens only when the
	        // existing layer is a ClipDrawable.
	        if (progress instanceof ClipDrawable) {
                GradientDrawable drawBar = new GradientDrawable();
                drawBar.setCornerRadius(height >> 1);
                drawBar.setColor(currentColor);
                ClipDrawable clip = new ClipDrawable(drawBar, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // ClipDrawable levels run from 0 to 10000, so the level is the progress fraction
                // scaled, e.g. 40 of max 100 gives 4000; a max of 0 yields level 0. Setting it
                // here keeps the new fill at the bar's current progress instead of starting empty.
                clip.setLevel((int)(10000f * (progressBar.getMax() > 0 ? ((float)progressBar.getProgress() / progressBar.getMax()) : 0f)));
                drawable.setDrawableByLayerId(android.R.id.progress, clip);
            }
	        
	        progressBar.setProgressDrawable(drawable);
	    }
	}
	
	/**
	 * Pads single-digit values to two characters: 7 becomes "07", 12 stays "12".
	 */
	String formatSeconds(int timeInSeconds) {
	    return PatchProxy.isSupport(new Object[]{timeInSeconds}, this, patchRedirect, false, 23213, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{timeInSeconds}, this, patchRedirect, false, 23213, new Class[]{Integer.TYPE}, String.class) : timeInSeconds < 10 ? ("0" + timeInSeconds) : String.valueOf(timeInSeconds);
	}

	/**
	 * Returns the context held by contextRef while it is still alive, otherwise this view's own
	 * context.
	 */
	private Context getAdContext() {
		return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23201, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23201, new Class[0], Context.class) : (contextRef == null || contextRef.get() == null) ? getContext() : contextRef.get();
	}

	/**
	 * Fills the views from adModel; it runs from the constructor, after initViews.
	 */
	private void bindAdInfo() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23203, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23203, new Class[0], Void.TYPE);
			return;
		}
		// Set cover image and button text
		final boolean isVideo = adModel.videoInfo != null && adModel.videoInfo.enabled;
		// A static cover is shown only for non-video ads that carry an image; video ads and ads
		// without one hide it.
		if (!isVideo && adModel.imageInfo != null && adModel.imageInfo.mImage != null) {
			coverImage.setImage(adModel.imageInfo.mImage);
			coverImage.setVisibility(VISIBLE);
		} else {
			coverImage.setVisibility(GONE);
		}
		// An empty button text leaves whatever text the layout supplies.
		if (!TextUtils.isEmpty(adModel.buttonText)) {
			infoText.setText(adModel.buttonText);
		}
		// The full display time is the longest value the countdown will show.
		reserveCountdownWidth(adModel.displayTime);

		// Bind download status
		if (adModel.isAvailable() && adModel.isAppDownload()) {
			// Here only available app-download ads are bound; start and onAttachedToWindow call
			// bindDownloadStatus again without the availability check.
			bindDownloadStatus();
		}

		// Show tip if provided
		if (((!TextUtils.isEmpty(adModel.title)) && adModel.titleDisplayTime > 0)) {
			// Same title condition under which startCountdown schedules DismissTask, which later
			// hides this tip.
			tipText.setVisibility(VISIBLE);
			tipText.setText(adModel.title);
		}
	}
	
	/**
	 * Registers the shared listener with the download manager, keyed by the progress bar's
	 * hashCode and configured from adModel; a null model or an ad that isn't an app download is
	 * skipped. The activity comes from getAdContext via DownloadUtils.findActivity.
	 */
	private void bindDownloadStatus() {
	    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23204, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23204, new Class[0], Void.TYPE);
            return;
        }
        if (adModel == null || !adModel.isAppDownload()) {
            return;
        }
        
	    DownloadAdHelper.getDownloadManager().bind(DownloadUtils.findActivity(getAdContext()),
                downloadProgress.hashCode(),
                getDownloadStatusChangeListener(),
                DownloadConfigFactory.createFromAdModel(adModel));
	}

	/**
	 * Detaches from the download manager by the ad's download URL; a null model or an ad that
	 * isn't an app download is skipped.
	 */
	private void unbindDownloadStatus() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23205, new Class[0], Void.TYPE);
            return;
        }
        if (adModel == null || !adModel.isAppDownload()) {
            return;
        }
	    
	    DownloadAdHelper.getDownloadManager().unbind(adModel.downloadUrl);
	}
	
	/**
	 * Called by OverlayClickListener when the action view of an app-download ad is clicked,
	 * passing the cached tag and a download model built from adModel to the download manager.
	 */
	final void startDownload() {
	    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23211, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23211, new Class[0], Void.TYPE);
            return;
        }
	    if (downloadTag == null) {
	        downloadTag = DetailDownloadModelFactory.createBasic("embeded_ad", feedMode ? "feed_download_ad" : "detail_download_ad");
	    }
        DownloadAdHelper.getDownloadManager().action(adModel.downloadUrl, 2, downloadTag,
                AdDownloadModelFactory.createFromAdModel(adModel));
    }
	
	/**
	 * Download binding comes before the countdown; the countdown part is guarded by timerRunning,
	 * so a second start does not post a second tick chain.
	 */
	public void start() {
	    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23199, new Class[0], Void.TYPE);
            return;
        }
	    bindDownloadStatus();
	    startCountdown();
	}
	
	/**
	 * Only the icon changes; the host is told about sound clicks through
	 * InfoListener.onSoundClick.
	 */
	public void setSoundOn(boolean on) {
	    if (PatchProxy.isSupport(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23210, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23210, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
	    soundIcon.setImageResource(on ? ResourceIds.drawable.ic_sound_on : ResourceIds.drawable.ic_sound_off);
	}

	/**
	 * Mirrors start: unbinds downloads, then cancels both timers.
	 */
	public void stop() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23200, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23200, new Class[0], Void.TYPE);
            return;
        }
	    unbindDownloadStatus();
	    stopCountdown();
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden skip label gives up its layout space.
	 */
	public void setSkipVisible(boolean visible) {
    	if (PatchProxy.isSupport(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23212, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 23212, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
	    ViewUtils.setViewVisibility(skipText, visible ? VISIBLE : GONE);
	}

    /**
     * Kept as single instances so removeCallbacks cancels exactly the runnables that were posted.
     */
    private final Runnable countdownTask = new CountdownTask(this);

    private final Runnable dismissTask = new DismissTask(this);

    /**
     * Cancels pending ticks and tells the model to stop timing; it does nothing when the timer
     * isn't running. The dismiss task is cancelled only under the same title condition that
     * scheduled it.
     */
    public void stopCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23214, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23214, new Class[0], Void.TYPE);
        } else if (timerRunning) {
            timerRunning = false;
            mainHandler.removeCallbacks(countdownTask);
            adModel.stopTiming();
            if (!TextUtils.isEmpty(adModel.title)) {
                if ((adModel.titleDisplayTime > 0)) {
                    mainHandler.removeCallbacks(dismissTask);
                }
            }
            adModel.stopTiming();
        }
    }

    /**
     * The first tick of each task is posted immediately, so the label shows the remaining time at
     * once; later ticks reschedule themselves one second apart.
     */
    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23215, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23215, new Class[0], Void.TYPE);
        } else if (!timerRunning) {
            timerRunning = true;

            // Removing before posting leaves at most one pending countdown tick even if an earlier
            // callback is still queued.
            mainHandler.removeCallbacks(countdownTask);
            mainHandler.post(countdownTask);
            adModel.startTiming();

            if (!TextUtils.isEmpty(adModel.title)) {
                if ((adModel.titleDisplayTime > 0)) {
                    mainHandler.removeCallbacks(dismissTask);
                    mainHandler.post(dismissTask);
                }
            }
        }

    }

    /**
     * Creates the listener on first use and returns the same instance afterwards.
     */
    public DownloadEventListener getDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23220, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23220, new Class[0], DownloadEventListener.class);
        }
        if (downloadListener == null) {
            downloadListener = new DownloadListener2();
        }
        return downloadListener;
    }
	
	/**
	 * Attaching starts the countdown and binds downloads; because elapsed time is kept on adModel,
	 * a reattached overlay continues its countdown instead of starting over.
	 */
	@Override
	public void onAttachedToWindow() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23217, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23217, new Class[0], Void.TYPE);
            return;
        }
		super.onAttachedToWindow();
		startCountdown();
		bindDownloadStatus();
	}
	
	/**
	 * Detaching cancels both timers and unbinds downloads so no ticks or download callbacks run
	 * for a view that is off screen.
	 */
	@Override
	public void onDetachedFromWindow() {
    	if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23218, new Class[0], Void.TYPE);
            return;
        }
		super.onDetachedFromWindow();
		stopCountdown();
		unbindDownloadStatus();
	}
	
    /**
     * Declared down here but assigned before the constructor body runs, so initViews can attach
     * it.
     */
    private View.OnClickListener clickListener = new OverlayClickListener(this);
	
    /**
     * Restyles only when a measured height changes, so styling runs on the first real layout, when
     * heights move off 0, and after size changes rather than on every pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, patchRedirect, false, 23207, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, patchRedirect, false, 23207, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        if (headerHeight != headerView.getHeight()) {
            headerHeight = headerView.getHeight();
            setRoundCorners(headerView, accentColor);
        }
        
        if (footerHeight != footerView.getHeight()) {
            footerHeight = footerView.getHeight();
            setRoundCorners(footerView, accentColor);
        }
        
        if (infoHeight != infoText.getHeight()) {
            infoHeight = infoText.getHeight();
            // The progress bar takes the info label's height, which also sets its corner radius.
            styleProgressBar(downloadProgress, infoHeight);
        }
    }
	
    @Override
    public void onWindowVisibilityChanged(int visibility) {
    	if (PatchProxy.isSupport(new Object[]{Integer.valueOf(visibility)}, this, patchRedirect, false, 23219, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(visibility)}, this, patchRedirect, false, 23219, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
    	super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startCountdown();
        } else {
            stopCountdown();
        }
    }

    /**
     * Listener used for clicks and countdown completion; it may be left null.
     */
    public void setInfoListener(InfoListener infoListener2) {
        infoListener = infoListener2;
    }

    /**
     * Turns download manager callbacks into button text and progress bar state. Active, paused,
     * failed, finished and installed switch the fill to progressColor; onIdle switches back to
     * completeColor and restores the ad's button text. Each restyle happens only on a color
     * change, since styleProgressBar rebuilds the progress layer.
     */
    private class DownloadListener2 implements DownloadEventListener {
        /**
         * Separate hook for this inner class's PatchProxy checks; it shadows the outer class's
         * field of the same name.
         */
        public static ChangeQuickRedirect patchRedirect;

        private DownloadListener2() {

        }

        @Override
        public void onDownloadActive(DownloadInfo downloadInfo, int progress) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, Integer.valueOf(progress)}, this, patchRedirect, false, 23225, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, Integer.valueOf(progress)}, this, patchRedirect, false, 23225, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            downloadProgress.setProgress(progress);
            infoText.setText(ResourceIds.string.download_active);
            // Only the first switch to progressColor rebuilds the bar; later progress updates just
            // move the level through setProgress.
            if (currentColor != progressColor) {
                currentColor = progressColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onDownloadPaused(DownloadInfo downloadInfo, int progress) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo, Integer.valueOf(progress)}, this, patchRedirect, false, 23226, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo, Integer.valueOf(progress)}, this, patchRedirect, false, 23226, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            downloadProgress.setProgress(progress);
            infoText.setText(ResourceIds.string.download_paused);
            if (currentColor != progressColor) {
                currentColor = progressColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onDownloadFailed(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, patchRedirect, false, 23227, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, patchRedirect, false, 23227, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            downloadProgress.setProgress(100);
            infoText.setText(ResourceIds.string.download_failed);
            if (currentColor != progressColor) {
                currentColor = progressColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onDownloadFinished(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, patchRedirect, false, 23228, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, patchRedirect, false, 23228, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            downloadProgress.setProgress(100);
            infoText.setText(ResourceIds.string.download_finished);
            if (currentColor != progressColor) {
                currentColor = progressColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onInstalled(DownloadInfo downloadInfo) {
            if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, patchRedirect, false, 23229, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, patchRedirect, false, 23229, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            downloadProgress.setProgress(100);
            infoText.setText(ResourceIds.string.download_installed);
            if (currentColor != progressColor) {
                currentColor = progressColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23224, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23224, new Class[0], Void.TYPE);
                return;
            }
            downloadProgress.setProgress(100);
            // Falls back to a default string when the ad has no button text of its own.
            if (!TextUtils.isEmpty(adModel.buttonText)) {
                infoText.setText(adModel.buttonText);
            } else {
                infoText.setText(ResourceIds.string.download_default);
            }
            if (currentColor != completeColor) {
                currentColor = completeColor;
                styleProgressBar(downloadProgress, infoHeight);
            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadEventModel downloadModel, @Nullable DownloadEventExtra extra) {

        }
    }

    /**
     * Scales only the cover image, around its pivot, leaving the countdown and buttons at normal
     * size; a null cover is ignored.
     */
    public void setScale(float scale) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(scale)}, this, patchRedirect, false, 23216, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(scale)}, this, patchRedirect, false, 23216, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        if (coverImage != null) {
            coverImage.setScaleX(scale);
            coverImage.setScaleY(scale);
        }
    }
}
