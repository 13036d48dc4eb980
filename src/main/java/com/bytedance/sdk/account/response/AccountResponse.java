/*
 * Wraps a parsed JSON reply and keeps the whole object along with its "data" member.
 */
package com.bytedance.sdk.account.response;

import java.util.HashMap;
import java.util.Map;

import com.ss.android.account.model.PlatformItem;

import org.json.JSONObject;

public class AccountResponse
{
  /**
   * The getter returns this map itself, so callers read and change the live sessions.
   */
  private final Map<String, PlatformItem> sessions = new HashMap();
  private String token;
  private long timestamp;
  private JSONObject rawJson, data;
  
  public AccountResponse(JSONObject rawJson)
  {
    this.rawJson = rawJson;
    // rawJson must be non-null or this throws; optJSONObject yields null when "data" is absent or
    // not an object.
    this.data = rawJson.optJSONObject("data");
  }
  
  public JSONObject getRawJson()
  {
    return rawJson;
  }
  
  public long getTimestamp()
  {
    return timestamp;
  }
  
  public Map<String, PlatformItem> getSessions()
  {
    return sessions;
  }
  
  public String getToken() {
	return token; 
  }
}
