/*
 * Action dialog for a question, built on DetailActionDialog in QUESTION_ACTION mode with HTML
 * sharing enabled. The given QuestionShareHandler is passed to the superclass as the dialog's
 * handler. loadDisplayModeActions sets the title and puts three share channels in the first row,
 * leaving the second row empty.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailActionDialog;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.util.ShareChannels;
import com.ss.android.ugc.R;
import com.ss.android.wenda.model.Question;

import java.util.ArrayList;
import java.util.EnumSet;

public class QuestionActionDialog extends DetailActionDialog {

  public static ChangeQuickRedirect patchRedirect;
  private Activity activity;
  private Question question;

  public QuestionActionDialog(Activity activity, QuestionShareHandler helper, Question question) {
    super(activity, helper, 214, "", BaseActionDialog.DisplayMode.QUESTION_ACTION,
        EnumSet.of(BaseActionDialog.CtrlFlag.hasHtmlShare));
    this.question = question;
    this.activity = activity;
  }

  @Override
  public void loadDisplayModeActions() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23712, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23712, new Class[0], Void.TYPE);
    } else {
      setTitleResId(R.string.question_action_title);
      // The first row lists WeChat timeline, WeChat and QQ, in that order.
      this.firstRowItems = ShareChannels.toShareList(new ShareAction[]{ShareAction.wxtimeline, ShareAction.wx, ShareAction.qq});
      // The second row gets an empty list, so it shows no items.
      this.secondRowItems = new ArrayList<>();
    }
  }
}
