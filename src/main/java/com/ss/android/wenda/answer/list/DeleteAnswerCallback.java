/*
 * Event listener that reacts to a deleted answer. params[0] carries the answer id, which is
 * matched against the items of the fragment's answer adapter. Nothing is done once the fragment is
 * destroyed, and null is always returned.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;
import com.ss.android.wenda.model.Answer;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteAnswerCallback implements EventListener {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  DeleteAnswerCallback(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object onCallback(Object... params) {
    boolean isStatic = false;
    Object[] args = new Object[]{params};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Object[].class};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23756, paramTypes, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, 23756, new Class[]{Object[].class}, Object.class);
    } else if(params != null && params.length >= 0 && !this.fragment.isDestroyed()) {
      String answerId = params[0].toString();
      boolean answerExist = false;
      // Removes at most one item. The loop stops at the first answer whose id equals answerId and
      // removes it through the iterator, so the list can change while it is being walked.
      Iterator it = ((ArrayList) this.fragment.answerAdapter.getItems2()).iterator();

      while (it.hasNext()) {
        Answer answer = (Answer) it.next();
        if (StringUtils.isEqual(answerId, answer.getAnswerId())) {
          it.remove();
          answerExist = true;
          break;
        }
      }

      // If an item was removed, only the adapter refreshes. Otherwise mNormalAnswerCount drops by
      // one: the footer is hidden at zero, or rebound to the question in any other case. For
      // example, a count of 1 becomes 0 and hides the footer.
      if (answerExist) {
        this.fragment.answerAdapter.notifyDataSetChanged();
      } else {
        this.fragment.question.mNormalAnswerCount--;
        if (this.fragment.question.mNormalAnswerCount == 0) {
          this.fragment.hideFooter();
        } else {
          this.fragment.bindFooter();
          this.fragment.footerBinder.bind(this.fragment.question);
        }
      }

      return null;
    } else {
      return null;
    }
  }
}
