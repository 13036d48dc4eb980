/*
 * Loads more videos from the same user as the current item and feeds them to a DetailView. doLoad
 * calls requestProfileVideos, which finds the current item's DetailItem under profileId, or under
 * list 1. That lookup supplies the user id and anchor, and a ProfileVideoCallable is submitted
 * with messageHandler. onLoadedData parses the JSON reply into a ProfileVideoModel and wraps each
 * video in a DetailItem inside a MediaItem. It stores them in DetailCache under list 1, extracts
 * the DetailItems back, and updates loadable and cursor before showing the page.
 */
package com.ss.android.ugc.detail.comment.fetch;

import android.os.Message;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.ugc.detail.DetailView;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.DetailPresenter;
import com.ss.android.ugc.detail.cache.DetailCache;
import com.ss.android.ugc.detail.cache.model.ItemList;
import com.ss.android.ugc.detail.cache.model.MediaItem;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.VideoInfo;
import com.ss.android.ugc.detail.detail.model.ugc.ProfileVideoModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileVideoLoader extends DetailPresenter {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * First key of the DetailItemCache lookup for the current item.
	 */
	private long profileId;
	/**
	 * Create time of the last item of the previous page. It stays 0 until a page with more to come
	 * has been shown.
	 */
	long cursor;
	/**
	 * Attached to every DetailItem built from a reply. After releaseVideoInfo, later items get
	 * null.
	 */
	private VideoInfo feedParams;
	public void releaseVideoInfo() {
		this.feedParams = null;
	}
	public ProfileVideoLoader(DetailView target, long groupId, long profileId, VideoInfo videoInfo) {
		super(target, groupId);
		this.profileId = profileId;
		this.feedParams = videoInfo;
	}

	private void requestProfileVideos(boolean fromRetry) {
		if (PatchProxy.isSupport(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20882, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20882, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
			DetailItem detailItem = DetailItemCache.getInstance().getDetailItem(this.profileId, this.itemId);
			if (detailItem == null) {
				// fall back to the item cached under list 1
				detailItem = DetailItemCache.getInstance().getDetailItem(1, this.itemId);
				if (detailItem == null) {
					return;
				}
			}
			// If either id is not positive, nothing is submitted and the view is not told
			// anything.
			long endId = detailItem.getStats().getItemId();
			long userId = detailItem.getUserId();
			if (endId > 0 && userId > 0) {
				long anchorId = 0;
				// A first load sends anchor 0, and a retry sends the item's stats id.
				if (fromRetry) {
					anchorId = endId;
				}
				TaskExecutor.getInstance().submit(this.messageHandler, new ProfileVideoCallable(this, anchorId, userId), 0);
			}
		}
	}

	@Override
	public void onLoadedData(Message msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20881, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20881, new Class[]{Message.class}, Void.TYPE);
		} else {
			DetailView view = this.viewRef.get();
			if (view != null) {
				switch (msg.what) {
				case 0:
					try {
						this.lastSuccess = true;
						String result = (String)msg.obj;
						ProfileVideoModel model = JsonParser.getInstance().fromJson(result, ProfileVideoModel.class);
						// A null model or a non-success message shows the load error without
						// changing loadable or cursor.
						if (model != null && "success".equals(model.message)) {
							List<DetailItem> items = null;
							// An empty data list shows the empty state and leaves loadable and
							// cursor as they were.
							if (CollectionUtils.isEmpty(model.data)) {
								view.showEmpty();
							} else {
								ItemList itemList = new ItemList();
								List<MediaItem> medias = new ArrayList();
								for (int i = 0; i < model.data.size(); i++) {
									ProfileVideoModel.CellData cell = model.data.get(i);
									// Cells that are null or lack raw_data are skipped, so fewer
									// items than cells may be shown.
									if (cell != null && cell.raw_data != null) {
										UGCVideoEntity.UGCVideo ugcVideo = cell.raw_data;
										UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(ugcVideo.group_id);
										ugcVideoEntity.raw_data = ugcVideo;
										DetailItem detailItem = new DetailItem();
										detailItem.updateFromEntity(DetailHelper.isEnabled(), ugcVideoEntity);
										detailItem.setVideoInfo(this.feedParams);
										MediaItem mediaItem = new MediaItem();
										mediaItem.setType(3);
										mediaItem.setData(detailItem);
										medias.add(mediaItem);
									}
								}
								itemList.setItems(medias);
								// Stored under list 1, the same key requestProfileVideos falls
								// back to when looking up the current item.
								DetailCache.getInstance().addItemList(1, itemList, false);
								DetailCache.getInstance().putMediaList(1, itemList.getItems(), false);
								items = DetailItemCache.getInstance().extractDetailItems(itemList.getItems());
								this.loadable = model.has_more;
								if (this.loadable && items != null && !items.isEmpty()) {
									// Example: if the last extracted item has create time T, the
									// next ProfileVideoCallable sends cursor T.
									this.cursor = items.get(items.size() - 1).getCreateTime();
								}
								// Called even when the extraction returned null or an empty list.
								view.showData(items);
								if (this.loadable) {
									view.hideLoading();
								} else {
									view.showEmpty();
								}
							}
						} else {
							this.lastSuccess = false;
							view.showLoadError();
						}
					} catch (Throwable throwable) {
						this.lastSuccess = false;
						view.showLoadError();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void doLoad(boolean fromRetry) {
		if (PatchProxy.isSupport(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20880, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20880, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
			requestProfileVideos(fromRetry);
		}
	}

}
