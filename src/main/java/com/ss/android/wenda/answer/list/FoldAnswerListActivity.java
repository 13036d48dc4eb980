/*
 * Hosts the folded-answer list. start builds an explicit intent carrying qid, and also gd_ext_json
 * and api_param when they are non-empty. onCreate reuses the answer-list layout with a
 * FoldAnswerListFragment in the container. getTitleBar, enableSearch and resetTitleBar all work on
 * the titleBar assigned in onCreate, so they may only be used after onCreate has run. onResume
 * plays the title bar's child animation on each resume.
 */
package com.ss.android.wenda.answer.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.ugc.R;

public class FoldAnswerListActivity extends BaseActivity {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * Assigned in onCreate from the layout's title_bar view, and null before then.
   */
  private DetailTitleBar titleBar;

  public static void start(Context context, String qid, String gdExtJson, String apiParam) {
    boolean isStatic = true;
    Object[] args = new Object[]{context, qid, gdExtJson, apiParam};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Context.class, String.class, String.class, String.class};
    if (PatchProxy.isSupport(args, (Object) null, redirect, isStatic, 23766, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, qid, gdExtJson, apiParam}, (Object) null, patchRedirect, true, 23766, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE);
    } else if (context != null && !StringUtils.isEmpty(qid)) {
      Intent intent = new Intent(context, FoldAnswerListActivity.class);
      intent.putExtra("qid", qid);
      // Optional extras are left out rather than stored as empty strings, so the receiving side
      // sees them as absent.
      if (!StringUtils.isEmpty(gdExtJson)) {
        intent.putExtra("gd_ext_json", gdExtJson);
      }

      if (!StringUtils.isEmpty(apiParam)) {
        intent.putExtra("api_param", apiParam);
      }

      context.startActivity(intent);
    }
  }

  public DetailTitleBar getTitleBar() {
    return this.titleBar;
  }

  /**
   * Shows the title bar's search icon and routes its clicks to listener. Nothing in this class
   * hides the icon again.
   */
  public void enableSearch(View.OnClickListener listener) {
    boolean isStatic = false;
    Object[] args = new Object[]{listener};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{View.OnClickListener.class};
    if (PatchProxy.isSupport(args, this, redirect, isStatic, 23767, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 23767, new Class[]{View.OnClickListener.class}, Void.TYPE);
    } else {
      this.titleBar.setSearchIconVisibility(View.VISIBLE);
      this.titleBar.setSearchClickListener(listener);
    }
  }

  /**
   * Calls enablePendingChildAnimation on the title bar, while onResume calls animateChildrenIn on
   * every resume.
   */
  public void resetTitleBar() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23768, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23768, new Class[0], Void.TYPE);
    } else {
      this.titleBar.enablePendingChildAnimation();
    }
  }

  @Override
  public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23763, new Class[0], StatusBarHelper.StatusBarBuilder.class)) {
      return (StatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23763, new Class[0], StatusBarHelper.StatusBarBuilder.class);
    } else {
      return new StatusBarHelper.StatusBarBuilder().setStatusBarColorRes(R.color.status_bar_color);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    boolean isStatic = false;
    Object[] args = new Object[]{savedInstanceState};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Bundle.class};
    if (PatchProxy.isSupport(args, this, redirect, isStatic, 23764, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 23764, new Class[]{Bundle.class}, Void.TYPE);
    } else {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_answer_list);
      this.titleBar = (DetailTitleBar) this.findViewById(R.id.title_bar);
      // A new fragment replaces the container's content on every onCreate, including recreation
      // with saved state.
      this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FoldAnswerListFragment()).commitAllowingStateLoss();
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23765, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23765, new Class[0], Void.TYPE);
    } else {
      super.onResume();
      this.titleBar.animateChildrenIn();
    }
  }
}
