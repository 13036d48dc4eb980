/*
 * Handles a digg or bury change event for the fold answer list. It finds the answer with the
 * event's id among the fragment's adapter items, marks that answer as dug or buried, and then
 * broadcasts the change through Answer.notifyAnswerChanged.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;

/**
 * Registered by FoldAnswerListFragment for digg and bury change events. It reaches straight into
 * the fragment's adapter2.
 */
public class DiggAnswerCallback implements EventListener {
    public static ChangeQuickRedirect quickRedirect;
    final FoldAnswerListFragment fragment;

    DiggAnswerCallback(FoldAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, quickRedirect, false, 23791, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objects}, this, quickRedirect, false, 23791, new Class[]{Object[].class}, Object.class);
        }
        // The event carries the answer id first and the digg type second. A type of 1 means digg
        // and any other value means bury.
        String answerId = objects[0].toString();
        int diggType = (Integer) objects[1];
        ArrayList<Answer> answers = (ArrayList<Answer>) (ArrayList) fragment.adapter2.getItems2();
        for (Answer answer : answers) {
            if (!StringUtils.equal(answerId, answer.getAnswerId())) {
                continue;
            }
            if (diggType == 1) {
                answer.diggAnswer();
            } else {
                answer.buryAnswer();
            }
            // Ids are treated as unique, so the scan stops at the first match.
            break;
        }
        // This is sent whether or not any item matched.
        Answer.notifyAnswerChanged(answerId);
        return null;
    }
}
