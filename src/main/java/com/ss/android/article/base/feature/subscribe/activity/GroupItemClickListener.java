/*
 * Handles taps on the group list: the tapped EntryGroup becomes the activity's currentGroup, its
 * SubscriptionFragment replaces the shown one, and a "change_cat" event is logged under
 * "subscription".
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;

/**
 * 点击组条目
 */
public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final EntryGroupListActivity activity;

    GroupItemClickListener(EntryGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, patchRedirect, false, 11084, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(pos), new Long(id)}, this, patchRedirect, false, 11084, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The item comes from the adapter at the tapped position, which is the
        // EntryGroupListAdapter's copy of the groups.
        EntryGroup group = (EntryGroup) parent.getAdapter().getItem(pos);
        // currentGroup must be set first, because showGroupFragment reads it to build the
        // fragment's group_id argument.
        activity.currentGroup = group;
        activity.showGroupFragment();
        activity.logEvent("change_cat");
    }
}
