/*
 * Event listener that applies a digg or bury to a listed answer. params[0] is the answer id and
 * params[1] an Integer type, where 1 diggs and any other value buries.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;

public class DiggCallback implements EventListener {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  DiggCallback(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object onCallback(Object... params) {
    boolean isStatic = false;
    Object[] args = new Object[]{params};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Object[].class};
    if (PatchProxy.isSupport(args, this, redirect, isStatic, 23754, paramTypes, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 23754, new Class[]{Object[].class}, Object.class);
    } else {
      String answerId = params[0].toString();
      int type = ((Integer) params[1]).intValue();

      // Only the first answer with a matching id is changed, and the loop then breaks.
      for (Answer answer : (ArrayList<Answer>) (ArrayList) this.fragment.answerAdapter.getItems2()) {
        if (!StringUtils.isEqual(answerId, answer.getAnswerId())) {
          continue;
        }

        if (type == 1) {
          answer.diggAnswer();
        } else {
          answer.buryAnswer();
        }
        break;
      }

      // Answer.notifyAnswerChanged runs even when no listed answer matched.
      Answer.notifyAnswerChanged(answerId);
      return null;
    }
  }
}
