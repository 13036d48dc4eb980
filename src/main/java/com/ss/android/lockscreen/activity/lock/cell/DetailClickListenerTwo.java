/*
 * Handles a tap on a card bound by ScreenCellHolderTwo, with one instance per bind holding that
 * cell. It calls the holder's CellClickListener.onCellShown with the tapped view and cell. Then,
 * when LockScreenManager supplies a ReportListener, it reports lockscreen_picture with action
 * click_abstract_to_detail, the cell's ids and its group type. A patch registered in patchRedirect
 * replaces the whole body.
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

public class DetailClickListenerTwo implements View.OnClickListener {
	public static ChangeQuickRedirect patchRedirect;
	final ScreenCell cell;
	final ScreenCellHolderTwo holder;

	DetailClickListenerTwo(ScreenCellHolderTwo holder, ScreenCell cell) {
		this.holder = holder;
		this.cell = cell;
	}

	@Override public void onClick(View v) {
		if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17530, new Class[]{View.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17530, new Class[]{View.class}, Void.TYPE);
		}else{
			if (holder.listener != null) {
				holder.listener.onCellShown(v,cell);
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
					// Example: a LittleVideo cell with hasVideo true gives little_video, any other
					// cell with hasVideo true gives video, and the rest give article.
					if (cell.type == ScreenCell.Type.LittleVideo) {
						groupType = "little_video";
					} else {
						groupType = cell.hasVideo ? "video" : "article";
					}
					jsonObject.put("group_type", groupType);
				} catch (JSONException e) {
					// A put failure is only logged; reportEvent still runs with the partly filled
					// object.
					e.printStackTrace();
				}
				getReportListener.reportEvent("lockscreen_picture", jsonObject);
			}
		}
	}
}
