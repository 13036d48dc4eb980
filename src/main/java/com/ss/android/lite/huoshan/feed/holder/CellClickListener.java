/*
 * Opens the detail page when a video cell is tapped, using the fields of the BaseHuoshanHolder
 * that owns it. A tap with no cell is reported and stops; a tap while offline shows a toast and
 * stops. Otherwise it records the selected position, stores transition JSON built from the cover
 * view and the header heights, stores a JSON of follow and digg state, and sets the enter type and
 * the slideable flag in AppData. It then notifies the item callback and builds a deep link from
 * detail_schema with extra query params. Any exception thrown after the network check is reported,
 * not rethrown.
 */
package com.ss.android.lite.huoshan.feed.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.aweme.ActivityConstants;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONObject;

public class CellClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect patchRedirect;
	final BaseHuoshanHolder holder;

	CellClickListener(BaseHuoshanHolder holder) {

		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		if (PatchProxy.isSupport(new Object[] {view}, this, patchRedirect, false, 17037, new Class[] {View.class},
						Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {view}, this, patchRedirect, false, 17037, new Class[] {View.class},
							Void.TYPE);
			return;
		}
		if (holder.cellModel == null) {
			ExceptionReporter.reportMessage("mCell == null");
			return;
		}
		// An offline tap stops here, before any shared AppData or ActivityConstants state is
		// changed.
		if (!NetworkUtils2.isNetworkAvailable(this.holder.context)) {
			ViewUtils.displayToast(holder.context, Resources2.Drawable2.toastIcon, Resources2.Strings.networkUnavailable);
			return;
		}
		// Everything from here is wrapped, so an exception at any step goes to ExceptionReporter
		// and the click ends quietly.
		try {
			if (holder.selectedPosition != -1) {
				ActivityConstants.selectedPosition = holder.selectedPosition;
			}
			UGCVideoEntity videoEntity = holder.videoEntity;
			// The transition needs the first thumbnail, so it is stored only when the thumbnail
			// list has at least one image.
			if ((videoEntity != null) && (videoEntity.raw_data != null)
							&& (videoEntity.raw_data.thumb_image_list != null)
							&& (videoEntity.raw_data.thumb_image_list.size() > 0)) {
				// Total height of the visible header views of the card
				int naviBarHeight = 0;
				if ((holder.viewHolder.avatarView != null)
								&& (holder.viewHolder.avatarView.getVisibility() != View.GONE)) {
					int sum = holder.viewHolder.avatarView.getHeight();
					naviBarHeight += sum;
				}
				if ((holder.viewHolder.leftSpace != null)
								&& (holder.viewHolder.leftSpace.getVisibility() != View.GONE)) {
					int sum = holder.viewHolder.leftSpace.getHeight();
					naviBarHeight += sum;
				}
				if ((holder.viewHolder.titleContainer != null)
								&& (holder.viewHolder.titleContainer.getVisibility() != View.GONE)) {
					int sum = holder.viewHolder.titleContainer.getHeight();
					naviBarHeight += sum;
				}

				if ((holder.viewHolder.rightSpace != null)
								&& (holder.viewHolder.rightSpace.getVisibility() != View.GONE)) {
					int sum = holder.viewHolder.rightSpace.getHeight();
					naviBarHeight += sum;
				}
				// Example: avatar 40 px and title 60 px visible, left space GONE, right space 8 px
				// gives naviBarHeight 108. That value is passed together with stubParent's bottom
				// edge and the first thumbnail.
				String transitionJson = UgcVideoUtils.buildTransitionJsonWithView(holder.cellModel.listKey,
								holder.viewHolder.stubParent, holder.getCoverView(),
								videoEntity.raw_data.thumb_image_list.get(0), null,
								holder.viewHolder.stubParent.getBottom(), ActivityConstants.requestCode,
								naviBarHeight);
				AppData.getInstance4().setImageInfo(transitionJson);
			}
			if ((videoEntity != null) && (videoEntity.raw_data != null)
							&& (videoEntity.raw_data.action != null) && (videoEntity.raw_data.user != null)
							&& (videoEntity.raw_data.user.relation != null)) {
				try {
					JSONObject ugcObject = new JSONObject();
					// is_following becomes true only for the value 1, and user_digg becomes true
					// for any count above 0.
					ugcObject.put("is_following", videoEntity.raw_data.user.relation.is_following == 1);
					ugcObject.put("digg_count", videoEntity.raw_data.action.digg_count);
					ugcObject.put("user_digg", videoEntity.raw_data.action.user_digg > 0);
					ugcObject.put("comment", videoEntity.raw_data.action.comment_count);
					ugcObject.put("user_repin", videoEntity.raw_data.action.user_digg);
					AppData.getInstance4().setMutableField(ugcObject.toString());
				} catch (Exception e) {
					ExceptionReporter.reportException(e);
				}
			}
			AppData.getInstance4().setEnterDetailType(5L);
			AppData.getInstance4().setFeedSlideable(true);
			// The callback runs before the raw_data check below, so it fires even when no detail
			// link can be built.
			if (holder.clickCallback != null) {
				holder.clickCallback.onItemClick(view, holder.cellPosition);
			}
			if ((videoEntity == null) || (videoEntity.raw_data == null)) {
				ExceptionReporter.reportMessage("HuoshanHorizontalVHolder not startAdsAppActivity");
				return;
			}
			String url = videoEntity.raw_data.detail_schema;
			Uri uri = Uri.parse(url);

			String cateName = uri.getQueryParameter("category_name");
			// The key is rewritten only when the schema already carries a non-empty category_name.
			// For example, "...category_name=hotsoon&..." with listKey "video" becomes
			// "...category_name=video&...".
			if (!TextUtils.isEmpty(cateName)) {
				url = BaseHuoshanHolder.replaceQueryParam(url, "category_name", holder.cellModel.listKey);
			}
			HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(url);
			httpRequestBuilder.addParam("enter_type", 2);
			httpRequestBuilder.addParam("source_from", "video_feed");
			// cellPosition is zero-based, so the first card is sent as card_position 1.
			httpRequestBuilder.addParam("card_position", holder.cellPosition + 1);
			httpRequestBuilder.addParam("card_id", holder.cellModel.huoshanCard.id);
			httpRequestBuilder.addParam("card_size", AppData.getInstance4().getVideoCount());
			// contains is called on the literal "video", so this branch matches when listKey is a
			// substring of it. "video" picks video_detail_draw, while "hotsoon_video" falls to the
			// else branch.
			if ((!TextUtils.isEmpty(holder.viewHolder.detailModel.listKey))
							&& ("video".contains(holder.viewHolder.detailModel.listKey))) {
				httpRequestBuilder.addParam("decoupling_category_name", "video_detail_draw");
			} else {
				httpRequestBuilder.addParam("decoupling_category_name", "hotsoon_video_feed_detail_draw");
			}
			// The link, with all added params, goes to AppUtil.isSchemeSupported along with the
			// holder's context.
			String deepLinkUrl = httpRequestBuilder.build();
			AppUtil.isSchemeSupported(holder.context, deepLinkUrl);
		} catch (Exception ex) {
			ExceptionReporter.reportException(ex);
		}
	}
}
