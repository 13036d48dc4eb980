/*
 * Shows one ScreenCell on the type-one lock-screen card and wires its clicks. createView must come
 * first: it inflates lockscreen_cell_one, caches the child views and stores the context. bind then
 * fills title, image and video badge, resets the card's alpha and scale, puts a
 * DetailClickListenerOne on the card and shares one DislikeClickListenerOne between the dislike
 * and close buttons. Those listeners call back into listener, cardView, openCell and
 * reportDislike. Every method except getView and setListener first asks PatchProxy whether a patch
 * in patchRedirect should run instead.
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

public class ScreenCellHolderOne implements CellHolder<ScreenCell> {
	private View rootView;
	/**
	 * Package-private so DislikeClickListenerOne can pass it to onCellHidden.
	 */
	View cardView;
	private ImageView imageView;
	private TextView titleView;
	private View videoBadge;
	private View dislikeButton;
	private View closeButton;
	public View footerView;

	/**
	 * Null until setListener is called; both click listeners check for null and skip their
	 * callback then.
	 */
	CellPagerAdapter.CellClickListener listener;
	/**
	 * Stored by createView for openCell; while it is null, openCell reports nothing.
	 */
	public Context context;

	@Override public View getView() {
		return rootView;
	}

	@Override public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
			@NonNull Context attachedContext) {
		if(PatchProxy.isSupport(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17520, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class)){
			return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, attachedContext}, this, patchRedirect, false, 17520, new Class[]{LayoutInflater.class, ViewGroup.class, Context.class}, View.class);
		}else{
			// The view is inflated unattached and returned, and the caller places it in the
			// container.
			rootView = inflater.inflate(ResourceIds.LayoutIds.lockscreen_cell_one, container, false);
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

	@Override public void bind(ScreenCell cell, int index) {
		if(PatchProxy.isSupport(new Object[]{cell, new Integer(index)}, this, patchRedirect, false, 17521, new Class[]{ScreenCell.class, Integer.TYPE}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{cell, new Integer(index)}, this, patchRedirect, false, 17521, new Class[]{ScreenCell.class, Integer.TYPE}, Void.TYPE);
		}else if (cell != null) {
			// A null cell leaves all views as the last bind set them. Calling bind before
			// createView would throw, because the cached views are still null.
			titleView.setText(cell.title);
			cardView.setOnClickListener(new DetailClickListenerOne(this, cell));

			// Every bind restores full opacity and normal size, whatever alpha or scale the card
			// was left with before.
			cardView.setAlpha(1f);
			cardView.setScaleX(1f);
			cardView.setScaleY(1f);

			// One instance serves both buttons, so dislike and close behave the same.
			DislikeClickListenerOne dislikeClickListener
					= new DislikeClickListenerOne(this, cell);
			dislikeButton.setOnClickListener(dislikeClickListener);
			closeButton.setOnClickListener(dislikeClickListener);

			// The image view is cleared first, so with an empty URL or a null image loader no load
			// is started and the card shows no picture.
			imageView.setImageDrawable(null);
			if (! StringUtils.isEmptyString(cell.imageUrl)) {
				ImageLoader imageLoader = LockScreenManager.getInstance().getImageLoader();
				if (imageLoader != null) {
					imageLoader.loadImage(imageView.getContext(), imageView, cell.imageUrl);
				}
			}
			// The badge is shown only for cells with hasVideo; otherwise it is GONE and takes no
			// space.
			ScreenUtils2.setViewVisibility(videoBadge, cell.hasVideo ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Passes the cell to ActionReporter.reportActionAsync. It is skipped for a null cell or before
	 * createView has stored a context. DislikeClickListenerOne calls it right after reportDislike.
	 */
	void openCell(ScreenCell target) {
		if(PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 17522, new Class[]{ScreenCell.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, 17522, new Class[]{ScreenCell.class}, Void.TYPE);
		}else if (target != null && context != null) {
			ActionReporter.reportActionAsync(context, target);
		}
	}

	/**
	 * Sends a lockscreen_dislike event with group_id, item_id and group_type. Here group_type
	 * depends only on hasVideo, so a LittleVideo cell with hasVideo false is reported as article.
	 * Nothing is sent for a null cell, before createView while rootView is null, or without a
	 * ReportListener.
	 */
	final void reportDislike(@Nullable ScreenCell target) {
		if(PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 17523, new Class[]{ScreenCell.class}, Void.TYPE)){
			PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, 17523, new Class[]{ScreenCell.class}, Void.TYPE);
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
							jsonObject.put("group_id", String.valueOf(target.groupId));
							jsonObject.put("item_id", String.valueOf(target.itemId));
							String groupType = target.hasVideo ? "video" : "article";
							jsonObject.put("group_type", groupType);
						} catch (JSONException e) {
							// The exception is only logged, and the dislike event is still sent
							// with whatever fields were put.
							e.printStackTrace();
						}
						getReportListener.reportEvent("lockscreen_dislike", jsonObject);
					}
				}

			}
		}
	}

	/**
	 * Static, so all instances share it; each patchable method hands it to PatchProxy.isSupport
	 * before running its own body.
	 */
	public static ChangeQuickRedirect patchRedirect;
}
