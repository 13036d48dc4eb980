/*
 * Shows the subscription groups held by SubscribeManager in a ListView and puts a
 * SubscriptionFragment for the selected group into the fragment container. init reads the intent
 * extras, registers this activity as a SubscribeManager callback, fills the list from what the
 * manager already holds, then shows the loading view and asks the manager to reload. onReward with
 * event type 2 swaps loading for content and rebuilds the list. The selection lives in
 * currentGroup, which GroupItemClickListener also sets before calling showGroupFragment. Analytics
 * labels come from the list_type and from_category extras.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.newmedia.activity.SwipeBackActivity;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryGroupListActivity extends SwipeBackActivity implements SubscribeManager.Callback{
	/**
	 * Every method here first asks PatchProxy.isSupport with this field; when it returns true,
	 * accessDispatch runs in place of the body and the method returns its result.
	 */
	public static ChangeQuickRedirect patchRedirect;
	private ListView listView;
	private View loadingView;
	private View contentView;

	/**
	 * Replaced by a fresh list on each refreshList call and filled by SubscribeManager.updateList.
	 */
	private List<EntryGroup> groups;
	/**
	 * Package-private so GroupItemClickListener can set it just before it calls showGroupFragment.
	 */
	EntryGroup currentGroup;
	/**
	 * Read from the "group_id" extra, default 0; only a value above 0 is used to preselect a
	 * group.
	 */
	private long groupId;
	private String fromCategory;
	/**
	 * Read from the "list_type" extra, -1 when absent; getClickEventName maps it to a log label.
	 */
	private int listType;
	/**
	 * Stays null when the "gd_ext_json" extra is absent, empty or not valid JSON; it is passed
	 * unchanged to logEntryEvent.
	 */
	private JSONObject extraJson;


	private void parseIntent() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11072, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11072, new Class[0], Void.TYPE);
			return;
		}
		Intent intent = this.getIntent();
		if (intent != null) {
			listType = intent.getIntExtra("list_type", -1);
			fromCategory = intent.getStringExtra("from_category");
			String input = intent.getStringExtra("gd_ext_json");
			// Empty input is skipped so that only real text reaches the JSONObject parser.
			if (!StringUtils.isEmpty(input)) {
				try {
					extraJson = new JSONObject(input);
				} catch (JSONException e) {
					// A parse failure is only logged, so extraJson stays null and init continues.
					Logger.e("EntryGroupListActivity", "exception in initData "+e.toString());
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11073, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11073, new Class[0], Void.TYPE);
			return;
		}
		// Undoes the addCallback made in init before the activity is torn down.
		SubscribeManager.getInstance().removeCallback(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11074, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11074, new Class[0], Void.TYPE);
			return;
		}
		// Repeated back presses while the activity is already finishing are ignored.
		if(this.isFinishing()) {
			return;
		}
		Intent intent = null;
		// When this is the root of its task, the app's launch intent is fetched before finish and
		// started after it; otherwise intent stays null and finishing just closes the screen.
		if (this.isTaskRoot()) {
			intent = AppInstallUtils.getLaunchIntent(this, this.getPackageName());
		}
		this.finish();
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public int getDayBackgroundRes() {
		return AppResources.Color2.activityBackground;
	}

	@Override
	public int getNightBackgroundRes() {
		// The night background uses the same color id as the day one, resolved with the night flag
		// set to true.
		return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11075, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11075, new Class[0], Integer.TYPE)).intValue() : ThemeResources.resolveColorId(AppResources.Color2.activityBackground, true);
	}

	@Override
	public int getLayout() {
		return AppResources.Layout2.entryGroupListActivity;
	}
	
	@Override
	public void init() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11071, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11071, new Class[0], Void.TYPE);
			return;
		}
		super.init();

		// Must run before the logEntryEvent call at the end of init, which reads listType,
		// fromCategory and extraJson.
		parseIntent();

		mTitleView.setText(getString(AppResources.ArticleStrings.entryGroupListTitle));
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Drawable2.searchIcon, 0);

		// The right title button shows the search icon and opens search through the activity.
		mRightBtn.setOnClickListener(new OpenSearchClickListener(this));
		listView = (ListView) findViewById(AppResources.Id.groupList);
		loadingView = findViewById(AppResources.Id.loadingView);
		contentView = findViewById(AppResources.Id.contentLayout);

		// The manager is initialised with this context before getInstance is used.
		SubscribeManager.init(this);
		SubscribeManager.getInstance().addCallback(this);
		if (this.getIntent() != null) {
			// groupId must be set before refreshList, which uses it to choose the first selection.
			groupId = this.getIntent().getLongExtra("group_id", 0L);
		}
		// This first pass shows whatever groups the manager already holds; with none it hides the
		// content.
		refreshList();

		// Content stays hidden behind the loading view until onReward receives a type 2 event,
		// even when the first pass found groups.
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		SubscribeManager.getInstance().reload();
		// Logs "add_entry" with both values 0 and the label from getClickEventName.
		logEntryEvent("add_entry", 0L, 0L, extraJson);
	}

	private void refreshList() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11078, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11078, new Class[0], Void.TYPE);
			return;
		}
		// The checked position is read before the adapter is replaced so the user's selection
		// survives a rebuild.
		int checked = listView.getCheckedItemPosition();

		groups = new ArrayList<EntryGroup>();
		SubscribeManager.getInstance().updateList(groups);
		// With no groups the content is hidden and the old adapter, selection and fragment are
		// left as they were.
		if(groups == null || groups.size() <= 0) {
			contentView.setVisibility(View.GONE);
			return;
		}

		// The adapter copies the group list, so later changes to groups show only after the next
		// refreshList.
		listView.setAdapter(new EntryGroupListAdapter(groups));

		// A previous selection that is still in range is kept; otherwise groupId is searched.
		// Example: ids [5, 8, 12] with groupId 8 give index 1, while groupId 0 or 99 gives index
		// 0.
		if(checked != ListView.INVALID_POSITION && checked < groups.size()) {
			listView.setItemChecked(checked, true);
			currentGroup = groups.get(checked);
		} else {
			int index = 0;
			if (groupId > 0) {
				for (int i = 0; i < groups.size(); i++) {
					if (groups.get(i).id == groupId) {
						index = i;
						break;
					}
				}
			}
			listView.setItemChecked(index, true);
			currentGroup = groups.get(index);
		}
		// The fragment is replaced on every refresh, even when the selected group has not changed.
		showGroupFragment();

		// 点击组
		listView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	void showGroupFragment() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11079, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11079, new Class[0], Void.TYPE);
			return;
		}
		// With no current group the container is left unchanged.
		if(currentGroup != null) {
			SubscriptionFragment fragment = new SubscriptionFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("group_id", currentGroup.id);
			fragment.setArguments(bundle);
			// replace removes the previous fragment from the container, and no back stack entry is
			// added, so Back does not return to the previous group.
			this.getSupportFragmentManager().beginTransaction().replace(AppResources.Id.fragmentContainer, fragment).commit();
		}
	}

	public void openSearch() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11076, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11076, new Class[0], Void.TYPE);
			return;
		}
		// The "search" event is logged under "subscription" before the search screen starts.
		logEvent("search");
		Intent intent = new Intent();
		// The target activity is named by a string, so this class does not reference it at compile
		// time.
		intent.setClassName(this, "com.ss.android.article.base.feature.pgc.PgcSearchActivity");
		startActivity(intent);
	}
	
	@Override
	public void onReward(EntryEvent event) {
		if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 11077, new Class[]{EntryEvent.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 11077, new Class[]{EntryEvent.class}, Void.TYPE);
			return;
		}
		// Events are ignored while the activity is not active or when their type is not 2;
		// refreshList may hide the content again if the reload brought no groups.
		if(this.isActive() && event.type == 2) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			refreshList();
		}
	}

	public void logEvent(String eventName) {
		if (PatchProxy.isSupport(new Object[]{eventName}, this, patchRedirect, false, 11080, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{eventName}, this, patchRedirect, false, 11080, new Class[]{String.class}, Void.TYPE);
			return;
		}
		EventLogger2.onEvent(this, "subscription", eventName);
	}

	public void logEntryEvent(String tag, long value, long value2, JSONObject jsonObject) {
		if (PatchProxy.isSupport(new Object[]{tag, new Long(value), new Long(value2), jsonObject}, this, patchRedirect, false, 11081, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{tag, new Long(value), new Long(value2), jsonObject}, this, patchRedirect, false, 11081, new Class[]{String.class, Long.TYPE, Long.TYPE, JSONObject.class}, Void.TYPE);
			return;
		}
		// The label is computed in any case, but nothing is logged when tag is empty.
		String lable = getClickEventName();
		if (!StringUtils.isEmpty(tag)) {
			EventLogger2.onEvent(this, tag, lable, value, value2, jsonObject);
		}
	}

	public String getClickEventName() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11082, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11082, new Class[0], String.class);
		}
		// Returns an empty label when listType is not 1, 2, 3, 4, 8, 9 or 10, including the -1
		// default. Example: listType 1 with fromCategory "__all__" gives "click_headline", with
		// "news" gives "click_news", and with an empty category gives "".
		String sourceLabel = "";
		if (StringUtils.isEmpty(sourceLabel)) {
			if (listType == 1) {
				if ("__all__".equals(fromCategory)) {
					sourceLabel = "click_headline";
				} else if (!StringUtils.isEmpty(fromCategory)) {
					sourceLabel = "click_" + fromCategory;
				}
			} else if (listType == 3) {
				sourceLabel = "click_search";
			} else if (listType == 4) {
				sourceLabel = "click_pgc_list";
			}else if (listType == 2) {
				sourceLabel = "click_favorite";
			} else if (listType == 8) {
				sourceLabel = "click_read_history";
			} else if (listType == 9) {
				sourceLabel = "click_push_history";
			} else if (listType == 10) {
				sourceLabel = "click_refresh_history";
			}
		}
		return sourceLabel;
	}

	/**
	 * Holds its own copy of the group references, filled once in the constructor.
	 */
	private static class EntryGroupListAdapter extends BaseAdapter {
		public static ChangeQuickRedirect patchRedirect;
		private List<EntryGroup> entries = new ArrayList<EntryGroup>();
		public EntryGroupListAdapter(Collection<EntryGroup> entries) {
			this.entries.addAll(entries);
		}

		@Override
		public int getCount() {
			return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11085, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11085, new Class[0], Integer.TYPE)).intValue() : entries.size();
		}

		@Override
		public Object getItem(int position) {
			return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 11086, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 11086, new Class[]{Integer.TYPE}, Object.class) : entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the position, not the group's id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 11087, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
				return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 11087, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			}
			// A row is inflated only when no recycled view is given; its ViewHolder is kept in the
			// view's tag for reuse.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(AppResources.Layout2.entryGroupItem, parent, false);
				ViewHolder holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(AppResources.Id.itemTitle);
				holder.background = convertView.findViewById(AppResources.Id.itemBackground);
				holder.icon = (ImageView) convertView.findViewById(AppResources.Id.itemIcon);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.title.setText(entries.get(position).title);
			// Theme colors are applied on every bind because a recycled row may have been styled
			// for the other mode.
			bindViewHolder(holder);
			return convertView;
		}

		private void bindViewHolder(ViewHolder holder) {
			if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 11088, new Class[]{ViewHolder.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 11088, new Class[]{ViewHolder.class}, Void.TYPE);
				return;
			}
			final AppData data = AppData.getInstance4();
			// The theme variant is chosen from the app's night mode.
			boolean isNight = data.isNightMode();
			// The same resolveColorId call picks day or night variants for drawables as well as
			// colors.
			holder.background.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.groupItemBackground, isNight));
			Context context = holder.background.getContext();
			holder.title.setTextColor(context.getResources().getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.groupItemText, isNight)));
			holder.icon.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.groupItemIcon, isNight));
		}

		private static class ViewHolder {
			public TextView title;
			public View background;
			public ImageView icon;
		}


		
	}
}
