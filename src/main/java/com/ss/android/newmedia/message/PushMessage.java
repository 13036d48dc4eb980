/*
 * Holds one push message parsed from its JSON payload, together with flags set later as it is
 * shown, clicked or dismissed. The constructor first sets defaults, then overwrites most of them
 * from JSON keys. A nested ExtraConfig is parsed from the extra_str string field, and ExtraConfig
 * in turn builds a RuleDesc from its rule_desc object. isHandled reports whether any of the three
 * user-state flags has been set.
 */
package com.ss.android.newmedia.message;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
   /**
    * These start false after construction and are the three flags that isHandled reads.
    */
   public boolean hasClicked;
   public boolean hasDismissed;
   public boolean hasShown;
   public boolean preloadArticle;
   public boolean sound;
   public boolean useLed;
   public boolean useVibrator;
   public int alertType;
   public JSONObject appData;
   public String callback;
   public ExtraConfig extra;
   public int filter;
   public int imageType;
   public String imageUrl;
   public int isPing;
   public int lockType;
   public int msgId;
   public int passThrough;
   public String postBack;
   public int priority;
   public JSONObject rawJson;
   public String soundUrl;
   public String tag;
   public String openUrl;
   public String text;
   public String title;

   public PushMessage(JSONObject json) {
      this.passThrough = 1;
      this.filter = 1;
      this.text = "";
      this.title = "";
      this.imageUrl = "";
      this.imageType = 0;
      this.lockType = 0;
      this.msgId = 0;
      this.callback = "";
      this.isPing = 0;
      this.alertType = 0;
      this.openUrl = "";
      this.soundUrl = "";
      this.preloadArticle = false;
      this.appData = null;
      this.useLed = false;
      this.postBack = "";
      this.hasShown = false;
      this.hasClicked = false;
      this.hasDismissed = false;
      // priority and tag are not read from the JSON below, so they keep -1 and an empty string
      // after construction.
      this.priority = -1;
      this.tag = "";
      String url;
      if(json != null) {
         url = json.optString("open_url");
      } else {
         url = null;
      }

      this.rawJson = json;
      this.openUrl = url;
      // optInt and optString return the given default, or an empty string, when a key is missing.
      // So pass_through and filter default to 1, and text, title, callback and the URLs default to
      // empty.
      this.passThrough = json.optInt("pass_through", 1);
      this.filter = json.optInt("filter", 1);
      this.text = json.optString("text");
      this.title = json.optString("title");
      this.imageUrl = json.optString("image_url");
      this.imageType = json.optInt("image_type", 0);
      this.lockType = json.optInt("lock_type", 0);
      this.msgId = json.optInt("id", 0);
      this.callback = json.optString("callback");
      this.isPing = json.optInt("is_ping", 0);
      this.alertType = json.optInt("alert_type", 0);
      boolean preload;
      // Any positive value counts: 2 gives true, while 0 or a negative value gives false.
      if(json.optInt("preload_article", 0) > 0) {
         preload = true;
      } else {
         preload = false;
      }

      this.preloadArticle = preload;
      this.appData = json.optJSONObject("app_data");
      this.postBack = json.optString("post_back");
      this.soundUrl = json.optString("sound_url");
      // extra_str is a JSON object encoded as a string. A missing key yields an empty string,
      // which produces an ExtraConfig with all defaults.
      this.extra = new ExtraConfig(json.optString("extra_str"));
      // These booleans go through JsonUtils.optBoolean and are false when the key is absent.
      this.useLed = JsonUtils.optBoolean(json, "use_led", false);
      this.sound = JsonUtils.optBoolean(json, "sound", false);
      this.useVibrator = JsonUtils.optBoolean(json, "use_vibrator", false);
   }

   public boolean isHandled() {
      boolean handled;
      // For example, a message that was only dismissed still counts as handled.
      if(this.hasShown || this.hasClicked || this.hasDismissed) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Options decoded from the extra_str string; any field not present in it keeps the default set
    * at the top of the constructor.
    */
   public static class ExtraConfig {
      public RuleDesc ruleDesc;
      public boolean scoreTaskRedpack;
      public boolean stickScreenTop;
      public int stickTop;
      public int imageStyle;
      public int lockStyle;
      public String soundUrl;
      public JSONObject json;

      public ExtraConfig(String extraStr) {
         this.stickTop = 0;
         this.imageStyle = 0;
         this.lockStyle = 0;
         this.soundUrl = "";
         this.stickScreenTop = false;
         try {
            // Null or empty input skips parsing, so json stays null and ruleDesc is an empty
            // RuleDesc.
            if(TextUtils.isEmpty(extraStr)) {
               this.ruleDesc = new RuleDesc();
            } else {
               // Only this parse can throw in the try block; on malformed text the catch leaves
               // every field at its default and json null.
               this.json = new JSONObject(extraStr);
               this.stickTop = this.json.optInt("stick_top", 0);
               this.imageStyle = this.json.optInt("image_style", 0);
               this.lockStyle = this.json.optInt("lock_style", 0);
               // The two flags use different tests. is_stick_screen_top is true for any positive
               // value, but score_task_redpack only for exactly 1, so a value of 2 sets the first
               // and not the second.
               this.stickScreenTop = this.json.optInt("is_stick_screen_top", 0) > 0;
               this.scoreTaskRedpack = this.json.optInt("score_task_redpack", 0) == 1;
               this.soundUrl = this.json.optString("sound_url", "");
               // ruleDesc is never left null. A missing rule_desc goes to update as null, which
               // keeps strong false and showTime 0.
               this.ruleDesc = new RuleDesc();
               this.ruleDesc.update(this.json.optJSONObject("rule_desc"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.ruleDesc = new RuleDesc();
         }
      }
   }

   /**
    * Rule flags taken from rule_desc: strong is set only when its value is exactly 1, and showTime
    * comes from st.
    */
   public static class RuleDesc {
      public static ChangeQuickRedirect changeQuickRedirect;
      public JSONObject json;
      public long showTime;
      public boolean strong;

      public RuleDesc() {
         this.strong = false;
      }

      /**
       * This constructor reads strong but not st, so showTime stays 0.
       */
      public RuleDesc(JSONObject json) {
         boolean notStrong = false;
         this.strong = false;
         this.json = json;
         if(this.json != null) {
            boolean isStrong = notStrong;
            if(json.optInt("strong", 0) == 1) {
               isStrong = true;
            }

            this.strong = isStrong;
         }

      }

      public void update(JSONObject json) {
         if(PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 19319, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 19319, new Class[]{JSONObject.class}, Void.TYPE);
         } else {
            // A null json clears the stored object but keeps strong and showTime from before.
            this.json = json;
            if(this.json != null) {
               boolean isStrong;
               if(json.optInt("strong", 0) == 1) {
                  isStrong = true;
               } else {
                  isStrong = false;
               }

               this.strong = isStrong;
               // optLong returns 0 when st is missing.
               this.showTime = json.optLong("st");
            }

         }
      }
   }
}
