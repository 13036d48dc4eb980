/*
 * Abstract RecyclerView holder for one video cell inside a horizontal card. bind copies the
 * entity, the card's HuoshanHorizontalViewHolder, the cell, the positions and the item callback
 * into protected fields, then calls the subclass's bindContent; onStateChanged just rebinds. These
 * fields are shared with the holder's own CellClickListener, which reads them on a tap to open the
 * detail page. getCoverView supplies that listener with the image used for the enter transition.
 */
package com.ss.android.lite.huoshan.feed.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.lite.huoshan.feed.FeedAdapter;

public abstract class BaseHuoshanHolder extends RecyclerView.ViewHolder {

	public static ChangeQuickRedirect patchRedirect;
	protected int cardHeight;
	protected int cardWidth;
	protected HuoshanVideoFeedItem cellModel;
	protected int cellPosition;
	protected View.OnClickListener cellClickListener = new CellClickListener(this);
	protected FeedAdapter.OnItemClickListener clickCallback;
	protected Context context;
	protected HuoshanHorizontalViewHolder viewHolder;
	/**
	 * -1 means no selected position. CellClickListener copies the value to ActivityConstants only
	 * when it differs from -1.
	 */
	protected int selectedPosition = -1;
	protected int viewType;
	protected UGCVideoEntity videoEntity;

	public BaseHuoshanHolder(View view, int viewType) {

		super(view);
		context = view.getContext();
		this.viewType = viewType;
	}

	// Replaces the value of every "paramName=..." pair in the url
	static String replaceQueryParam(String url, String paramName, String paramValue) {

		if (PatchProxy.isSupport(new Object[] {url, paramName, paramValue}, null, patchRedirect, true, 17035,
						new Class[] {String.class, String.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {url, paramName, paramValue}, null, patchRedirect,
							true, 17035, new Class[] {String.class, String.class, String.class}, String.class);
		}
		// [^&]* stops the match at the next '&' and also matches an empty value. Example: url
		// "a?category_name=old&x=1", paramName "category_name", value "new" gives
		// "a?category_name=new&x=1".
		String regex = "(" + paramName + "=[^&]*)";

		String newString = paramName + "=" + paramValue;

		return url.replaceAll(regex, newString);
	}

	public abstract void bindContent();

	public void bind(UGCVideoEntity videoEntity, HuoshanHorizontalViewHolder viewHolder, HuoshanVideoFeedItem cell,
					int position, int selectedIndex, int index, FeedAdapter.OnItemClickListener itemClickListener) {

		if (PatchProxy.isSupport(new Object[] {videoEntity, viewHolder, cell, Integer.valueOf(position),
						Integer.valueOf(selectedIndex), Integer.valueOf(index), itemClickListener}, this, patchRedirect,
						false, 17033,
						new Class[] {UGCVideoEntity.class, HuoshanHorizontalViewHolder.class,
										HuoshanVideoFeedItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
										FeedAdapter.OnItemClickListener.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {videoEntity, viewHolder, cell, Integer.valueOf(position),
							Integer.valueOf(selectedIndex), Integer.valueOf(index), itemClickListener}, this,
							patchRedirect, false, 17033,
							new Class[] {UGCVideoEntity.class, HuoshanHorizontalViewHolder.class,
											HuoshanVideoFeedItem.class, Integer.TYPE, Integer.TYPE, Integer.TYPE,
											FeedAdapter.OnItemClickListener.class}, Void.TYPE);
			return;
		}
		// In this case the method returns before storing anything. The holder keeps the fields
		// from its previous bind, and bindContent does not run.
		if ((videoEntity == null) || (videoEntity.raw_data == null)) {
			return;
		}
		this.videoEntity = videoEntity;
		this.viewHolder = viewHolder;
		cellModel = cell;
		cellPosition = position;
		selectedPosition = selectedIndex;
		clickCallback = itemClickListener;
		// Called only after every field is set, so bindContent in a subclass can read all of them.
		bindContent();
	}

	public void styleImage(AsyncImageView loadingView) {

		if (PatchProxy.isSupport(new Object[] {loadingView}, this, patchRedirect, false, 17036,
						new Class[] {AsyncImageView.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {loadingView}, this, patchRedirect, false, 17036,
							new Class[] {AsyncImageView.class}, Void.TYPE);
			return;
		}
		if (loadingView == null) {
			return;
		}
		// A zero corner radius keeps square corners but still draws a 0.5 dp border in
		// borderColor. The color filter is cleared so that a filter set earlier on the reused view
		// does not remain.
		RoundingParams params = RoundingParams.fromCornersRadius(0.0F);
		params.setBorder(context.getResources().getColor(Resources2.Misc.borderColor), ViewUtils.dip2Px(context, 0.5F));
		loadingView.setColorFilter(null);
		loadingView.setPlaceHolderImage(context.getResources().getDrawable(Resources2.Misc.imagePlaceholder));

		loadingView.getHierarchy().setRoundingParams(params);
		// Forces a redraw so the new hierarchy settings show at once.
		loadingView.invalidate();
	}

	public void onStateChanged(boolean isVisible, int state) {

		if (PatchProxy.isSupport(new Object[] {Byte.valueOf(isVisible ? (byte) 1 : 0), Integer.valueOf(state)}, this,
						patchRedirect, false, 17034, new Class[] {Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {Byte.valueOf(isVisible ? (byte) 1 : 0), Integer.valueOf(state)},
							this, patchRedirect, false, 17034, new Class[] {Boolean.TYPE, Integer.TYPE}, Void.TYPE);
			return;
		}
		// Both arguments are ignored here. HuoshanHorizontalHolder overrides this and calls super
		// first to rebind before handling its own state.
		bindContent();
	}

	/**
	 * Must return the cover image, which CellClickListener passes to the transition JSON builder.
	 */
	public abstract ImageView getCoverView();
}
