/*
 * Wraps an EntryItem with list-display fields and exposes the item's id as a decimal string key
 * for deduplication; skipDedup always returns false.
 */
package com.ss.android.article.base.feature.subscribe.model;

import com.ss.android.newmedia.listener.DedupItem;

public class EntryItemWrapper implements DedupItem {

	public final EntryItem item;
	public final long id2;
	private final String itemKey;
	
	public long id;
	public String label;
	public int count;
	public boolean checked;
	/** Last update time in seconds ("last_time"). */
	public long sortOrder;
	
	public EntryItemWrapper(EntryItem item) {
		this.item = item;
		// The item must be non-null; id2 and itemKey are copied once, e.g. mId 42 gives the key
		// "42".
		this.id2 = item.mId;
		this.itemKey = String.valueOf(id2);
	}

	@Override
	public boolean skipDedup() {
		return false;
	}

	@Override
	public String getItemKey() {
		return itemKey;
	}
}
