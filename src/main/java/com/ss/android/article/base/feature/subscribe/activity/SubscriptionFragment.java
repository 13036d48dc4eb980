/*
 * Shows the entries of one subscription group as a list, each row with an avatar, name,
 * description and subscribe button. On creation the fragment reads group_id and builds a
 * SubscriptionAdapter. It then registers with SubscribeManager and UserActionManager and calls
 * SubscribeManager.unsubscribe with that id. Group entry lists arrive through onReward and replace
 * the adapter's rows. Subscribe-state changes are pushed into the buttons of the visible rows.
 * Each method with a PatchProxy check runs its own body only when that check declines the call.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.action2.UserActionManager;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.subscribe.data.SubscribeManager;
import com.ss.android.article.base.feature.subscribe.model.EntryEvent;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.RoundCornerTransform;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.image.AvatarLoader;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The fragment acts as both a user-action listener and a SubscribeManager callback. Both
 * registrations are made in onActivityCreated and removed in onDestroy.
 */
public class SubscriptionFragment extends BaseFragment implements UserActionManager.ActionListener, SubscribeManager.Callback {
    // Hot-patch hook: when a patch is installed, calls are routed through PatchProxy instead.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView. The callbacks check it for null before touching rows.
     */
    private ListView listView;
    /**
     * Package-visible so that SubscriptionItemClickListener can look up entries. It stays null
     * until onActivityCreated runs.
     */
    SubscriptionFragment.SubscriptionAdapter adapter;
    private AppData app;
    /**
     * Id of the group to show, taken from the group_id argument. A value of 0 skips the initial
     * request and makes every type 4 event be ignored.
     */
    private long groupId;
    private boolean loading = false;


    public SubscriptionFragment() {
    }

