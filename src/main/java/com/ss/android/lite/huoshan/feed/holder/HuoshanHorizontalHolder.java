/*
 * Concrete cell holder that shows a cover image, a loading bar, an action text and a close icon.
 * bindContent sets colors, drawables and the cover border, and in night mode it lowers the card's
 * alpha and grays the cover. onStateChanged rebinds, resizes the cover through adjustCoverSize
 * using the ratios from setRatios, and switches between a loading look and an action look. The
 * holder listens to its own action text and close icon and posts a TextPayload on MessageBus when
 * either is clicked.
 */
package com.ss.android.lite.huoshan.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.config.ServiceLocator;
import com.ss.android.article.common.event.TextPayload;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.messagebus.MessageBus;

public class HuoshanHorizontalHolder extends BaseHuoshanHolder implements View.OnClickListener {

	/**
	 * Separate from the inherited patchRedirect, so this class's methods check their own redirect
	 * field.
	 */
	public static ChangeQuickRedirect patchRedirect23;
	private static final String TAG = HuoshanHorizontalHolder.class.getName();
	private AsyncImageView coverImage;
	/**
	 * Reference width that cardRatio is divided by; setRatios replaces it.
	 */
	private float designWidth = 375.0F;
	/**
	 * -1 marks cardRatio and coverRatio as unset. adjustCoverSize does nothing while cardRatio is
	 * -1 and uses the shared height ratio while coverRatio is -1.
	 */
	private float cardRatio = -1.0F;
	private float coverRatio = -1.0F;
	private int pageType;
	private ProgressBar loadingBar;
	private RelativeLayout contentLayout;
	private ImageView closeIcon;
	private TextView actionText;

	public HuoshanHorizontalHolder(View view, int pageType) {

		super(view, pageType);
		this.pageType = pageType;
		contentLayout = ((RelativeLayout) view.findViewById(Resources2.Id.horizontalContent));
		coverImage = ((AsyncImageView) view.findViewById(Resources2.Id.horizontalCover));
		loadingBar = ((ProgressBar) view.findViewById(Resources2.Id.horizontalLoading));
		actionText = ((TextView) view.findViewById(Resources2.Id.horizontalAction));
		// onStateChanged sets this hint again each time it shows the action text.
		actionText.setText(context.getResources().getString(Resources2.Strings.actionHint));
		// Both the action text and the close icon report to this holder's onClick.
		actionText.setOnClickListener(this);
		closeIcon = ((ImageView) view.findViewById(Resources2.Id.closeButton));
		closeIcon.setOnClickListener(this);
	}

	@Override
	public void bindContent() {

		if (PatchProxy.isSupport(new Object[0], this, patchRedirect23, false, 17049, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect23, false, 17049, new Class[0], Void.TYPE);
			return;
		}
		boolean isDebug = AppData.getInstance().isNightMode();
		contentLayout.setBackgroundColor(context.getResources().getColor(Resources2.Misc.cardBackground));
		if (isDebug) {
			// Night mode shows the card half transparent and the cover grayed.
			contentLayout.setAlpha(0.5F);
		} else {
			contentLayout.setAlpha(1.0F);
		}
		actionText.setTextColor(context.getResources().getColor(Resources2.Misc.actionTextColor));
		closeIcon.setImageDrawable(context.getResources().getDrawable(Resources2.Drawable2.closeDrawable));
		// Passing null outside night mode clears a gray filter left on the recycled cover by an
		// earlier bind.
		coverImage.setColorFilter(isDebug ? CommonUtils.getGrayFilter() : null);
		coverImage.setPlaceHolderImage(context.getResources().getDrawable(Resources2.Drawable2.coverPlaceholder));
		// Same square-corner, 0.5 dp border setup as styleImage, applied here directly.
		RoundingParams params = RoundingParams.fromCornersRadius(0.0F);
		params.setBorder(context.getResources().getColor(Resources2.Misc.borderColor), ViewUtils.dip2Px(context, 0.5F));
		coverImage.getHierarchy().setRoundingParams(params);
		coverImage.invalidate();
	}

	public void setRatios(float systemSize, float videoSize, float drawableSize) {

		// No PatchProxy check. The arguments map in order to designWidth, cardRatio and
		// coverRatio.
		designWidth = systemSize;
		cardRatio = videoSize;
		coverRatio = drawableSize;
	}

	// Scales the view to the screen width; height follows the cover ratio or the default ratio
	public void adjustCoverSize(View view) {

		if (PatchProxy.isSupport(new Object[] {view}, this, patchRedirect23, false, 17048, new Class[] {View.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {view}, this, patchRedirect23, false, 17048, new Class[] {View.class},
							Void.TYPE);
			return;
		}
		if (cardRatio == -1.0F) {
			return;
		}
		// Example: screen width 1080, cardRatio 150, designWidth 375 gives width 1080 * 150 / 375
		// = 432.
		int width = (int) (ViewUtils.getScreenWidth(context) * cardRatio / designWidth);
		int height;
		if (coverRatio != -1.0F) {
			// With coverRatio 200, height = 432 * (200 / 150) + 0.5 = 576.5, which truncates to
			// 576. The +0.5 rounds positive sizes to the nearest pixel.
			height = (int) (width * (coverRatio / cardRatio) + 0.5D);
		} else {
			height = (int) (width * ServiceLocator.getInstance().getHeightRatio() + 0.5D);
		}
		ViewUtils.setViewSize(view, width, height);
	}

	@Override
	public void onStateChanged(boolean active, int nState) {

		if (PatchProxy.isSupport(new Object[] {Byte.valueOf(active ? (byte) 1 : 0), Integer.valueOf(nState)}, this,
						patchRedirect23, false, 17047, new Class[] {Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {Byte.valueOf(active ? (byte) 1 : 0), Integer.valueOf(nState)}, this,
							patchRedirect23, false, 17047, new Class[] {Boolean.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// super calls bindContent, which dispatches to this class's override, so theming is
		// refreshed before the size and visibility changes below.
		super.onStateChanged(active, nState);
		// pageType holds the view type from the constructor until the first state change, then the
		// latest state.
		pageType = nState;
		View view = getCoverView();
		adjustCoverSize(view);
		// Active with network shows only the loading bar. Otherwise the bar hides, and the action
		// text (reset to its hint) and the close icon come back.
		if ((active) && (NetworkUtils2.isNetworkAvailable(context))) {
			ViewUtils.setViewVisibility(loadingBar, View.VISIBLE);
			ViewUtils.setViewVisibility(actionText, View.GONE);
			ViewUtils.setViewVisibility(closeIcon, View.GONE);
		} else {
			ViewUtils.setViewVisibility(loadingBar, View.GONE);
			ViewUtils.setViewVisibility(actionText, View.VISIBLE);
			actionText.setText(context.getResources().getString(Resources2.Strings.actionHint));
			ViewUtils.setViewVisibility(closeIcon, View.VISIBLE);
		}
	}

	@Override
	public ImageView getCoverView() {

		return coverImage;
	}

	@Override
	public void onClick(View view) {

		if (PatchProxy.isSupport(new Object[] {view}, this, patchRedirect23, false, 17050, new Class[] {View.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {view}, this, patchRedirect23, false, 17050,
							new Class[] {View.class}, Void.TYPE);
			return;
		}
		int i = view.getId();
		TextPayload payload;
		// Both views post the same payload with the text hotsoon_video; clicks from any other view
		// id are ignored.
		if ((i == Resources2.Id.horizontalAction) || (i == Resources2.Id.closeButton)) {
			payload = new TextPayload();
			payload.text = "hotsoon_video";
			MessageBus.post(payload);
		}
	}
}
