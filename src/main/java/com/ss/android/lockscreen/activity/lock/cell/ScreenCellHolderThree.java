/*
 * Shows one ScreenCell on the type-three lock-screen card. createView has to run before bind: it
 * inflates lockscreen_cell_three, caches title, image, badge, button and footer views and stores
 * the context. bind fills the views, resets the card's alpha and scale, and attaches a
 * DetailClickListener to the card and one DislikeClickListener to both buttons, each built with
 * this holder and the cell. openCell and reportDislike are package-visible helpers for the cell's
 * action and dislike reports. All methods but getView and setListener check PatchProxy for a patch
 * first.
 */
package com.ss.android.lockscreen.activity.lock.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.ResourceIds;
import com.ss.android.lockscreen.LockScreenManager;
import com.ss.android.lockscreen.activity.lock.CellPagerAdapter;
import com.ss.android.lockscreen.activity.lock.cell.holder.CellHolder;
import com.ss.android.lockscreen.LockScreen.ImageLoader;
import com.ss.android.lockscreen.LockScreen.ReportListener;
import com.ss.android.lockscreen.http.data.ScreenCell;
import com.ss.android.lockscreen.action.ActionReporter;
import com.ss.android.lockscreen.utils.ScreenUtils2;
import com.ss.android.lockscreen.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenCellHolderThree implements CellHolder<ScreenCell> {
	private View rootView;
	/**
	 * Package-private; bind resets its alpha and scale and sets its click listener on every call.
	 */
	View cardView;
	private ImageView imageView;
	private TextView titleView;
	private View videoBadge;
	private View dislikeButton;
	private View closeButton;
	public View footerView;

	/**
	 * Package-private and null until setListener stores a listener.
	 */
	CellPagerAdapter.CellClickListener listener;

	@Override public View getView() {
		return rootView;
	}

	/**
	 * Set by createView; openCell does nothing while it is still null.
	 */
	public Context context;

	@Override public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
			@NonNull Context attachedContext) {
		if(PatchProxy.isSupport(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17534, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class)){
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17534, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class);
		}else{
			// false keeps the inflated layout out of the container; whoever calls createView adds
			// it.
			rootView = inflater.inflate(ResourceIds.LayoutIds.lockscreen_cell_three, container, false);
			cardView = rootView.findViewById(ResourceIds.ResId.card);
			imageView = (ImageView) rootView.findViewById(ResourceIds.ResId.image);
			titleView = (TextView) rootView.findViewById(ResourceIds.ResId.title);
			videoBadge = rootView.findViewById(ResourceIds.ResId.video_badge);
			dislikeButton = rootView.findViewById(ResourceIds.ResId.dislike_button);
			closeButton = rootView.findViewById(ResourceIds.ResId.close_button);
			footerView = rootView.findViewById(ResourceIds.ResId.footer);
			this.context = attachedContext;
		}
		return rootView;
	}

	@Override public void setListener(CellPagerAdapter.CellClickListener listener) {
		this.listener = listener;
	}

	/**
	 * bind assumes createView already ran, since it writes straight into the cached views; a null
	 * cell changes nothing.
	 */
	@Override public void bind(ScreenCell cell, int index) {
		if(PatchProxy.isSupport(new Object[]{cell, new Integer(index)}, this, patchRedirect, false, 17535, new Class[]{ScreenCell.class, Integer.TYPE}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{cell, new Integer(index)}, this, patchRedirect, false, 17535, new Class[]{ScreenCell.class, Integer.TYPE}, Void.TYPE);
		}else if (cell != null) {
			String title = cell.title;
			titleView.setText(title);
			cardView.setOnClickListener(new DetailClickListener(this, cell));

			// Each bind returns the card to alpha 1 and scale 1, whatever values it had before.
			cardView.setAlpha(1f);
			cardView.setScaleX(1f);
			cardView.setScaleY(1f);

			// Dislike and close share this single instance, so both buttons act alike.
			DislikeClickListener dislikeClickListener
					= new DislikeClickListener(this, cell);
			dislikeButton.setOnClickListener(dislikeClickListener);
			closeButton.setOnClickListener(dislikeClickListener);

			// The image view is cleared first, so with an empty URL or a missing loader the card
			// shows no picture.
			imageView.setImageDrawable(null);
			if (! StringUtils.isEmptyString(cell.imageUrl)) {
				ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
				if (imageLoader != null) {
					imageLoader.loadImage(imageView.getContext(), imageView, cell.imageUrl);
				}
			}
			// With hasVideo false the badge is GONE, so it takes no layout space.
			ScreenUtils2.setViewVisibility(videoBadge, cell.hasVideo ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Forwards the cell to ActionReporter.reportActionAsync, but only when the cell is non-null
	 * and createView has set the context.
	 */
	void openCell(ScreenCell target) {
		if(PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 17536, new Class[]{ScreenCell.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, 17536, new Class[]{ScreenCell.class}, Void.TYPE);
		}else if (target != null && context != null) {
			ActionReporter.reportActionAsync(context, target);
		}
	}

	/**
	 * Reports lockscreen_dislike with group_id, item_id and group_type, where group_type is video
	 * or article from hasVideo alone, with no little_video case. Nothing is sent for a null cell,
	 * before createView has set rootView, or without a ReportListener.
	 */
	final void reportDislike(@Nullable ScreenCell target) {
		if(PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 17537, new Class[]{ScreenCell.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, 17537, new Class[]{ScreenCell.class}, Void.TYPE);
		}else{
			if (target != null) {
				JSONObject extra = new JSONObject();
				try {
					extra.put("itemId", target.itemId);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (rootView != null) {
					ReportListener getReportListener
							= LockScreenManager.getInstance().getReportListener();
					if (getReportListener != null) {
						JSONObject jsonObject = new JSONObject();
						try {
							// Ids are sent as strings; for example groupId 42 becomes "42".
							jsonObject.put("group_id", String.valueOf(target.groupId));
							jsonObject.put("item_id", String.valueOf(target.itemId));
							String groupType = target.hasVideo ? "video" : "article";
							jsonObject.put("group_type", groupType);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This runs even when a put failed, so the event may carry fewer fields.
						getReportListener.reportEvent("lockscreen_dislike", jsonObject);
					}
				}
			}
		}
	}

	/**
	 * Shared across all instances and passed to PatchProxy.isSupport at the top of each patchable
	 * method.
	 */
	public static ChangeQuickRedirect patchRedirect;
}