    @Override
    public void onActionResult(int actionType, int message, BaseUser baseUser) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(actionType), Integer.valueOf(message), baseUser}, this, changeQuickRedirect, false, 11094, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(actionType), Integer.valueOf(message), baseUser}, this, changeQuickRedirect, false, 11094, new Class[]{Integer.TYPE, Integer.TYPE, BaseUser.class}, Void.TYPE);
        } else {
            // Only messages 100 and 101 that name a user are applied. The user id and action type
            // go to the SubscribeButton of every visible row.
            if((message == 100 || message == 101) && baseUser != null && this.adapter != null && this.listView != null) {
                this.adapter.updateSubscribeStateAt(baseUser.mUserId, this.listView, actionType);
            }

        }
    }

    @Override
    public void onActionDone(int actionType, BaseUser baseUser) {
    }

    @Override
    public void onReward(EntryEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11093, new Class[]{EntryEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 11093, new Class[]{EntryEvent.class}, Void.TYPE);
        } else {
            if(this.isViewValid()) {
                // Type 4 carries the entry list of a group, type 3 a single entry whose state changed.
                if(event.type == 4) {
                    // A list is applied only when the event timestamp equals this fragment's
                    // positive groupId, so lists for other groups are dropped. For example, with
                    // groupId 12, a type 4 event with timestamp 12 and a List payload replaces all
                    // rows.
                    if(this.groupId > 0L && this.groupId == event.timestamp && event.data instanceof List) {
                        // Any exception raised while casting or applying the list is swallowed, so
                        // it never leaves onReward.
                        try {
                            List e = (List)event.data;
                            this.adapter.setEntries(e);
                        } catch (Exception ignored) {
                        }
                    }
                } else if(event.type == 3) {
                    EntryItem entry = null;
                    // A payload that is not an EntryItem leaves entry null, and the event is then
                    // dropped.
                    if(event.data instanceof EntryItem) {
                        entry = (EntryItem)event.data;
                    }

                    if(entry != null && this.adapter != null && this.listView != null) {
                        // Only rows currently attached to the list are refreshed. Other rows get
                        // the entry again through bindEntry when getView binds them.
                        this.adapter.updateSubscribeState(entry.mId, this.listView);
                    }
                }
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11090, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11090, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onActivityCreated(savedInstanceState);
            Bundle bundle = this.getArguments();
            if(bundle != null) {
                // getLong returns 0 for a missing key, so groupId stays 0 in that case.
                this.groupId = bundle.getLong("group_id");
            }

            // The adapter starts empty. Its rows appear only once setEntries runs from a matching
            // type 4 event.
            this.adapter = new SubscriptionFragment.SubscriptionAdapter(this.getActivity(), (Collection)null);
            this.listView.setAdapter(this.adapter);
            // The adapter is registered as a lifecycle monitor. Its onResume, onStop and onDestroy
            // resume, pause and trim the avatar loader.
            this.registerLifeCycleMonitor(this.adapter);
            // Both registrations come after the adapter is attached, so the callbacks see it
            // built.
            SubscribeManager.getInstance().addCallback(this);
            UserActionManager.getInstance(this.getActivity()).addListener(this);
            this.listView.setOnItemClickListener(new SubscriptionItemClickListener(this));
            // The request is sent only for a positive group id. A missing argument leaves groupId
            // at 0 and skips it.
            if(this.groupId > 0L) {
                SubscribeManager.getInstance().unsubscribe(this.groupId);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11089, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11089, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // This method only inflates the layout and looks up the list. onActivityCreated then
            // needs listView to be set here before it attaches the adapter.
            View view = inflater.inflate(AppResources.Layout2.subscription_fragment, container, false);
            this.listView = (ListView)view.findViewById(AppResources.Id.subscription_list);
            this.app = AppData.getInstance4();
            this.loading = false;
            return view;
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11092, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11092, new Class[0], Void.TYPE);
        } else {
            // Undoes the two registrations made in onActivityCreated before the superclass tears
            // the fragment down.
            SubscribeManager.getInstance().removeCallback(this);
            UserActionManager.getInstance(this.getActivity()).removeListener(this);
            super.onDestroy();
        }
    }

    /**
     * Keeps the group's EntryItem list and binds each row through a ViewHolder stored as the row's
     * tag. It also owns the avatar loader, which the ImageRecyclable methods pause, resume and
     * trim.
     */
    public static class SubscriptionAdapter extends BaseAdapter implements ImageRecyclable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the rows being shown. setEntries replaces its whole content.
         */
        private List<EntryItem> entries = new ArrayList();
        private BitmapCache imageCache;
        private HttpHelper requestHelper;
        private AvatarLoader imageLoader;
        private Resources resources;

        /**
         * A null items collection leaves the list empty.
         */
        public SubscriptionAdapter(Context context, Collection<EntryItem> items) {
            if(items != null) {
                this.entries.addAll(items);
            }

            this.imageCache = new BitmapCache(context);
            this.requestHelper = new HttpHelper();
            int cornerSize = context.getResources().getDimensionPixelSize(AppResources.Dimen.avatar_corner_size);
            int avatarSize = context.getResources().getDimensionPixelSize(AppResources.Dimen.avatar_size);
            int strokeWidth = context.getResources().getDimensionPixelSize(AppResources.Dimen.avatar_stroke_width);
            // Avatars are loaded at avatar_size pixels and shaped by a RoundCornerTransform built
            // from the corner size and stroke width dimensions. default_avatar is passed as the
            // loader's default drawable.
            RoundCornerTransform transform = new RoundCornerTransform(avatarSize, cornerSize, strokeWidth);
            this.imageLoader = new AvatarLoader(AppResources.Drawable2.default_avatar, this.requestHelper, this.imageCache, avatarSize, false, transform);
            this.resources = context.getResources();
        }

        public EntryItem getEntry(int position) {
            // Reads straight from entries, so an index outside 0 to getCount() minus 1 throws
            // IndexOutOfBoundsException.
            return PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11098, new Class[]{Integer.TYPE}, EntryItem.class)?(EntryItem)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 11098, new Class[]{Integer.TYPE}, EntryItem.class):this.entries.get(position);
        }

        public void updateSubscribeState(long entryId, ListView listView) {
            if(PatchProxy.isSupport(new Object[]{Long.valueOf(entryId), listView}, this, changeQuickRedirect, false, 11104, new Class[]{Long.TYPE, ListView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Long.valueOf(entryId), listView}, this, changeQuickRedirect, false, 11104, new Class[]{Long.TYPE, ListView.class}, Void.TYPE);
            } else {
                // Ids of 0 or less are ignored.
                if(entryId > 0L && listView != null) {
                    int count = listView.getChildCount();

                    // Only the child views currently attached are visited, and children whose tag
                    // is not a ViewHolder are skipped. Every matching button receives the same
                    // entry id.
                    for(int i = 0; i < count; ++i) {
                        View child = listView.getChildAt(i);
                        Object tag = child.getTag();
                        SubscriptionFragment.SubscriptionAdapter.ViewHolder holder = null;
                        if(tag instanceof SubscriptionFragment.SubscriptionAdapter.ViewHolder) {
                            holder = (SubscriptionFragment.SubscriptionAdapter.ViewHolder)tag;
                        }

                        if(holder != null && holder.subscribeButton != null) {
                            holder.subscribeButton.refreshState(entryId);
                        }
                    }
                }

            }
        }

        public void updateSubscribeStateAt(long userId, ListView listView, int actionType) {
            if(PatchProxy.isSupport(new Object[]{Long.valueOf(userId), listView, Integer.valueOf(actionType)}, this, changeQuickRedirect, false, 11105, new Class[]{Long.TYPE, ListView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Long.valueOf(userId), listView, Integer.valueOf(actionType)}, this, changeQuickRedirect, false, 11105, new Class[]{Long.TYPE, ListView.class, Integer.TYPE}, Void.TYPE);
            } else {
                // Unlike updateSubscribeState, this method accepts a user id of 0 and rejects only
                // negative ids.
                if(userId >= 0L && listView != null) {
                    int count = listView.getChildCount();

                    for(int i = 0; i < count; ++i) {
                        View child = listView.getChildAt(i);
                        Object tag = child.getTag();
                        SubscriptionFragment.SubscriptionAdapter.ViewHolder holder = null;
                        if(tag instanceof SubscriptionFragment.SubscriptionAdapter.ViewHolder) {
                            holder = (SubscriptionFragment.SubscriptionAdapter.ViewHolder)tag;
                        }

                        if(holder != null && holder.subscribeButton != null) {
                            holder.subscribeButton.onSubscribeResult(userId, actionType);
                        }
                    }
                }

            }
        }

        public void applyTheme(SubscriptionFragment.SubscriptionAdapter.ViewHolder holder, boolean night) {
            // The boolean is handed to PatchProxy as a byte: 1 for true and 0 for false.
            if(PatchProxy.isSupport(new Object[]{holder, Byte.valueOf(night?(byte)1:0)}, this, changeQuickRedirect, false, 11100, new Class[]{SubscriptionFragment.SubscriptionAdapter.ViewHolder.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, Byte.valueOf(night?(byte)1:0)}, this, changeQuickRedirect, false, 11100, new Class[]{SubscriptionFragment.SubscriptionAdapter.ViewHolder.class, Boolean.TYPE}, Void.TYPE);
            } else if(holder != null) {
                // In night mode the icon gets the gray filter. In day mode a null filter is set,
                // which clears any filter left on a recycled row.
                Object filter = null;
                if(night) {
                    filter = CommonUtils.getGrayFilter();
                }

                holder.icon.setColorFilter((ColorFilter)filter);
                // resolveColorId takes the base color id and the night flag, so one id serves both
                // modes.
                holder.name.setTextColor(this.resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.entry_name_text_color, night)));
                holder.description.setTextColor(this.resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.entry_description_text_color, night)));
                holder.background.setBackgroundColor(this.resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.entry_background_color, night)));
                holder.subscribeButton.applyTheme(this.resources, night);
            }
        }

        public void setEntries(Collection<EntryItem> newItems) {
            if(PatchProxy.isSupport(new Object[]{newItems}, this, changeQuickRedirect, false, 11096, new Class[]{Collection.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{newItems}, this, changeQuickRedirect, false, 11096, new Class[]{Collection.class}, Void.TYPE);
            } else {
                // The list is cleared before adding, so its content is replaced rather than
                // extended. newItems must not be null, because ArrayList.addAll throws on null.
                this.entries.clear();
                this.entries.addAll(newItems);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public void onDestroy() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11102, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11102, new Class[0], Void.TYPE);
            } else {
                if(this.imageLoader != null) {
                    this.imageLoader.trimMemory();
                }

            }
        }

        @Override
        public void onStop() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], Void.TYPE);
            } else {
                if(this.imageLoader != null) {
                    // onStop pauses the loader and onResume resumes it. onPause is empty, so
                    // loading continues while the fragment is only paused.
                    this.imageLoader.pause();
                }

            }
        }

        @Override
        public void onResume() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11101, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11101, new Class[0], Void.TYPE);
            } else {
                if(this.imageLoader != null) {
                    this.imageLoader.resume();
                }

            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11097, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11097, new Class[0], Integer.TYPE)).intValue():this.entries.size();
        }

        @Override
        public Object getItem(int position) {
            return this.getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so an id can refer to a different entry after
            // setEntries.
            return (long)position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 11099, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View)PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 11099, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                View anchorView = convertView;
                // Only a new row is inflated and given a ViewHolder tag. A recycled convertView
                // already carries the tag set by this branch.
                if(convertView == null) {
                    anchorView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.subscription_item, parent, false);
                    SubscriptionFragment.SubscriptionAdapter.ViewHolder holder = new SubscriptionFragment.SubscriptionAdapter.ViewHolder();
                    holder.icon = (ImageView)anchorView.findViewById(AppResources.Id.entry_icon);
                    holder.name = (TextView)anchorView.findViewById(AppResources.Id.entry_name);
                    holder.description = (TextView)anchorView.findViewById(AppResources.Id.entry_description);
                    holder.subscribeButton = (SubscribeButton)anchorView.findViewById(AppResources.Id.subscribe_button);
                    holder.background = (ImageView)anchorView.findViewById(AppResources.Id.entry_background);
                    anchorView.setTag(holder);
                }

                EntryItem e = this.entries.get(position);
                SubscriptionFragment.SubscriptionAdapter.ViewHolder holder1 = (SubscriptionFragment.SubscriptionAdapter.ViewHolder)anchorView.getTag();
                this.imageLoader.loadImage(holder1.icon, e.mIconUrl);
                holder1.name.setText(e.mName);
                // An empty description is replaced by a single space rather than shown as empty
                // text.
                holder1.description.setText(StringUtils.isEmpty(e.mDescription)?" ":e.mDescription);
                holder1.subscribeButton.bindEntry(e);
                // The night mode flag decides the row background and theme.
                boolean isNight = AppData.getInstance4().isNightMode();
                // The background and theme are set on every bind, because a recycled row may still
                // carry the styling of the other mode.
                anchorView.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.entry_item_background, isNight));
                this.applyTheme(holder1, isNight);
                return anchorView;
            }
        }

        /**
         * Holds the cached child views of one row and is stored as that row's tag.
         * updateSubscribeState and updateSubscribeStateAt find each row's button through it.
         */
        private static class ViewHolder {
            public ImageView icon;
            public TextView name;
            public TextView description;
            public ImageView background;
            public SubscribeButton subscribeButton;

            private ViewHolder() {
            }
        }
    }
}
