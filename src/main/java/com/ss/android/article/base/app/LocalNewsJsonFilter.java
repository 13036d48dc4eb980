/*
 * An impression JSON appender copies fields into an impression record and rewrites city-specific
 * local news keys. Only appendField does any work; appendExtra and appendImpression leave the
 * object unchanged.
 */
package com.ss.android.article.base.app;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.model.ItemFilter;

import org.json.JSONObject;

public class LocalNewsJsonFilter implements ImpressionHelper.ImpressionJsonAppender {
  public static ChangeQuickRedirect patchRedirect;
  final BaseApplication owner;

  LocalNewsJsonFilter(BaseApplication paramBaseApplication) {
    this.owner = paramBaseApplication;
  }

  @Override
  public void appendExtra(JSONObject paramJSONObject, ItemFilter paramItemFilter) {
  }

  @Override
  public void appendField(JSONObject paramJSONObject, String paramString, Object paramObject) {
    if (PatchProxy.isSupport(new Object[] { paramJSONObject, paramString, paramObject }, this, patchRedirect, false, 6124, new Class[] { JSONObject.class, String.class, Object.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { paramJSONObject, paramString, paramObject }, this, patchRedirect, false, 6124, new Class[] { JSONObject.class, String.class, Object.class }, Void.TYPE);
      return;
    }
    // Skipped silently when the target object, the key or the value is missing, so a null value
    // never clears an existing entry.
    if (paramJSONObject != null) {
      if (StringUtils.isEmpty(paramString)) {
        return;
      }
      if (paramObject != null)
        try {
          // "news_local_<city>" is reported as "news_local" plus a separate "city" field
          if (("key_name".equals(paramString)) && ((paramObject instanceof String)) && (((String)paramObject).startsWith("news_local_"))) {
            // Example: "news_local_beijing" stores city "beijing" and key_name "news_local"; a
            // bare "news_local_" has no suffix, so no city is written, but key_name still becomes
            // "news_local".
            int i = "news_local_".length();
            if (((String)paramObject).length() > i) {
              paramJSONObject.put("city", ((String)paramObject).substring(i));
            }
            paramJSONObject.put(paramString, "news_local");
          }
          else {
            paramJSONObject.put(paramString, paramObject);
          }
        } catch (Exception localException) {
          // put errors, such as a non-finite double, are printed and the field is left out.
          localException.printStackTrace();
        }
    }
  }

  @Override
  public void appendImpression(JSONObject paramJSONObject, ItemFilter paramItemFilter) {
  }
}
