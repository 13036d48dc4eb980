/*
 * Fluent wrapper around a single JSONObject. put and putAll add entries and return the same
 * builder so calls can be chained. JSON errors are logged instead of thrown, and getJson hands out
 * the accumulated object.
 */
package com.bytedance.article.common.pushlog;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public static ChangeQuickRedirect patchRedirect;//hook类的标示，不修改

    /**
     * Assigned only in the constructor and then changed in place by every put.
     */
    private JSONObject json;

    public JsonBuilder() {
        if (json == null) {
            json = new JSONObject();
        }
    }

    public JsonBuilder put(String key, Object value) {
	if(PatchProxy.isSupport(new Object[]{key,value},this,patchRedirect,false,373,new Class[]{String.class,Object.class},JsonBuilder.class)){//hook插桩方法的标示
      return (JsonBuilder)PatchProxy.accessDispatch(new Object[]{key,value},this,patchRedirect,false,373,new Class[]{String.class,Object.class},JsonBuilder.class);//代码被插桩，插桩后执行的代码
    }else{//代码未被插桩执行原逻辑
    	try {
	    // JSONObject.put throws for a null key or a NaN or infinite number, and a null value
	    // removes the key. A throwing entry is logged and skipped, and the chain continues.
	    json.put(key, value);
        } catch (JSONException e) {
            Logger.error(e);
        }
            return this;
	}
    }

    public JsonBuilder putAll(JSONObject data) {
    	if(PatchProxy.isSupport(new Object[]{data},this,patchRedirect,false,374,new Class[]{JSONObject.class},JsonBuilder.class)){//hook插桩方法的标示
          return (JsonBuilder)PatchProxy.accessDispatch(new Object[]{data},this,patchRedirect,false,374,new Class[]{JSONObject.class},JsonBuilder.class);//代码被插桩，插桩后执行的代码
        }else{//代码未被插桩执行原逻辑
        	// A null source is ignored. Keys already present are overwritten, so {a:1} after
        	// putAll of {a:2,b:3} becomes {a:2,b:3}.
        	if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    // The try sits inside the loop, so one failing key is logged and the remaining
                    // keys are still copied.
                    try {
                        String key = keys.next();
                        Object value = data.get(key);
                        json.put(key, value);
                    } catch (JSONException e) {
                        Logger.error(e);
                    }
                }
            }
            return this;
		}
    }

    /**
     * Returns the live object, so later put calls also change what earlier callers already hold.
     */
    public JSONObject getJson() {
        return json;
    }

}
