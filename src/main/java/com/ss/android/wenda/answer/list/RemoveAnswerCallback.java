/*
 * Removes a deleted answer from the fold answer list when a delete event arrives. It takes the
 * answer id from the event and drops the first matching item from the adapter's list. Then it
 * either redraws the list or, if the list is now empty, finishes the activity. An id that is not
 * in the list changes nothing.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoveAnswerCallback implements EventListener {
    public static ChangeQuickRedirect quickRedirect;
    final FoldAnswerListFragment fragment;

    RemoveAnswerCallback(FoldAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 23795, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 23795, new Class[]{Object[].class}, Object.class);
        }
        // Events with no arguments are ignored, and so are events that arrive after the fragment
        // is destroyed or detached from its activity.
        if (objects == null || objects.length < 1) {
            return null;
        }
        if (fragment.isDestroyed() || fragment.getActivity() == null) {
            return null;
        }
        String answerId = objects[0].toString();
        boolean find = false;
        ArrayList<Answer> items = (ArrayList<Answer>) (ArrayList) fragment.adapter2.getItems2();
        // Removing through the iterator avoids the ConcurrentModificationException that calling
        // list.remove inside a for-each loop would throw.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Answer answer = (Answer) iterator.next();
            if (StringUtils.equal(answerId, answer.getAnswerId())) {
                iterator.remove();
                find = true;
                break;
            }
        }
        if (find) {
            // Example: deleting the only remaining answer makes getCount return 0, so the screen
            // closes instead of showing an empty list.
            if (fragment.adapter2.getCount() == 0) {
                fragment.getActivity().finish();
            } else {
                fragment.adapter2.notifyDataSetChanged();
            }
        }
        return null;
    }
}
