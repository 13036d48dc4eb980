/*
 * Models one cache rule: five numeric limits on how often and how long a message may be shown,
 * plus a map of named conditions that decides whether the rule applies to a message. fromJson and
 * listFromJson build rules from server JSON, and matches tests a message description against every
 * condition. The setters let MessageCacheManager assemble a merged rule whose conditions map stays
 * empty.
 */
package com.ss.android.newmedia.message.cache;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息缓存规则
 */
public class MessageCacheRule {
    public static ChangeQuickRedirect quickRedirect;
    //----------------------------消息规定----------------------

    /**
     * 消息最大展示次数
     */
    @SerializedName("max_times") private int maxTimes;
    /**
     * 消息过期时间(秒)
     */
    @SerializedName("expire_time") private int expireTime;
    /**
     * 锁屏上的消息显示最大次数
     */
    @SerializedName("lock_max_times")  private int lockMaxTimes;
    /**
     * 锁屏上的最大消息显示时间(距离接收时间)
     */
    @SerializedName("lock_expire") private int lockExpire;
    /**
     * 消息展示时间间隔
     */
    @SerializedName("interval") private int interval;

    //--------------------限制条件------------------------------

    /**
     * 筛选条件,字段-op-value
     */
    private HashMap<String, ConditionElement> conditions = new HashMap<>();

    //--------------------------------------------------------

    public static MessageCacheRule fromJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, null, quickRedirect, true, 19392, new Class[]{JSONObject.class}, MessageCacheRule.class)) {
            return ((MessageCacheRule) PatchProxy.accessDispatch(new Object[]{jsonObject}, null, quickRedirect, true, 19392, new Class[]{JSONObject.class}, MessageCacheRule.class));
        }

        MessageCacheRule messageCacheRule = new MessageCacheRule();
        // Absent or non-numeric limits become 0. With max_times 0, the check showNotificationTimes
        // >= maxTimes in MessageCacheManager.isMatch holds from the start.
        messageCacheRule.maxTimes = jsonObject.optInt("max_times");
        messageCacheRule.expireTime = jsonObject.optInt("expire_time");
        messageCacheRule.lockMaxTimes = jsonObject.optInt("lock_max_times");
        messageCacheRule.lockExpire = jsonObject.optInt("lock_expire");
        messageCacheRule.interval = jsonObject.optInt("interval");

        // Each key of "condition" names a field of the message description and maps to a single
        // comparison, for example {"level": {"$ge": 2}}, so a field carries only one comparison
        // per rule.
        JSONObject conditions = jsonObject.optJSONObject("condition");
        if (conditions != null) {
            Iterator<String> iterator = conditions.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject tmp = conditions.optJSONObject(key);
                ConditionElement conditionElement = new ConditionElement(tmp);
                messageCacheRule.conditions.put(key, conditionElement);
            }
        }

        return messageCacheRule;
    }

    public static List<MessageCacheRule> listFromJson(JSONArray ruleList) {
        if (PatchProxy.isSupport(new Object[]{ruleList}, null, quickRedirect, true, 19393, new Class[]{JSONArray.class}, List.class)) {
            return ((List) PatchProxy.accessDispatch(new Object[]{ruleList}, null, quickRedirect, true, 19393, new Class[]{JSONArray.class}, List.class));
        }
        // Always returns a list, empty when the array is absent, so callers can iterate without a
        // null check.
        List<MessageCacheRule> back = new ArrayList<>();
        if (ruleList != null) {
            for (int i = 0; i < ruleList.length(); i++) {
                // A non-object array entry is skipped.
                JSONObject rule = ruleList.optJSONObject(i);
                if (rule != null) {
                    back.add(fromJson(rule));
                }
            }
        }
        return back;
    }

    /**
     * Used by MessageCacheManager to build merged rules; all limits start at 0 and the conditions
     * map starts empty.
     */
    public MessageCacheRule() {
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    /**
     * 消息匹配规定
     *
     * @param messageDescription 消息规定
     * @return 是否是匹配规定字段
     */
    public boolean matches(HashMap<String, Integer> messageDescription) {
        if (PatchProxy.isSupport(new Object[]{messageDescription}, this, quickRedirect, false, 19394, new Class[]{HashMap.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{messageDescription}, this, quickRedirect, false, 19394, new Class[]{HashMap.class}, Boolean.TYPE));
        }

        // Every condition must hold, and a condition whose field is missing from the description
        // fails the rule. An empty or null description fails every rule, while a non-empty one
        // passes a rule that has no conditions. Example: the condition level $ge 2 checked against
        // {"level": 3, "type": 1} is true, and against {"type": 1} it is false.
        if (messageDescription != null && !messageDescription.isEmpty()) {
            for (Map.Entry<String, ConditionElement> entry : conditions.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    ConditionElement value = entry.getValue();
                    if (!messageDescription.containsKey(key) || !value.matches(messageDescription.get(key))) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }

    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getLockMaxTimes() {
        return lockMaxTimes;
    }

    public void setLockMaxTimes(int lockMaxTimes) {
        this.lockMaxTimes = lockMaxTimes;
    }

    public int getLockExpire() {
        return lockExpire;
    }

    public void setLockExpire(int lockExpire) {
        this.lockExpire = lockExpire;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }


    @Override public String toString() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, 19395, new Class[]{}, String.class)) {
            return ((String) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, 19395, new Class[]{}, String.class));
        }

        // ConditionElement defines no toString, so each condition in the map prints as its default
        // object identity string. This text appears in the isMatch debug log.
        return "MessageCacheRule{" +
                "maxTimes=" + maxTimes +
                ", expireTime=" + expireTime +
                ", lockMaxTimes=" + lockMaxTimes +
                ", lockExpire=" + lockExpire +
                ", interval=" + interval +
                ", mConditionElementList=" + conditions +
                '}';
    }
}
