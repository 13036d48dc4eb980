/*
 * Share-dialog item handler for a question. The constructor builds a ShareHelper for the activity,
 * prefix and question and loads the question's share data and share source into it. onItemClick
 * forwards each click to that helper and returns its result.
 */
package com.ss.android.wenda.answer.list;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.DetailView;
import com.ss.android.article.share.dialog.ShareDialog;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.wenda.model.Question;

public class QuestionShareHandler implements DetailView {

  public static ChangeQuickRedirect patchRedirect;
  private Activity activity;
  private Question question;
  private com.ss.android.wenda.share.ShareHelper shareHelper;

  public QuestionShareHandler(Activity activity, Question question, String enterFromPrefix) {
    this.activity = activity;
    this.question = question;
    this.shareHelper = new com.ss.android.wenda.share.ShareHelper(activity,
        enterFromPrefix, this.question);
    // question and its mShareData must both be non-null, since the constructor dereferences each
    // of them here.
    this.shareHelper.setShareData(this.question.mShareData, this.question.mShareData.mShareSource);
  }

  @Override
  public boolean onItemClick(ShareEntity2 shareEntity, View view, ShareDialog shareDialog) {
    // Returns the helper's boolean for the clicked entity, unless patchRedirect supplies a
    // replacement that handles the call.
    return PatchProxy
        .isSupport(new Object[]{shareEntity, view, shareDialog}, this, patchRedirect, false, 23699,
            new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)
        ? ((Boolean) PatchProxy
        .accessDispatch(new Object[]{shareEntity, view, shareDialog}, this, patchRedirect, false,
            23699, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE))
        .booleanValue() : this.shareHelper.onItemClick(shareEntity, view, shareDialog);
  }
}
