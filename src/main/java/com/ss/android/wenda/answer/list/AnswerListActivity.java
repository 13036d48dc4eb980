/*
 * Hosts the answer-list screen. onCreate inflates the layout, keeps the title bar and installs a
 * new AnswerListFragment in the fragment container. It also enables swipe-back and registers the
 * activity with ActivityStackManager under WENDA_ACTIVITY, which onDestroy undoes.
 * loadIntentExtras reads the qid extra into questionId and groupId and logs the enter and
 * go_detail events, both on create and again for each new intent. onPause measures the time since
 * resumeTime, and reportStayTime turns the intent's extra JSON into a LogParamKeys record for
 * DetailEventManager. A successful result for request code 100 tells the fragment that an answer
 * was added.
 */
package com.ss.android.wenda.answer.list;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.common.model.LogParamKeys;
import com.ss.android.article.common.util.JsonUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.topic.stay.StayLogActivity;
import com.ss.android.topic.util.SwipeBackHelper;
import com.ss.android.ugc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerListActivity extends StayLogActivity {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Set in onCreate and null before that, which is why onActivityResult checks it.
   */
  AnswerListFragment fragment;
  private String questionId;
  /**
   * Numeric form of questionId, used as the group id in every event sent from this activity.
   */
  private long groupId;
  private DetailTitleBar titleBar;

  @Override
  public String getPageTag() {
    return "question";
  }

  @Override
  public long getGroupId() {
    return groupId;
  }

  public DetailTitleBar getTitleBar() {
    return titleBar;
  }

  @Override
  public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23700, new Class[0], StatusBarHelper.StatusBarBuilder.class)) {
      return (StatusBarHelper.StatusBarBuilder)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23700, new Class[0], StatusBarHelper.StatusBarBuilder.class);
    } else {
      return new StatusBarHelper.StatusBarBuilder().setStatusBarColorRes(R.color.status_bar_color);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    boolean isStatic = false;
    Object[] args = new Object[]{new Integer(requestCode), new Integer(resultCode), data};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23707, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 23707, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
      // resultCode -1 is Activity.RESULT_OK. The isDestroyed check keeps a late result from
      // reaching the fragment of a finished activity.
      if(requestCode == 100 && resultCode == -1 && this.fragment != null && !this.isDestroyed()) {
        this.fragment.onAnswerAdded();
      }

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 23701, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 23701, new Class[]{Bundle.class}, Void.TYPE);
    } else {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_answer_list);
      this.titleBar = (DetailTitleBar)this.findViewById(R.id.title_bar);
      this.titleBar.setMoreBtnVisibility(false);
      this.fragment = new AnswerListFragment();
      // commitAllowingStateLoss lets the transaction run even after state was saved. Every
      // onCreate puts a fresh fragment in the container, replacing whatever was there.
      this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.fragment).commitAllowingStateLoss();
      SwipeBackHelper.bindSwipeBack(this, R.id.fragment_container);
      // Extras are read after the fragment transaction is queued, and each run of loadIntentExtras
      // also logs the enter event.
      this.loadIntentExtras();
      ActivityStackManager.addActivity(ActivityStackManager.Type.WENDA_ACTIVITY, this);
    }
  }

  @Override
  public void onDestroy() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23709, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23709, new Class[0], Void.TYPE);
    } else {
      super.onDestroy();
      ActivityStackManager.removeActivity(ActivityStackManager.Type.WENDA_ACTIVITY, this);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    if(PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 23703, new Class[]{Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, 23703, new Class[]{Intent.class}, Void.TYPE);
    } else {
      super.onNewIntent(intent);
      // Reloads from getIntent(), which returns the new intent once setIntent is called, and logs
      // the entry event for it.
      this.setIntent(intent);
      this.loadIntentExtras();
    }
  }

  @Override
  public void onPause() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23710, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23710, new Class[0], Void.TYPE);
    } else {
      super.onPause();
      // resumeTime comes from the base class. For example, a resume at 10,000 ms and a pause at
      // 25,500 ms report a stay of 15,500 ms.
      long stayTime = System.currentTimeMillis() - this.resumeTime;
      this.reportStayTime(stayTime);
    }
  }

  /**
   * Builds a LogParamKeys record from the intent extras and hands it, with the stay time, to
   * DetailEventManager. A JSONException stops reading further keys, but the record is still sent
   * with whatever was already set.
   */
  private void reportStayTime(long stayTime) {
    boolean isStatic = false;
    Object[] args = new Object[]{new Long(stayTime)};
    ChangeQuickRedirect redirect = patchRedirect;
    Class[] paramTypes = new Class[]{Long.TYPE};
    if(PatchProxy.isSupport(args, this, redirect, isStatic, 23711, paramTypes, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Long(stayTime)}, this, patchRedirect, false, 23711, new Class[]{Long.TYPE}, Void.TYPE);
    } else {
      LogParamKeys logParams = new LogParamKeys();

      try {
        JSONObject extras = this.parseIntentExtras();
        JSONObject extJson;
        if(extras == null) {
          extJson = new JSONObject();
        } else {
          // Works on a copy of the extras, made by serializing and reparsing them.
          extJson = new JSONObject(extras.toString());
        }

        if(extJson.has(LogParamKeys.Companion.getStayTime())) {
          logParams.setGroupId(extJson.getString(LogParamKeys.Companion.getStayTime()));
        }

        if(extJson.has(LogParamKeys.Companion.getAnsIdKey())) {
          logParams.setItemId(extJson.getString(LogParamKeys.Companion.getAnsIdKey()));
        }

        // If the extras have no qid, logPb is used when it is present. If logPb is also null,
        // the link position is left unset and the remaining fields are still read.
        if(!extJson.has(LogParamKeys.Companion.getQidKey()) && this.logPb != null) {
          logParams.setLinkPosition(this.logPb);
        } else if(extJson.has(LogParamKeys.Companion.getQidKey())) {
          logParams.setLinkPosition(extJson.getString(LogParamKeys.Companion.getQidKey()));
        }

        if(extJson.has(LogParamKeys.Companion.getEnterFromKey())) {
          // The same enter-from value fills two fields of the record.
          logParams.setGroupIdFirstTime(JsonUtils.parseLongField(extJson, LogParamKeys.Companion.getEnterFromKey()));
          logParams.setEnterTime(JsonUtils.parseLongField(extJson, LogParamKeys.Companion.getEnterFromKey()));
        }

        if(extJson.has(LogParamKeys.Companion.getParentEnterFromKey())) {
          logParams.setLinkListTime(JsonUtils.parseLongField(extJson, LogParamKeys.Companion.getParentEnterFromKey()));
          // The parent key supplies enterTime only when the enter-from key gave nothing positive.
          // For example, enter-from parsed as 0 and a parent value of 1500 leave enterTime at
          // 1500.
          if(logParams.getEnterTime() <= 0L) {
            logParams.setEnterTime(JsonUtils.parseLongField(extJson, LogParamKeys.Companion.getParentEnterFromKey()));
          }
        }

        if(extJson.has(LogParamKeys.Companion.getEnterTime())) {
          logParams.setCategoryName(extJson.getString(LogParamKeys.Companion.getEnterTime()));
        }

        // When both keys are present, this value overwrites the category name set just above.
        if(extJson.has(LogParamKeys.Companion.getEnterFromAnswerIdKey())) {
          logParams.setCategoryName(extJson.getString(LogParamKeys.Companion.getEnterFromAnswerIdKey()));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // Falls back to groupId when no key supplied a positive enter time.
      if(logParams.getEnterTime() <= 0L) {
        logParams.setEnterTime(this.getGroupId());
      }

      logParams.setClickTime(this.getGroupId());
      logParams.setStayTime(stayTime);
      DetailEventManager.Companion.getInstance().addDuration(logParams);
    }
  }

  @Override
  public void onResume() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23702, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23702, new Class[0], Void.TYPE);
    } else {
      super.onResume();
      // Plays the title bar's child animation on every resume, not only the first.
      this.titleBar.animateChildrenIn();
    }
  }

  private void loadIntentExtras() {
    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23705, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23705, new Class[0], Void.TYPE);
    } else {
      Intent intent = this.getIntent();
      if(intent != null) {
        this.logEnter();
        this.questionId = intent.getStringExtra("qid");

        try {
          // When qid is absent or not a number, Long.valueOf throws. The exception is only
          // printed, so groupId keeps its previous value (0 the first time).
          this.groupId = Long.valueOf(this.questionId).longValue();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // The old and new log formats are each gated by their own AB setting, so both, one or
        // neither go_detail event may be sent.
        if(AppData.getInstance().getAbSettings().isAppLogOld()) {
          EventLogger.logEvent(this, "go_detail", this.getEnterFrom(), this.groupId, 0L, this.parseIntentExtras());
        }

        if(AppData.getInstance().getAbSettings().isAppLogNew()) {
          JSONObject extras = this.parseIntentExtras();

          try {
            // group_id is added only to the extras of the new-format event. A failed put is
            // ignored and the event is still logged.
            extras.put("group_id", this.groupId);
          } catch (JSONException e) {
          }

          this.logEvent("go_detail", extras);
        }

      }
    }
  }
}
