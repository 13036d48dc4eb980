/*
 * Binds a HuoshanCardFeedItem to the bottom area of a feed card and holds that area's views. The
 * constructor stores the DiggBuryController and ItemCallback, then looks up the fixed views
 * through bindViews. The top two-line layout and the cover section sit in ViewStubs, which
 * refreshTopLayout and initStubViews inflate on first use. setItemModel hooks the click area to a
 * FeedBottomClickListener. That listener's click runs handleClick, which sends an action to the
 * controller and then drops the item through the ItemCallback. Each method except the constructor
 * first asks PatchProxy whether a redirect is installed; if so, it runs the dispatched call and
 * returns without running its own body.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.action.DiggBuryController;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.view.U11NewBottomInfoLayout;
import com.ss.android.article.common.view.U11TopTwoLineLayout;
import com.ss.android.article.common.view.U12BottomLayout;
import com.ss.android.lite.huoshan.Resources2;

public class FeedBottomBinder {

	public static ChangeQuickRedirect patchRedirect;
	public LinearLayout container;
	public View.OnClickListener clickListener;
	private ItemCallback feedDispatcher;
	public ImageView leftIcon;
	public ImageView rightIcon;
	public DebouncedClickListener userInfo;
	public U12BottomLayout bottomLayout;
	public View stubView;
	public NightModeAsyncImageView coverImage;
	public ImageView placeholderView;
	public DrawableButton actionButton;
	public U11NewBottomInfoLayout bottomInfoLayout;
	public View footerView;
	public View dividerView;
	public boolean isShown;
	public U11TopTwoLineLayout topLayout;
	public TextView titleView;
	public View clickTarget;
	/**
	 * applyTheme reads this to choose the night or day look of the cover image. No method here
	 * changes it, so callers assign it before calling initStubViews or applyTheme.
	 */
	public boolean nightModeOn = false;
	public HuoshanCardFeedItem itemModel;
	/**
	 * Created once per binder and reused by every setItemModel call, so rebinding swaps only
	 * itemModel and keeps the same listener.
	 */
	private final View.OnClickListener itemClickHandler = new FeedBottomClickListener(this);
	private DiggBuryController actionListener;
	public int positionIndex;

	public FeedBottomBinder(View root, int position, DiggBuryController controller, ItemCallback dispatcher) {

		actionListener = controller;
		feedDispatcher = dispatcher;
		// Runs after the controller and dispatcher are stored. refreshTopLayout, initStubViews and
		// setItemModel all rely on container and clickTarget being found here first.
		bindViews(root);
	}

	public void refreshTopLayout() {

		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17028, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17028, new Class[0], Void.TYPE);
			return;
		}
		// ViewStub.inflate works only once because the stub removes itself from its parent. The
		// null check makes later calls reuse topLayout and only refresh its theme.
		if (topLayout == null) {
			ViewStub stub = (ViewStub) container.findViewById(Resources2.Id.topLayoutStub);
			View layoutView = stub.inflate();
			topLayout = (U11TopTwoLineLayout) layoutView.findViewById(Resources2.Id.topTwoLineLayout);
		}
		topLayout.checkAndRefreshTheme();
	}

	public void initStubViews(Context context) {

		if (PatchProxy.isSupport(new Object[] {context}, this, patchRedirect, false, 17026, new Class[] {Context.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context}, this, patchRedirect, false, 17026,
							new Class[] {Context.class}, Void.TYPE);
			return;
		}
		// Same one-time inflation as refreshTopLayout: the first call fills coverImage,
		// placeholderView and actionButton, and later calls go straight to applyTheme.
		if (stubView == null) {
			ViewStub stub = (ViewStub) container.findViewById(Resources2.Id.coverStub);
			stubView = stub.inflate();
			coverImage = (NightModeAsyncImageView) stubView.findViewById(Resources2.Id.nightCoverImage);
			placeholderView = (ImageView) stubView.findViewById(Resources2.Id.stubPlaceholderView);
			actionButton = (DrawableButton) stubView.findViewById(Resources2.Id.stubActionButton);
		}
		applyTheme(context);
	}

	public void bindViews(View root) {

		if (PatchProxy.isSupport(new Object[] {root}, this, patchRedirect, false, 17025, new Class[] {View.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {root}, this, patchRedirect, false, 17025, new Class[] {View.class},
							Void.TYPE);
			return;
		}
		container = ((LinearLayout) root.findViewById(Resources2.Id.bottomContainer));
		// The container gets no long-click handler; clicks are taken only on clickTarget, once
		// setItemModel has run.
		container.setOnLongClickListener(null);
		titleView = ((TextView) root.findViewById(Resources2.Id.bottomTitle));
		leftIcon = ((ImageView) root.findViewById(Resources2.Id.bottomLeftIcon));
		rightIcon = ((ImageView) root.findViewById(Resources2.Id.bottomRightIcon));
		bottomInfoLayout = ((U11NewBottomInfoLayout) root.findViewById(Resources2.Id.bottomInfo));
		footerView = root.findViewById(Resources2.Id.bottomFooter);
		dividerView = root.findViewById(Resources2.Id.bottomDivider);
		clickTarget = root.findViewById(Resources2.Id.bottomClickArea);
	}

	public void setItemModel(HuoshanCardFeedItem data) {

		if (PatchProxy.isSupport(new Object[] {data}, this, patchRedirect, false, 17030,
						new Class[] {HuoshanCardFeedItem.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {data}, this, patchRedirect, false, 17030,
							new Class[] {HuoshanCardFeedItem.class}, Void.TYPE);
			return;
		}
		this.itemModel = data;
		// Calling this again on each bind replaces the previous listener rather than adding one.
		// Until the first call, a tap on clickTarget does nothing here.
		clickTarget.setOnClickListener(itemClickHandler);
	}

	/**
	 * Ignores the click while no model or no item is bound; otherwise it sends action 5
	 * (BaseItem.ACTION_ID_UNREPIN) to the controller, then has the dispatcher take the cell out of
	 * its list.
	 */
	void handleClick() {

		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17031, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17031, new Class[0], Void.TYPE);
			return;
		}
		// Both checks are needed because the controller is given the cell model, not the feed
		// item. A click that comes before a model is set, or after setItemModel(null), is dropped.
		if ((this.itemModel == null) || (this.itemModel.getCellModel() == null)) {
			return;
		}
		// Order matters: the controller receives the cell model first, and only then does the
		// dispatcher remove the whole item.
		actionListener.sendAction(5, itemModel.getCellModel());
		feedDispatcher.removeItem(itemModel);
	}

	public void applyTheme(Context context) {

		if (PatchProxy.isSupport(new Object[] {context}, this, patchRedirect, false, 17027, new Class[] {Context.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {context}, this, patchRedirect, false, 17027,
							new Class[] {Context.class}, Void.TYPE);
			return;
		}
		// Both views come from the cover stub, so they stay null until initStubViews has inflated
		// it. The checks make a call before that a no-op.
		if (coverImage != null) {
			coverImage.applyNightMode(nightModeOn);
		}
		if (placeholderView != null) {
			placeholderView.setImageDrawable(context.getResources().getDrawable(Resources2.Drawable2.placeholderDrawable));
		}
	}
}
