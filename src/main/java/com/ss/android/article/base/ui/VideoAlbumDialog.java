/*
 * Shows a bottom panel listing the items of one album, with the current group highlighted.
 * onCreate wires the views, applies night-mode colours and starts an AlbumFetchTask on its own
 * thread. The task's JSON array returns through the main-looper handler as message 10, and
 * bindAlbumData rebuilds albumItems, attaches or refreshes the adapter and scrolls toward the
 * current group. The panel closes on the close button, a drag-dismiss, a fullscreen change or a
 * missing album id. albumItems is only rewritten from handleMsg, so the adapter reads it on the
 * main thread.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.thread.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleSummary;
import com.ss.android.article.base.feature.video.IVideoFullscreen;
import com.ss.android.common.dialog.BaseDialog;
import com.ss.android.common.dialog.FloatingWindow;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.NewMediaApp;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAlbumDialog extends BaseDialog implements IVideoFullscreen, DragDismissListView.OnDragListener
{
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Built on the main looper, so messages posted from the fetch thread reach handleMsg on the UI
	 * thread.
	 */
	WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

	// models
	final List<Article> albumItems = new ArrayList<Article>();
	/**
	 * Group id of the current item: it picks the highlighted row and the scroll target, and it is
	 * logged on close.
	 */
	long groupId;
	/**
	 * Supplies the album id for the fetch, the title and tag for the header and the colNo passed
	 * to each row.
	 */
	final ArticleSummary albumInfo;

	// views
	private TextView titleView;
	private ImageView closeView;
	private ImageView iconView;
	private DragDismissListView listView;
	private TextView emptyView;
	private AlbumAdapter adapter;

	// dependencies
	Context context;
	Resources resources;
	AppData appSettings;
	public final NetworkStateMonitor detailParams;
	public final int sourceId;
	public final int layoutMode;
	public final int groupIndex;
	public final int itemType;
	public ImageLoader primaryImageLoader;
	public ImageLoader secondaryImageLoader;

	/**
	 * Applied to the window only by adjustHeight.
	 */
	private int dialogHeight;

	public VideoAlbumDialog(Activity activity, final NetworkStateMonitor detailParams, ImageLoader primaryImageLoader, ImageLoader secondaryImageLoader,
							final int sourceId, final int layoutMode, final int groupIndex, final int itemType,
							long groupId, int dialogHeight, final ArticleSummary albumInfo)
	{
		super(activity);

		context = activity;
		resources = activity.getResources();
		appSettings = AppData.getInstance();
		this.detailParams = detailParams;
		this.sourceId = sourceId;
		this.layoutMode = layoutMode;
		this.groupIndex = groupIndex;
		this.itemType = itemType;
		this.primaryImageLoader = primaryImageLoader;
		this.secondaryImageLoader = secondaryImageLoader;
		this.groupId = groupId;
		this.dialogHeight = dialogHeight;
		this.albumInfo = albumInfo;
		// Registering with a DetailView host lets it call onFullscreen, which closes this dialog.
		if (activity instanceof DetailView) {
			((DetailView) activity).setVideoFullscreen(this);
		}
	}

	private void bindAlbumData(JSONArray array) {
		if (PatchProxy.isSupport(new Object[]{array}, this, patchRedirect, false, 12738, new Class[]{JSONArray.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{array}, this, patchRedirect, false, 12738, new Class[]{JSONArray.class}, Void.TYPE);
			return;
		}

		// A null array leaves the current list and adapter untouched.
		if (array == null || array.length() < 0)
		{
			return;
		}

		int len = array.length();
		// Stays -1 when the current group is not in the reply, and then no scroll happens.
		int gIndex = -1;

		// Clearing first makes a repeated bind replace the list instead of appending to it.
		albumItems.clear();

		for (int idx = 0; idx < len; idx++)
		{
			JSONObject obj;
			try
			{
				obj = array.getJSONObject(idx);

				long groupId = obj.optLong("group_id");
				// Entries with a missing or non-positive group_id are skipped and take no
				// position.
				if (groupId > 0)
				{
					long itemId = obj.optLong("item_id");
					int aggrType = obj.optInt("aggr_type");
					Article article = new Article(groupId, itemId, aggrType);
					JsonUtils.fillObject(obj, article);
					if (groupId == this.groupId)
					{
						// This is the position in albumItems, taken before the add, so skipped
						// entries are not counted.
						gIndex = albumItems.size();
					}
					albumItems.add(article);
				}
			} catch (Exception e)
			{
				// The first malformed entry stops the loop: rows parsed before it are kept, and
				// those after it are dropped.
				break;
			}
		}

		// The first bind creates and attaches the adapter; later binds only notify it, because it
		// reads albumItems directly.
		if (adapter == null)
		{
			adapter = new AlbumAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// scroll so that the currently playing item is visible
		if (gIndex > 3 && gIndex < albumItems.size()) {
			int position = gIndex;
			if (gIndex > albumItems.size() - 3) {
				position = albumItems.size() - 1;
			} else if (position > 3) {
				position = position - 2;
			}
			listView.setSelection(position);
			// Invalidating after the selection makes the list rebuild its rows from the adapter at
			// the new position.
			adapter.notifyDataSetInvalidated();
		}
	}

	private void initViews()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12734, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12734, new Class[0], Void.TYPE);
			return;
		}

		titleView = (TextView) findView(R.id.album_title);
		closeView = (ImageView) findView(R.id.album_close);
		iconView = (ImageView) findView(R.id.album_icon);

		listView = (DragDismissListView) findView(R.id.album_list);

		emptyView = (TextView) findView(R.id.album_empty);
		// The empty view stands in while albumItems is empty. Its text is set to album_empty only
		// once a reply is bound.
		listView.setEmptyView(emptyView);
		// Drag callbacks from the list arrive in onDragDismiss.
		listView.setOnDrag(this);

		closeView.setOnClickListener(new CloseAlbumClickListener(this));

		SpannableStringBuilder builder = new SpannableStringBuilder();

		// The header is the formatted title followed by a space, when there is a title, then the
		// tag, when there is one.
		if (!StringUtils.isEmpty(albumInfo.title)) {
			builder.append(context.getString(R.string.album_title_format, albumInfo.title));
			builder.append(" ");
		}

		if (!StringUtils.isEmpty(albumInfo.showTag)) {
			int start = builder.length();
			builder.append(albumInfo.showTag);
			// AbsoluteSizeSpan takes pixels, so the tag is 5 px smaller than the title: a 45 px
			// title gives a 40 px tag. Both spans cover only the tag's own characters, from start
			// to the current end.
			builder.setSpan(new AbsoluteSizeSpan((int)(titleView.getTextSize() - 5)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(resources.getColor(ThemeResources.getThemeResId(R.color.album_title_text, appSettings.isNightMode()))), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		titleView.setText(builder, TextView.BufferType.SPANNABLE);
	}

	private void applyTheme()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12735, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12735, new Class[0], Void.TYPE);
			return;
		}

		boolean isNightModeToggled = appSettings.isNightMode();
		// Colours change only in night mode; in day mode the layout's own values stay.
		if (isNightModeToggled)
		{
			rootView.setBackgroundResource(ThemeResources.getThemeResId(R.color.album_background, isNightModeToggled));
			titleView.setTextColor(resources.getColorStateList(ThemeResources.getThemeResId(R.color.album_title_text, isNightModeToggled)));
			closeView.setBackgroundResource(ThemeResources.getThemeResId(R.drawable.album_close_bg, isNightModeToggled));
			iconView.setImageResource(ThemeResources.getThemeResId(R.color.album_icon, isNightModeToggled));

			if (adapter != null)
			{
				// Notifying the adapter makes visible rows re-run getView, which reads the
				// night-mode setting again.
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void fetchAlbumList() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12736, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12736, new Class[0], Void.TYPE);
			return;
		}
		// Without an album id there is nothing to fetch, so the dialog closes at once.
		if (albumInfo == null || StringUtils.isEmpty(albumInfo.albumId)) {
			dismiss();
			return;
		}

		// The fetch runs on its own named thread, and its result arrives later through handler.
		new NamedThread(new AlbumFetchTask(this), "video_album,",  true).start();
	}

	// -- override start
	@Override
	public void onDragDismiss()
	{
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12740, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12740, new Class[0], Void.TYPE);
			return;
		}

		// The list was dragged down far enough: the dialog closes.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 12731, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 12731, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}

		// Views must exist before applyTheme colours them and before a fetch result is bound into
		// listView and emptyView, hence this order.
		super.onCreate(savedInstanceState);
		initViews();
		applyTheme();
		fetchAlbumList();
	}

	@Override
	public ViewGroup createRootView() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12730, new Class[0], ViewGroup.class)) {
			return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12730, new Class[0], ViewGroup.class);
		}

		// Inflated once with the application context and reused on later calls.
		if (rootView == null)
			rootView = (ViewGroup) LayoutInflater.from(BaseApplication.getInstance())
					.inflate(R.layout.video_album_dialog, null);
		return rootView;
	}

	@Override
	public FloatingWindow createWindowBase() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12732, new Class[0], FloatingWindow.class)) {
			return (FloatingWindow) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12732, new Class[0], FloatingWindow.class);
		}

		// Created once and reused; FullScreenDialog supplies its layout params.
		if (windowBase == null) {
			windowBase = new FullScreenDialog(this, NewMediaApp.getInstance());
		}
		return windowBase;
	}

	public void adjustHeight() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12733, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12733, new Class[0], Void.TYPE);
			return;
		}

		// windowBase must already be set, for example by createWindowBase, or this throws. The
		// fixed height replaces the full-height default before show.
		windowBase.getLayoutParams().height = dialogHeight;
		show();
	}

	@Override
	public void handleMsg(Message msg) {
		if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 12737, new Class[]{Message.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 12737, new Class[]{Message.class}, Void.TYPE);
			return;
		}

		// After the base handling, only code 10 with a JSONArray payload is handled here; other
		// messages are ignored.
		super.handleMsg(msg);
		switch (msg.what) {
			case 10:
				if (msg.obj instanceof JSONArray) {
					bindAlbumData((JSONArray) msg.obj);
					// The empty text is set only after a reply is bound. A failed fetch posts
					// nothing, so the text keeps its layout value.
					emptyView.setText(R.string.album_empty);
				}
				break;
		}
	}

	@Override
	public void onFullscreen(boolean paramBoolean)
	{
		if (PatchProxy.isSupport(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12739, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12739, new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}

		// The flag is ignored: a change in either direction closes the dialog.
		dismiss();
	}

	// -- override end

	private class AlbumAdapter extends BaseAdapter implements OnAlbumSelectListener
	{
		public static ChangeQuickRedirect patchRedirect;

		private LayoutInflater inflater;

		public AlbumAdapter() {
			// Rows are inflated with the dialog's context, not the application context used for
			// the root view.
			inflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12744, new Class[0], Integer.TYPE)) {
				return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12744, new Class[0], Integer.TYPE);
			}
			return albumItems.size();
		}

		public Object getItem(int position)
		{
			if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 12745, new Class[]{Integer.TYPE}, Object.class)) {
				return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 12745, new Class[]{Integer.TYPE}, Object.class);
			}
			return albumItems.get( position);
		}

		public long getItemId(int position)
		{
			// The id is the position, not the article id, so ids shift whenever albumItems is
			// rebuilt.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 12746, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
				return (View) PatchProxy.accessDispatch(new Object[]{
						new Integer(position), convertView, parent
				}, this, patchRedirect, false, 12746, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			}

			final boolean isNightModeToggled = appSettings.isNightMode();

			final int count = albumItems.size();
			// A position out of range or a null article yields no row view.
			if (position < 0 || position >= count) {
				return null;
			}

			Article article = albumItems.get(position);
			if (article == null) {
				return null;
			}

			RelatedItemHolder holder;
			// A new row hides its album_card, gets a holder bound to its views, and stores that
			// holder on both its click view and itself. Recycled rows then fetch the holder from
			// their tag.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.album_item, parent, false);
				convertView.findViewById(R.id.album_card).setVisibility(View.GONE);
				holder = new RelatedItemHolder(context, detailParams, primaryImageLoader, secondaryImageLoader, sourceId, layoutMode, groupIndex, itemType);
				holder.bindView(convertView);
				holder.clickView.setTag(holder);
				convertView.setTag(holder);
			} else
			{
				holder = (RelatedItemHolder) convertView.getTag();
			}

			// A recycled view without a holder tag is returned unbound.
			if (holder == null) {
				return convertView;
			}

			ThemeDrawables.applyThemedBackground(convertView, isNightModeToggled);
			// Binding happens on every call, so a recycled row always shows the article at its new
			// position.
			holder.bind(article, groupId, albumInfo.colNo);
			holder.updateNightMode();

			// Only the row whose group id equals the dialog's groupId gets the selected title
			// colour; the rest get the normal one.
			if (article.mGroupId == groupId)
			{
				holder.titleView.setTextColor(resources.getColorStateList(ThemeResources.getThemeResId(R.color.album_item_selected_title, isNightModeToggled)));
			} else {
				holder.titleView.setTextColor(resources.getColorStateList(ThemeResources.getThemeResId(R.color.album_item_title, isNightModeToggled)));
			}

			return convertView;
		}

		@Override
		public void onAlbumSelected(Article article) {
			if (PatchProxy.isSupport(new Object[]{article}, this, patchRedirect, false, 12747, new Class[]{Article.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{article}, this, patchRedirect, false, 12747, new Class[]{Article.class}, Void.TYPE);
				return;
			}

			// Selecting an item closes the dialog.
			dismiss();
		}
	}

	/**
	 * Callback for a chosen album item; AlbumAdapter implements it by dismissing the dialog.
	 */
	public static  interface OnAlbumSelectListener {
		public void onAlbumSelected(Article article);
	}
}
