/*
 * Backs a list of update messages. getView inflates a large or small row layout depending on
 * displayMode, caches the row's child views in a ViewHolder stored as the row's tag, then fills
 * name, role, badge, avatar, description and time from each ItemSnapshot's item. Mode 4 and mode 5
 * change layout, coloring and whether URLs in the content become clickable spans through
 * setLinkedText. Clicks on header, name and content go through HolderClickListener to the
 * ItemActionListener given at construction. onResume, onStop and onDestroy resume, pause and tear
 * down the single image loader the constructor created. Methods that begin with
 * PatchProxy.isSupport hand the call to PatchProxy.accessDispatch and skip their own body when it
 * returns true.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.BitmapCache;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter implements AbsListView.RecyclerListener, ImageRecyclable {
	public static ChangeQuickRedirect changeQuickRedirect;
    final Context context;
    /**
     * Kept as the caller's list, not copied by this class; entries may be null, and getView then
     * binds nothing from that entry.
     */
    final List<ItemSnapshot<UpdateMessageItem>> items;
    /**
     * Fixed at construction: 4 selects the large layout, header and image loader, and any other
     * value selects the small ones; 5 also enables the fixed first-range row and linked content.
     */
    final int displayMode;
    final LayoutInflater inflater;
    final Resources resources;
    final AppData appSettings = AppData.getInstance4();
    /**
     * Handed to each new ViewHolder; when it is null at inflate time, no click listeners are
     * attached to that row.
     */
    ItemActionListener listener;
    final SpipeData accountManager = SpipeData.getInstance();

    final HttpHelper httpHelper;
    BitmapCache imageCache;
    TimeFormatter timeFormatter;
    /**
     * Only one of the two loaders is created, chosen by displayMode; the other stays null, which
     * is why the lifecycle methods test both.
     */
    ImageLoader largeImageLoader;
    ImageLoader smallImageLoader;

    /**
     * Description text sizes indexed by the font size setting 0 to 3; getView maps any value
     * outside that range to index 0, so 17.
     */
    final static int[] textSizes = {17, 15, 19,  21};
    public MessageAdapter(Context context, List<ItemSnapshot<UpdateMessageItem>> items,
            int displayMode, ItemActionListener listener) {
        this.context = context;
        this.displayMode = displayMode;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        httpHelper = new HttpHelper();
        imageCache = new BitmapCache(context);
        resources = context.getResources();
        // Either loader shares imageCache and httpHelper and requests square images whose side is
        // the large or small dimension in pixels.
        if (this.displayMode == 4) {
            int size = resources.getDimensionPixelSize(AppResources.Dimen.image_size_large);
            largeImageLoader = new ImageLoader(context, httpHelper, 8, 8, 1, imageCache, size, size);
        } else {
            int size = resources.getDimensionPixelSize(AppResources.Dimen.image_size_small);
            smallImageLoader = new ImageLoader(context, httpHelper, 8, 8, 1, imageCache, size, size);
        }
        timeFormatter = new TimeFormatter(context);
    }

	/**
	 * Must agree with the header id looked up in getView: mode 4 inflates the large layout and
	 * finds header_large, other modes the small layout and header_small.
	 */
	public int getItemLayoutId() {
		return (displayMode == 4) ? AppResources.Layout2.message_item_large : AppResources.Layout2.message_item_small;
	}

	/**
	 * One accepted URL and the span start to end, end exclusive, that it covers in the content;
	 * end may reach one past the matched text.
	 */
	static class UrlMatch {
		public int start;
		public int end;
		public String url;
	}

	// 匹配里面的网址并设为链接
	public static void setLinkedText(TextView contentTextview, String str_content) {
		if (PatchProxy.isSupport(new Object[] { contentTextview, str_content }, null, changeQuickRedirect, true, 10430,
				new Class[] { TextView.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { contentTextview, str_content }, null, changeQuickRedirect, true,
					10430, new Class[] { TextView.class, String.class }, Void.TYPE);
			return;
		}
		// Only text containing "http" is scanned; anything else is set as plain text, and the
		// view's movement method is left as it was.
		if (!StringUtils.isEmpty(str_content) && str_content.contains("http")) {
			ArrayList<UrlMatch> urls = new ArrayList<UrlMatch>();
			Pattern p = Patterns.WEB_URL;
			Linkify.MatchFilter matchFilter = Linkify.sUrlMatchFilter;
			final Matcher m = p.matcher(str_content);
			int textLength = str_content.length();

			int prevEnd = 0;
			// Scans matches left to right; prevEnd holds the end of the last examined match, and a
			// match starting before it, an empty match or one running past the text stops the
			// scan, keeping the spans found so far.
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				if (start < prevEnd || start >= end || end > textLength) {
					break;
				}

				// Matches rejected by Linkify's URL filter, or later by isValidUrl, add no span
				// but still advance prevEnd.
				if (!matchFilter.acceptMatch(str_content, start, end)) {
					prevEnd = end;
					continue;
				}

				String url = m.group(0);
				if (com.bytedance.article.common.utils.UrlUtils.isValidUrl(url)) {
					// Extend the span over a trailing '/' when the text has no query
					if (end < textLength && str_content.charAt(end) == '/' && !str_content.contains("?")) {
						// A match ending at index 20 with '/' at index 20 gets end 21, so the span
						// covers the slash while url keeps the matched text without it.
						end += 1;
					}
                    UrlMatch urlMatch = new UrlMatch();
					urlMatch.url = url;
					urlMatch.start = start;
					urlMatch.end = end;

					urls.add(urlMatch);
					prevEnd = end;
				} else {
					prevEnd = end;
				}
			}

			// Each span is built from the stored url rather than the span's text;
			// LinkMovementMethod is set so the spans receive taps.
			if (!urls.isEmpty()) {
				SpannableString spannableString = new SpannableString(str_content);

				for (UrlMatch urlmatch : urls) {
					HttpURLSpan span = new HttpURLSpan(urlmatch.url);
					spannableString.setSpan(span, urlmatch.start, urlmatch.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				contentTextview.setText(spannableString);
				contentTextview.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				contentTextview.setText(str_content);
			}
		} else {
			contentTextview.setText(str_content);
		}
    }

    /**
     * Per-row cache of child views, made once per inflated row and stored as its tag; item,
     * position and viewType are rewritten on each bind and read by HolderClickListener at click
     * time.
     */
    static class ViewHolder {
        /**
         * One listener per holder, shared by header, name and content, reading the holder's fields
         * when clicked.
         */
        final View.OnClickListener clickListener = new HolderClickListener(this);
        ItemActionListener listener;

        UpdateMessageItem item;
        View headerView;
        View contentView;
        NightModeAsyncImageView avatarView;
        ImageView badgeView;
        View actionView;
        TextView nameView;
        TextView countView;
        TextView descriptionView;
        TextView timeView;
        View footerView;
        TextView roleView;
        int position;

        int viewType;

        public ViewHolder(ItemActionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Recolors a row's views on every bind; in non-4 modes the name color depends on whether
     * holder.item's type is in the first range.
     */
    private void applyNightMode(ViewHolder holder) {
    	if (PatchProxy.isSupport(new Object[] { holder }, this, changeQuickRedirect, false, 10431,
					new Class[] { ViewHolder.class }, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[] { holder }, this, changeQuickRedirect, false, 10431,
    				new Class[] { ViewHolder.class }, Void.TYPE);
    		return;
    	}
        if (holder == null) {
            return;
        }
        // The night flag comes from isNightMode; only the avatar and count color use it, the other
        // colors are set from fixed resources.
        boolean isNightMode = appSettings.isNightMode();
        holder.avatarView.applyNightMode(isNightMode);
        // The badge drawable is reset on each call, apart from getView later deciding whether the
        // badge is shown.
        holder.badgeView.setImageDrawable(resources.getDrawable(AppResources.Drawable2.badge_icon));
        if (displayMode == 4) {
            holder.nameView.setTextColor(resources.getColor(AppResources.Color2.name_text));
        } else {
            if (isInFirstRange(holder.item)) {
                holder.nameView.setTextColor(resources.getColor(AppResources.Color2.name_text_highlight));
            } else {
                holder.nameView.setTextColor(resources.getColor(AppResources.Color2.name_text));
            }
        }
        holder.timeView.setTextColor(resources.getColor(AppResources.Color2.time_text));
        holder.countView.setTextColor(resources.getColor(ThemeResources.resolveColorId(
                AppResources.Color2.count_text, isNightMode)));
        holder.descriptionView.setTextColor(resources.getColor(AppResources.Color2.description_text));
        holder.footerView.setBackgroundColor(resources.getColor(AppResources.Color2.footer_background));
    }

    /**
     * True when item.type lies within rangeLow, both ends included; with bounds 2 and 5, type 5 is
     * true and 6 false, and a null item is false.
     */
    private boolean isInFirstRange(UpdateMessageItem item) {
    	if (PatchProxy.isSupport(new Object[] { item }, this, changeQuickRedirect, false, 10432,
					new Class[] { UpdateMessageItem.class }, boolean.class)) {
    		return ((Boolean) PatchProxy.accessDispatch(new Object[] { item }, this, changeQuickRedirect, false, 10432,
    				new Class[] { UpdateMessageItem.class }, boolean.class)).booleanValue();
    	}
        if (item != null && item.type >= UpdateMessageItem.rangeLow.first
                && item.type <= UpdateMessageItem.rangeLow.second) {
            return true;
        }
        return false;
    }

    /**
     * Same inclusive test against rangeHigh; getView uses it to give mode 4 rows an icon in place
     * of description text.
     */
    private boolean isInSecondRange(UpdateMessageItem item) {
    	if (PatchProxy.isSupport(new Object[] { item }, this, changeQuickRedirect, false, 10433,
					new Class[] { UpdateMessageItem.class }, boolean.class)) {
    		return ((Boolean) PatchProxy.accessDispatch(new Object[] { item }, this, changeQuickRedirect, false, 10433,
    				new Class[] { UpdateMessageItem.class }, boolean.class)).booleanValue();
    	}
        if (item != null && item.type >= UpdateMessageItem.rangeHigh.first
                && item.type <= UpdateMessageItem.rangeHigh.second) {
            return true;
        }
        return false;
    }

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 10427, new Class[] {}, int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 10427,
					new Class[] {}, int.class)).intValue();
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 10428,
				new Class[] { int.class }, Object.class)) {
			return PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, false,
					10428, new Class[] { int.class }, Object.class);
		}
		return items.get(position);
	}

	/**
	 * The id is the position itself, so it follows the row slot, not the item, and changes when
	 * items move.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[] { new Integer(position), convertView, parent }, this, changeQuickRedirect,
				false, 10429, new Class[] { int.class, View.class, ViewGroup.class }, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[] { new Integer(position), convertView, parent }, this,
					changeQuickRedirect, false, 10429,
					new Class[] { int.class, View.class, ViewGroup.class }, View.class);
		}
		// A null snapshot leaves item null, and the row is returned with only the recoloring
		// applied.
		ItemSnapshot<UpdateMessageItem> snapshot = items.get(position);
		UpdateMessageItem item = snapshot != null ? snapshot.item : null;

        ViewHolder holder;
        // A new row is inflated and wired only when no recycled view is offered; otherwise the
        // holder comes back from the tag set here, so recycled views must be rows this adapter
        // built.
        if (convertView == null) {
            int layoutId = getItemLayoutId();
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(listener);
            if (displayMode == 4) {
                holder.headerView = convertView.findViewById(AppResources.Id.header_large);
			} else {
				holder.headerView = convertView.findViewById(AppResources.Id.header_small);
			}
            holder.contentView = convertView.findViewById(AppResources.Id.content);
			holder.avatarView = (NightModeAsyncImageView) convertView.findViewById(AppResources.Id.avatar);
            holder.badgeView = (ImageView) convertView.findViewById(AppResources.Id.badge);
            holder.actionView = convertView.findViewById(AppResources.Id.action);
            holder.nameView = (TextView) convertView.findViewById(AppResources.Id.name);
            holder.countView = (TextView) convertView.findViewById(AppResources.Id.count);
            holder.descriptionView = (TextView) convertView.findViewById(AppResources.Id.description);
            holder.timeView = (TextView) convertView.findViewById(AppResources.Id.time);
            holder.footerView = convertView.findViewById(AppResources.Id.footer);
            holder.roleView = (TextView) convertView.findViewById(AppResources.Id.role);
            if (listener != null) {
                holder.headerView.setOnClickListener(holder.clickListener);
                holder.nameView.setOnClickListener(holder.clickListener);
                holder.contentView.setOnClickListener(holder.clickListener);
            }
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        applyNightMode(holder);
        if (item != null) {
            holder.item = item;
            holder.position = position;
            holder.viewType = displayMode;
            // Mode 5 first-range items show a fixed name, highlight color and avatar drawable
            // instead of user data, with badge and role hidden.
            if (displayMode == 5 && isInFirstRange(item)) {
                holder.nameView.setTextColor(resources.getColor(AppResources.Color2.name_text_highlight));
                UIUtils.setViewVisibility(holder.nameView, View.VISIBLE);
                holder.nameView.setText(resources.getString(AppResources.ArticleStrings.first_range_name));
                holder.badgeView.setVisibility(View.GONE);
                holder.roleView.setVisibility(View.GONE);
                holder.avatarView.setImageDrawable(resources.getDrawable(AppResources.Drawable2.first_range_avatar));
            } else {
                // Name text and color are written only when the user has a non-empty userName.
                if (item.user != null && !StringUtils.isEmpty(item.user.userName)) {
                    holder.nameView.setText(item.user.userName);
                    holder.nameView.setTextColor(resources.getColor(AppResources.Color2.name_text));
                }
                // Role is hidden first and shown again only for a role with a non-empty name,
                // styled by ViewUtils.setRoleStyle.
                holder.roleView.setVisibility(View.GONE);
                if (item.user != null && (item.user.userRole != null) && (!StringUtils.isEmpty(item.user.userRole.mRoleName))) {
                    UserRole role = item.user.userRole;
                    holder.roleView.setVisibility(View.VISIBLE);
                    com.ss.android.article.base.utils.ViewUtils.setRoleStyle(holder.roleView, role);
                }

                // Badge shows when the user has at least one author badge.
                if (item.user != null && item.user.authorBadges != null && !item.user.authorBadges.isEmpty()) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeView.setVisibility(View.GONE);
                }
                if (item.user != null && !StringUtils.isEmpty(item.user.avatarUrl)) {
					holder.avatarView.setUrl(item.user.avatarUrl);
                }
            }
            // The count view is hidden on every bind, though applyNightMode still colors it.
            holder.countView.setVisibility(View.GONE);
            int fontSize = appSettings.getFontSize();
            // Keeps the array index valid: a stored 2 gives 19, a stored 4 or -1 gives 17;
            // setTextSize reads the number as scaled pixels.
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            holder.descriptionView.setTextSize(textSizes[fontSize]);
            // Mode 4 second-range items get only the left icon and empty text; other rows clear
            // compound drawables, and only mode 5 turns URLs in non-empty content into spans.
            if (displayMode == 4 && isInSecondRange(item)) {
                holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(AppResources.Drawable2.second_range_icon), null, null, null);
                holder.descriptionView.setText("");
            } else {
                holder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (!StringUtils.isEmpty(item.content)) {
                    if (displayMode == 5) {
                        setLinkedText(holder.descriptionView, item.content);
                    } else {
                        holder.descriptionView.setText(item.content);
                    }
                }
            }
            // createTime is scaled by 1000 before formatting, e.g. 1700 becomes 1700000; the long
            // literal makes the product long arithmetic.
            holder.timeView.setText(timeFormatter.format(snapshot.item.createTime * 1000L));
        }

		return convertView;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 10434,
				new Class[] { View.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 10434,
					new Class[] { View.class }, Void.TYPE);
			return;
		}
		Object object = view.getTag();
        if (object instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) object;
            holder.item = null;
			holder.avatarView.setTag(null);
			holder.avatarView.setUrl(null);
        }
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 10435, new Class[] {}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 10435, new Class[] {},
					Void.TYPE);
			return;
		}
        if (smallImageLoader != null) {
            smallImageLoader.resume();
        }
        if (largeImageLoader != null) {
            largeImageLoader.resume();
        }
    }

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 10436, new Class[] {},
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 10436, new Class[] {},
					Void.TYPE);
			return;
		}
        if (smallImageLoader != null) {
            smallImageLoader.pause();
        }
        if (largeImageLoader != null) {
            largeImageLoader.pause();
        }
    }

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, 10437, new Class[] {},
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, 10437, new Class[] {},
					Void.TYPE);
			return;
		}
        if (smallImageLoader != null) {
            smallImageLoader.destroy();
        }
        if (largeImageLoader != null) {
            largeImageLoader.destroy();
        }
        httpHelper.release();
        smallImageLoader = null;
        largeImageLoader = null;
    }

    /**
     * Receives the clicked view's id, the adapter's displayMode and the row's item.
     */
    public interface ItemActionListener {
        public void onItemAction(int itemId, int viewType, UpdateMessageItem item);
    }
}
