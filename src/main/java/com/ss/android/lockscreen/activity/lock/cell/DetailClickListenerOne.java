/*
 * Handles a tap on a type-one card. ScreenCellHolderOne.bind creates one instance per bind, so the
 * holder and cell stay fixed. A tap first gives the view and cell to the holder's
 * CellClickListener through onCellShown. Then, if LockScreenManager has a ReportListener, it sends
 * a lockscreen_picture event with action click_abstract_to_detail. When PatchProxy finds a patch
 * in patchRedirect, the patch runs instead.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.http.data.ScreenCell;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailClickListenerOne implements View.OnClickListener {
	final ScreenCell cell;
	final ScreenCellHolderOne holder;

	DetailClickListenerOne(ScreenCellHolderOne holder, ScreenCell cell) {
		this.holder = holder;
		this.cell = cell;
	}

	@Override public void onClick(View v) {
			if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17524, new Class[]{View.class}, Void.TYPE)){
					PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17524, new Class[]{View.class}, Void.TYPE);
			}else{
					if (holder.listener != null) {
							holder.listener.onCellShown(v, cell);
					}
					ReportListener getReportListener
							= LockScreenManager.getInstance().getReportListener();
					if (getReportListener != null) {
							JSONObject jsonObject = new JSONObject();
							try {
									jsonObject.put("action", "click_abstract_to_detail");
									jsonObject.put("group_id", String.valueOf(cell.groupId));
									jsonObject.put("item_id", String.valueOf(cell.itemId));
									String groupType;
									// LittleVideo is tested before hasVideo, so such a cell
									// reports little_video even when hasVideo is true; any other
									// cell reports video or article.
									if (cell.type == ScreenCell.Type.LittleVideo) {
											groupType = "little_video";
									} else {
											groupType = cell.hasVideo ? "video" : "article";
									}
									jsonObject.put("group_type", groupType);
							} catch (JSONException e) {
									// A failed put is only logged, and the event still goes out
									// with the fields added so far.
									e.printStackTrace();
							}
							getReportListener.reportEvent("lockscreen_picture", jsonObject);
					}
			}
	}

	public static ChangeQuickRedirect patchRedirect;
}
