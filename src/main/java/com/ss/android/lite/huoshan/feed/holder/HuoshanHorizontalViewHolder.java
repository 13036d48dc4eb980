/*
 * Holds the views and shared state of one horizontal video card. The constructor looks up the
 * header parts, the icons, the action row and the horizontal list, rounds the bottom icon, and
 * creates a HuoshanCardController bound to this holder. CellClickListener sums the heights of
 * avatarView, the two spaces and titleContainer, and uses stubParent for the enter transition.
 * detailModel's listKey decides the decoupling category sent in the detail link. A footer kept in
 * a ViewStub is inflated on demand by ensureStubAndHide.
 */
package com.ss.android.lite.huoshan.feed.holder;

import android.support.v4.widget.Space;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionLinearLayout;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.utils.CornerRadiusHelper;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.lite.huoshan.feed.HuoshanCardController;
import com.ss.android.lite.huoshan.feed.view.HuoshanHorizontalRecyclerView;

import org.json.JSONArray;

public class HuoshanHorizontalViewHolder extends ImpressionRecord {

	public static ChangeQuickRedirect patchRedirect;
	public ImageView avatarView;
	public View.OnClickListener firstClickListener;
	public View.OnClickListener secondClickListener;
	public View.OnClickListener thirdClickListener;
	public JSONArray videoJsonArray;
	public ImageView middleIcon;
	public Space leftSpace;
	public Space rightSpace;
	/**
	 * Card root. CellClickListener uses it as the transition view and reads its bottom edge, and
	 * ensureStubAndHide looks up the footer stub under it.
	 */
	public View stubParent;
	public View stubView;
	public View stubContentView;
	public TextView stubTitle;
	public ImageView stubIcon;
	public ImageView topIcon;
	public ImageView bottomIcon;
	public ImageView stubImage;
	public HuoshanCardController listAdapter;
	private ImageView moreButton;
	public View titleContainer;
	// Optional sections above the card's images (null when the card layout has none); the presenter
	// adds their heights to the image offset of the enter transition.
	public View headerLayout;
	public View descLayout;
	public String subtitle;
	public LinearLayout actionsLayout;
	public long[] ids;
	public HuoshanHorizontalRecyclerView horizontalList;
	public boolean hasChanged;
	public HuoshanVideoFeedItem cellModel;
	public HuoshanVideoFeedItem detailModel;
	private TextView countText;
	private int currentIndex = -1;
	public SparseArray<ImpressionLinearLayout> impressionViews = new SparseArray<>();

	public HuoshanHorizontalViewHolder(View itemView, int itemType) {

		stubParent = itemView.findViewById(Resources2.Id.cardRoot);
		avatarView = ((ImageView) itemView.findViewById(Resources2.Id.cardAvatar));
		leftSpace = ((Space) itemView.findViewById(Resources2.Id.cardLeftSpace));
		rightSpace = ((Space) itemView.findViewById(Resources2.Id.cardRightSpace));
		titleContainer = itemView.findViewById(Resources2.Id.cardTitleContainer);
		moreButton = ((ImageView) itemView.findViewById(Resources2.Id.cardMoreButton));
		topIcon = ((ImageView) itemView.findViewById(Resources2.Id.cardTopIcon));
		middleIcon = ((ImageView) itemView.findViewById(Resources2.Id.cardMiddleIcon));
		countText = ((TextView) itemView.findViewById(Resources2.Id.cardCount));
		bottomIcon = ((ImageView) itemView.findViewById(Resources2.Id.cardBottomIcon));
		actionsLayout = ((LinearLayout) itemView.findViewById(Resources2.Id.cardActions));
		horizontalList = ((HuoshanHorizontalRecyclerView) itemView.findViewById(Resources2.Id.cardList));
		// The layout must contain cardBottomIcon inside a parent view, because its parent is cast
		// and passed straight to CornerRadiusHelper.
		CornerRadiusHelper.with(bottomIcon, (View) bottomIcon.getParent()).setRadius(20.0F);
		// Created after every view lookup, so the controller receives a holder whose view fields
		// are already set.
		listAdapter = new HuoshanCardController(this);
	}

	public void ensureStubAndHide() {

		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17051, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17051, new Class[0], Void.TYPE);
			return;
		}
		// ViewStub.inflate works only once, so the stub is inflated on the first call and later
		// calls reuse stubView and its children.
		if (stubView == null) {
			ViewStub stub = (ViewStub) stubParent.findViewById(Resources2.Id.cardFooterStub);
			stubView = stub.inflate();
			stubContentView = stubView.findViewById(Resources2.Id.footerContent);
			stubTitle = ((TextView) stubView.findViewById(Resources2.Id.footerTitle));
			stubIcon = ((ImageView) stubView.findViewById(Resources2.Id.closeButton));
			stubImage = ((ImageView) stubView.findViewById(Resources2.Id.footerImage));
			// Gets the same radius-20 CornerRadiusHelper setup as bottomIcon in the constructor.
			CornerRadiusHelper.with(stubImage, (View) stubImage.getParent()).setRadius(20.0F);
		}
		// Runs on every call, including right after inflation, so the footer image is hidden
		// whenever this method returns.
		ViewUtils.setViewVisibility(stubImage, View.GONE);
	}
}
