/*
 * Loads an item's comments page by page and feeds them to a DetailView. doLoad submits a
 * CommentFetchCallable through TaskExecutor with this presenter's messageHandler. The raw JSON
 * string later arrives in onLoadedData, and parseComments checks the answer. On success it updates
 * the paging flag and the cached total, posts a count event, and hands the data array to
 * parseCommentArray. loadedCount is the state shared with the callable: onLoadedData advances it
 * by each page's size, and the next request uses it as its offset. A null list from parsing means
 * failure and shows the load error.
 */
package com.ss.android.ugc.detail.comment.fetch;

import android.os.Message;
import android.support.annotation.NonNull;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.DetailView;
import com.ss.android.ugc.detail.DetailPresenter;
import com.ss.android.ugc.detail.comment.model.ItemComment;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.comment.CommentParser;
import com.ss.android.ugc.detail.detail.event.DetailEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFetcher extends DetailPresenter {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Comments received so far, and the offset of the next request. It only grows, and only
	 * onLoadedData changes it.
	 */
	long loadedCount = 0;
	/**
	 * Used only as the first key when the total comment count is stored in DetailItemCache.
	 */
	private final long itemId2;

	public CommentFetcher(DetailView target, long itemIdentity, long itemIdentity2) {
		super(target, itemIdentity);
		this.itemId2 = itemIdentity2;
	}

	/**
	 * Returns null when the view is gone, the string is null, the message is not "success", the
	 * JSON is malformed, or "data" is missing. It returns an empty list for an empty "data" array
	 * and otherwise the parsed comments; onLoadedData treats null alone as a failure.
	 */
	private List<ItemComment> parseComments(String json) {
		if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 20876, new Class[]{String.class}, List.class)) {
			return (List)PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 20876, new Class[]{String.class}, List.class);
		} else {
			DetailView detailView = viewRef.get();
			if (detailView == null) {
				return null;
			}
			if (json != null) {
				try {
					JSONObject object = new JSONObject(json);
					// getString throws when "message" is absent, so a reply without it lands in
					// the catch and counts as a failure.
					String message = object.getString("message");
					if ("success".equals(message)) {
						// Only a success answer sets the paging flag and total and posts the count
						// event; an error keeps them, so a later load can still retry.
						loadable = object.optBoolean("has_more");
						// optInt gives 0 when "total_number" is absent, and that 0 is still
						// written to the cache.
						int totalCount = object.optInt("total_number");
						DetailItemCache.getInstance().setDetailStatus(itemId2, itemId, totalCount);
						MessageBus.post(new DetailEvent(16, Long.valueOf(itemId)));
						JSONArray array = object.optJSONArray("data");
						if (array != null) {
							if (array.length() == 0) {
								// the server reported more data but returned none, so stop paging
								if (loadable) {
									MonitorReporter.reportStatus("comment_tab_no_data", 0, null);
									loadable = false;
								}
								return Collections.emptyList();
							}
							return parseCommentArray(array, String.valueOf(itemId));
						}
					} else {
						Logger.d("snssdk", "get_comments status: " + message);
						MonitorReporter.reportStatus("comment_tab_error", 0, null);
					}
				} catch (JSONException e) {
					ExceptionReporter.reportException(e);
					e.printStackTrace();
				}
			} else {
				ExceptionReporter.reportMessage("commentResponse is null");
			}
			// Also reached on a success reply without a "data" array, after the paging flag and
			// total have already been updated.
			return null;
		}
	}

	@NonNull
	private static List<ItemComment> parseCommentArray(@NonNull JSONArray array, String itemId) {
		if (PatchProxy.isSupport(new Object[]{array, itemId}, (Object)null, changeQuickRedirect, true, 20878, new Class[]{JSONArray.class, String.class}, List.class)) {
			return (List)PatchProxy.accessDispatch(new Object[]{array, itemId}, (Object)null, changeQuickRedirect, true, 20878, new Class[]{JSONArray.class, String.class}, List.class);
		} else {
			int length = array.length();
			List<ItemComment> comments = new ArrayList(length);
			for(int i = 0; i < length; i++) {
				JSONObject itemObj = array.optJSONObject(i);
				if (itemObj != null) {
					JSONObject commentObj = itemObj.optJSONObject("comment");
					if (commentObj != null) {
						// CommentParser takes a string, so the nested object is serialized again
						// before parsing.
						ItemComment itemComment = CommentParser.parseComment(commentObj.toString());
						if (itemComment != null) {
							itemComment.setItemId(Long.parseLong(itemId));
							comments.add(itemComment);
						}
					}
				}
			}
			return comments;
		}
	}

	private void requestComments() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20875, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20875, new Class[0], Void.TYPE);
		} else {
			// The last argument 0 is the same value onLoadedData requires of msg.what before it
			// parses a result.
			TaskExecutor.getInstance().submit(this.messageHandler, new CommentFetchCallable(this), 0);
		}
	}

	@Override
	public void onLoadedData(Message msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20877, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20877, new Class[]{Message.class}, Void.TYPE);
		} else {
			DetailView view = this.viewRef.get();
			if (view != null) {
				// Set before parsing and cleared only when parseComments returns null.
				lastSuccess = true;
				if (msg.what == 0) {
					String result = (String)msg.obj;
					List<ItemComment> comments = parseComments(result);
					if (comments != null) {
						int size = comments.size();
						// Example: after two full pages loadedCount is 40, so the next callable
						// asks for comments starting at 40.
						loadedCount = loadedCount + size;
						// An empty page ends paging even when the server's has_more was true.
						loadable = loadable && !CollectionUtils.isEmpty(comments);
						if (!CollectionUtils.isEmpty(comments)) {
							view.showData(comments);
						}
						if (loadable) {
							view.hideLoading();
						} else {
							view.showEmpty();
						}
					} else {
						lastSuccess = false;
						view.showLoadError();
					}
				} else {
					// Other message codes are only reported; the view is not updated and
					// lastSuccess stays true.
					ExceptionReporter.reportMessage("msg.what is not MSG_COMMENT_FETCH");
				}
			}
		}
	}

	@Override
	public void doLoad(boolean fromRetry) {
		if (PatchProxy.isSupport(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20874, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(fromRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20874, new Class[]{Boolean.TYPE}, Void.TYPE);
		} else {
			requestComments();
		}
	}
}
