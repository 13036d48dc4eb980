/*
 * Measures time spent on the page and logs it. onCreate and onNewIntent mark the wall-clock start,
 * onResume and onPause add each foreground span to stayDuration, and onDestroy sends the totals
 * through reportStayTime. Event extras are rebuilt from the intent by parseIntentExtras on every
 * use. Stays over 3000 ms also go out in the old and/or new formats that AppData's AB settings
 * enable.
 */
package com.ss.android.topic.stay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.article.common.pushlog.JsonBuilder;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.topic.base.TopicBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StayLogActivity extends TopicBaseActivity
{
  public static ChangeQuickRedirect patchRedirect;
  private long createTime;
  /**
   * Sum of foreground spans in ms, built by onPause and cleared after each report.
   */
  private long stayDuration;
  /**
   * Filled as a side effect of parseIntentExtras, from the log_pb extra or else from the ext JSON.
   */
  protected String logPb;
  protected long resumeTime;

  /**
   * Sends a base stay_page event with foreground time as the value and wall time as ext_value2,
   * then the longer-stay formats.
   */
  private void reportStayTime()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20700, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20700, new Class[0], Void.TYPE);
      return;
    }
    JSONObject extras = parseIntentExtras();
    long wallTime = System.currentTimeMillis() - this.createTime;
    try
    {
      extras.put("ext_value2", wallTime);
    }
    catch (JSONException ignored)
    {
    }
    // stayDuration is foreground-only time, so it can be far below wallTime when the page was
    // backgrounded.
    EventLogger2.onEvent(this, getPageTag(), "stay_page", getGroupId(), this.stayDuration, extras);
    // Example: 2500 ms in the foreground sends only the base event; 4000 ms also sends each
    // enabled format.
    if (this.stayDuration > 3000L)
    {
      if (AppData.getInstance4().getAbSettings().isAppLogOld())
        EventLogger2.onEvent(this, "stay_page", getEnterFrom(), getGroupId(), this.stayDuration, extras);
      if (AppData.getInstance4().getAbSettings().isAppLogNew())
      {
        try
        {
          // The new format drops ext_value2 and renames the times: stay_time2 is wall time,
          // stay_time is foreground time, and the group id goes in both qid and group_id.
          extras.remove("ext_value2");
          extras.put("stay_time2", wallTime);
          extras.put("qid", getGroupId());
          extras.put("stay_time", this.stayDuration);
          extras.put("group_id", getGroupId());
        }
        catch (JSONException ignored)
        {
        }
        logEvent("stay_page", extras);
      }
    }
    // Reset so a later report does not count the same time twice.
    this.stayDuration = 0L;
  }

  /**
   * Returns a new JSONObject on each call, so callers may modify it; a malformed gd_ext_json falls
   * back to an empty object.
   */
  public JSONObject parseIntentExtras()
  {
    JSONObject extras;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20702, new Class[0], JSONObject.class))
    {
      extras = (JSONObject)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20702, new Class[0], JSONObject.class);
    }
    else if (getIntent() == null)
    {
      extras = new JSONObject();
    }
    else
    {
      extras = null;
      Intent intent = getIntent();
      this.logPb = intent.getStringExtra("log_pb");
      String extJson = intent.getStringExtra("gd_ext_json");
      try
      {
        if (!TextUtils.isEmpty(extJson))
        {
          extras = new JSONObject(extJson);
          // The log_pb extra takes precedence; the ext JSON's own log_pb is the fallback.
          if (TextUtils.isEmpty(this.logPb))
            this.logPb = extras.optString("log_pb");
        }
        else
        {
          extras = new JSONObject();
          // JSONObject.put with a null value removes the key, so a missing enter_from extra leaves
          // the object empty.
          extras.put("enter_from", intent.getStringExtra("enter_from"));
        }
      }
      catch (Exception e)
      {
        if (Logger.debug())
          e.printStackTrace();
      }
      if (extras == null)
        extras = new JSONObject();
      try
      {
        // log_pb is added as a parsed object unless the ext JSON already had one; a log_pb string
        // that is not valid JSON is dropped.
        if ((!TextUtils.isEmpty(this.logPb)) && (!extras.has("log_pb")))
          extras.put("log_pb", new JSONObject(this.logPb));
      }
      catch (Exception ignored)
      {
      }
    }
    return extras;
  }

  /**
   * An empty event name sends nothing. Example: enter_from click_hot with category hot becomes
   * click_category; click_video with category news keeps click_video and sets the category to
   * video; click_headline keeps both values.
   */
  public void logEvent(String event, JSONObject params)
  {
    if (PatchProxy.isSupport(new Object[] { event, params }, this, patchRedirect, false, 20701, new Class[] { String.class, JSONObject.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { event, params }, this, patchRedirect, false, 20701, new Class[] { String.class, JSONObject.class }, Void.TYPE);
      return;
    }
    String enterFrom = getEnterFrom();
    if (!StringUtils.isEmpty(event))
    {
      String categoryName = params.optString("category_name");
      if (!StringUtils.isEmpty(enterFrom))
        if (enterFrom.equals("click_" + categoryName))
          enterFrom = "click_category";
        else if (!enterFrom.equals("click_headline"))
          categoryName = enterFrom.replaceFirst("click_", "");
      JsonBuilder builder = new JsonBuilder().put("enter_from", enterFrom).put("category_name", categoryName).putAll(params);
      // The staging setting tags the event with _staging_flag set to 1.
      if (AppData.getInstance4().getAbSettings().isApplogStaging())
        builder.put("_staging_flag", Integer.valueOf(1));
      EventLogger.onEvent(event, builder.getJson());
    }
  }

  /**
   * Re-parses the intent extras on every call; a missing enter_from yields unknown.
   */
  public String getEnterFrom()
  {
    String enterFrom;
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20703, new Class[0], String.class))
    {
      enterFrom = (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20703, new Class[0], String.class);
    }
    else
    {
      JSONObject extras = parseIntentExtras();
      if (extras != null)
        enterFrom = extras.optString("enter_from", "unknown");
      else
        enterFrom = "unknown";
    }
    return enterFrom;
  }

  /**
   * Default group id of 0, sent with every event here; getPageTag likewise defaults to unknown.
   */
  public long getGroupId()
  {
    return 0L;
  }

  public String getPageTag()
  {
    return "unknown";
  }

  /**
   * Not called within this class; onNewIntent sends the same enter event inline.
   */
  public void logEnter()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20704, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20704, new Class[0], Void.TYPE);
      return;
    }
    EventLogger2.onEvent(this, getPageTag(), "enter", getGroupId(), 0L, parseIntentExtras());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, patchRedirect, false, 20695, new Class[] { Bundle.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, patchRedirect, false, 20695, new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    super.onCreate(savedInstanceState);
    this.createTime = System.currentTimeMillis();
  }

  @Override
  public void onDestroy()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20699, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20699, new Class[0], Void.TYPE);
      return;
    }
    super.onDestroy();
    // The report runs after super.onDestroy, at the very end of the activity's life.
    reportStayTime();
  }

  @Override
  public void onNewIntent(Intent intent)
  {
    if (PatchProxy.isSupport(new Object[] { intent }, this, patchRedirect, false, 20696, new Class[] { Intent.class }, Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[] { intent }, this, patchRedirect, false, 20696, new Class[] { Intent.class }, Void.TYPE);
      return;
    }
    // Wall time restarts for the new intent, but stayDuration keeps adding up and no report is
    // sent for the time before it.
    this.createTime = System.currentTimeMillis();
    EventLogger2.onEvent(this, getPageTag(), "enter", getGroupId(), 0L, parseIntentExtras());
    super.onNewIntent(intent);
  }

  @Override
  public void onPause()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20698, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20698, new Class[0], Void.TYPE);
      return;
    }
    super.onPause();
    // Adds this foreground span; resumed at 10000 and paused at 13500 adds 3500 ms.
    this.stayDuration += System.currentTimeMillis() - this.resumeTime;
  }

  @Override
  public void onResume()
  {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20697, new Class[0], Void.TYPE))
    {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20697, new Class[0], Void.TYPE);
      return;
    }
    super.onResume();
    this.resumeTime = System.currentTimeMillis();
  }
}
