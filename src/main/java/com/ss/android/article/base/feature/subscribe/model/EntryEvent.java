/*
 * Builds small event values that each carry one entry kind from EntryItem's TYPE constants plus an
 * optional payload: a count for the media kind or a list of items for the topic kind. Callers can
 * only get instances through the static factories, because the constructor is private. Each
 * factory except ofEntry first asks PatchProxy whether a replacement is registered for it and, if
 * so, returns what PatchProxy.accessDispatch gives instead of running its own body. Fields the
 * chosen factory does not set keep their Java defaults, so timestamp stays 0 and data stays null
 * for every kind but topic.
 */
package com.ss.android.article.base.feature.subscribe.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EntryEvent {

	public static ChangeQuickRedirect changeQuickRedirect;

	public int type;
	public int count;
	public Object data;
	public long timestamp;

	private EntryEvent() {}

    public static EntryEvent ofWap() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11177, new Class[0], EntryEvent.class)) {
			return (EntryEvent) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11177, new Class[0], EntryEvent.class);
		}
        EntryEvent event = new EntryEvent();
        event.type = EntryItem.TYPE_WAP;
        return event;
    }
	
	public static EntryEvent ofCount(int count) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, null, changeQuickRedirect, true, 11178, new Class[]{Integer.TYPE}, EntryEvent.class)) {
			return (EntryEvent) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, null, changeQuickRedirect, true, 11178, new Class[]{Integer.TYPE}, EntryEvent.class);
		}
		EntryEvent event = new EntryEvent();
		event.type = EntryItem.TYPE_PGC_MEDIA;
		event.count = count;
		return event;
	}

	public static EntryEvent ofCategory() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11179, new Class[0], EntryEvent.class)) {
			return (EntryEvent) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11179, new Class[0], EntryEvent.class);
		}
		EntryEvent event = new EntryEvent();
		event.type = EntryItem.TYPE_CATEGORY;
		return event;
	}

	/**
	 * TOPIC kind with the entries of a cached group; data stays null when the group is not cached.
	 */
	public static EntryEvent ofEntry(EntryGroup group) {
		// A non-null group whose items list is null also yields null data, so a null data field
		// does not tell these two cases apart.
		return ofItems(group != null ? group.items : null);
	}

	public static EntryEvent ofItems(List<EntryItem> items) {
		if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, 11180, new Class[]{List.class}, EntryEvent.class)) {
			return (EntryEvent) PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true, 11180, new Class[]{List.class}, EntryEvent.class);
		}
		EntryEvent event = new EntryEvent();
		event.type = EntryItem.TYPE_TOPIC;
		event.data = items;
		return event;
	}

}
