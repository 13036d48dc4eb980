/*
 * Handles the server's reply to an unfollow-question request for an AnswerListFragment. A reply is
 * acted on only while the fragment's view is valid. An empty body shows a generic "operation
 * failed" toast and a non-zero error code shows the server's error tips. Success unselects the
 * title bar's follow button and shows an "unfollowed" toast. A transport failure shows the failure
 * toast without checking the view.
 */
package com.ss.android.wenda.answer.list;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.util.ToastUtils;

public class CancelFollowCallback implements Callback<ActionResponse> {

  public static ChangeQuickRedirect patchRedirect;
  final AnswerListFragment fragment;

  CancelFollowCallback(AnswerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
    boolean isStatic = false;
    Object[] args = new Object[]{call, response};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Call.class, SsResponse.class};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23759, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 23759, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
    } else if(response != null) {
      // response.body() is null when the server's answer is a JSON null; that shows the failure toast.
      ActionResponse model = response.body();
      // Without a valid view no toast appears and the follow button keeps its state.
      if(this.fragment.isViewValid()) {
        if(model == null) {
          ToastUtils.showMessage(this.fragment.activity, "操作失败");
        } else if(model.mErrorCode != 0) {
          ToastUtils.showMessage(this.fragment.activity, model.mErrorTips);
        } else {
          this.fragment.titleBar.setFollowQuestionBtnSeleted(false);
          ToastUtils.showMessage(this.fragment.activity, "取消关注");
        }
      }

    }
  }

  @Override
  public void onFailure(Call<ActionResponse> call, Throwable t) {
    boolean isStatic = false;
    Object[] args = new Object[]{call, t};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Call.class, Throwable.class};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23760, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{call, t}, this, patchRedirect, false, 23760, new Class[]{Call.class, Throwable.class}, Void.TYPE);
    } else {
      // Unlike onResponse, this path uses fragment.activity without checking isViewValid.
      ToastUtils.showMessage(this.fragment.activity, "操作失败");
    }
  }
}
