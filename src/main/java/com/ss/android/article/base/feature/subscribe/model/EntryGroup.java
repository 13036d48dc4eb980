/*
 * Holds a titled group of entry items and defines identity by id alone, so two groups with
 * different titles or items are equal when their ids match.
 */
package com.ss.android.article.base.feature.subscribe.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EntryGroup {

	public long id;
	public String title;

	public List<EntryItem> items;

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public boolean equals(Object obj) {
		if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 11163, new Class[]{Object.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 11163, new Class[]{Object.class}, Boolean.TYPE);
		}
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		return this.id == ((EntryGroup) obj).id;
	}

	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits, e.g. ids 1 and 4294967297 both hash to 1; equal ids
		// still always hash equally.
		return (int) id;
	}
}
