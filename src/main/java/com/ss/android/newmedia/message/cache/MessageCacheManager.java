/*
 * Decides whether a cached push message should be shown again by combining server-sent rules with
 * the message's own description. parseRules must run first to fill the rule list and the default
 * rule. isMatch then reads the rule_desc object inside the message's extra_str, and getMatchedRule
 * folds every rule whose conditions fit that description into one set of limits. isMatch compares
 * elapsed times and show counts against those limits and writes its verdict back onto the message
 * through the deleted and caneShowLocker flags.
 */
package com.ss.android.newmedia.message.cache;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.PendingMessageManager.MessageObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 *外围服务类,持有列表和运行类,单例
 */
public class MessageCacheManager {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MessageCacheManager instance;

    /**
     * Replaced as a whole by parseRules. A missing "rules" array yields an empty list, so only the
     * default rule can then apply.
     */
    List<MessageCacheRule> rules;
    MessageCacheRule defaultRule;

    private MessageCacheManager() {}

    public static MessageCacheManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 19388, new Class[0], MessageCacheManager.class)) {
            return (MessageCacheManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 19388, new Class[0], MessageCacheManager.class);
        }

        if (instance == null) {
            synchronized (MessageCacheManager.class) {
                if (instance == null) {
                    instance = new MessageCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites both fields on every call; nothing is merged with rules from an earlier call.
     */
    public void parseRules(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, quickRedirect, false, 19389, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, quickRedirect, false, 19389, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        rules = MessageCacheRule.listFromJson(jsonObject.optJSONArray("rules"));
        defaultRule = MessageCacheRule.fromJson(jsonObject.optJSONObject("default_rule"));
    }

    /**
     * 这个消息是否应该缓存
     * @param message 消息对象
     * @return  是否是最新的应该缓存
     */
    public boolean isMatch(MessageObj message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, quickRedirect, false, 19390, new Class[]{MessageObj.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, quickRedirect, false, 19390, new Class[]{MessageObj.class}, Boolean.TYPE));
        }

        // Stays false until parseRules has set a default rule, and also whenever any step below
        // throws.
        boolean matched = false;
        if (defaultRule != null) {
            try {
                JSONObject messageObj = new JSONObject(message.payload);
                JSONObject exStrObj = new JSONObject(messageObj.optString("extra_str"));
                if (exStrObj != null) {
                    JSONObject messageDesc = exStrObj.optJSONObject("rule_desc");
                    MessageCacheRule messageCacheRule = getMatchedRule(messageDesc);
                    boolean isHasStartTime = messageDesc.has("st");
                    // Times are compared in seconds. st falls back to receiverTime when rule_desc
                    // has no "st" key, and in that case the expire and lock windows below are
                    // halved.
                    long st = messageDesc.optLong("st", message.receiverTime);
                    Logger.d("MessageCacheManager","isMatch: messageObj = " + message);
                    Logger.d("MessageCacheManager","isMatch: messageCacheRule = " + messageCacheRule);
                    //消息过期了
                    if (System.currentTimeMillis() / 1000 - st > (isHasStartTime ? messageCacheRule.getExpireTime() : (messageCacheRule.getExpireTime() / 2))
                            || message.showNotificationTimes >= messageCacheRule.getMaxTimes()) {
                        message.deleted = true;
                    } else if (System.currentTimeMillis() / 1000 - message.receiverTime >= messageCacheRule.getInterval()) {
                        if (System.currentTimeMillis() / 1000 - message.receiverTime < (isHasStartTime ? messageCacheRule.getLockExpire() : (messageCacheRule.getLockExpire() / 2))
                                && message.showLockTimes < messageCacheRule.getLockMaxTimes()) {
                            message.caneShowLocker = true;
                        }
                        matched = true;
                    }
                }
            } catch (Exception e) {
                // Any parse failure, including a payload without rule_desc, is only printed, and
                // matched stays false.
                e.printStackTrace();
            }
        }

        return matched;
    }

    /**
     * Flattens rule_desc into name-to-int pairs, where optInt turns non-numeric values into 0. It
     * then collects every rule whose conditions all hold and merges them by taking the smallest
     * value of each limit. Example: a rule with maxTimes 3 and interval 600 and another with
     * maxTimes 5 and interval 300 merge into maxTimes 3 and interval 300. The merged rule carries
     * no conditions. With no matching rule, the shared defaultRule object itself is returned.
     */
    public MessageCacheRule getMatchedRule(JSONObject messageDescription) {
        if (PatchProxy.isSupport(new Object[]{messageDescription}, this, quickRedirect, false, 19391, new Class[]{JSONObject.class}, MessageCacheRule.class)) {
            return ((MessageCacheRule) PatchProxy.accessDispatch(new Object[]{messageDescription}, this, quickRedirect, false, 19391, new Class[]{JSONObject.class}, MessageCacheRule.class));
        }

        MessageCacheRule messageCacheRule;
        Iterator<String> iterator = messageDescription.keys();
        HashMap<String, Integer> messageMap = new HashMap<>();
        while (iterator.hasNext()) {
            String left = iterator.next();
            messageMap.put(left, messageDescription.optInt(left));
        }
        //遍历匹配
        List<MessageCacheRule> matchedRuleList = new ArrayList<>();
        // Every rule is tested rather than stopping at the first match, because all matches feed
        // the merge below.
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).matches(messageMap)) {
                matchedRuleList.add(rules.get(i));
            }
        }
        if (!matchedRuleList.isEmpty()) {
            messageCacheRule = new MessageCacheRule();
            int maxTimes = matchedRuleList.get(0).getMaxTimes();
            int expireTime = matchedRuleList.get(0).getExpireTime();
            int lockMaxTimes = matchedRuleList.get(0).getLockMaxTimes();
            int lockExpire = matchedRuleList.get(0).getLockExpire();
            int interval = matchedRuleList.get(0).getInterval();
            for (int i = 1; i < matchedRuleList.size(); i++) {
                if (matchedRuleList.get(i).getMaxTimes() < maxTimes) {
                    maxTimes = matchedRuleList.get(i).getMaxTimes();
                }
                if (matchedRuleList.get(i).getExpireTime() < expireTime) {
                    expireTime = matchedRuleList.get(i).getExpireTime();
                }
                if (matchedRuleList.get(i).getLockMaxTimes() < lockMaxTimes) {
                    lockMaxTimes = matchedRuleList.get(i).getLockMaxTimes();
                }
                if (matchedRuleList.get(i).getLockExpire() < lockExpire) {
                    lockExpire = matchedRuleList.get(i).getLockExpire();
                }
                if (matchedRuleList.get(i).getInterval() < interval) {
                    interval = matchedRuleList.get(i).getInterval();
                }
            }
            messageCacheRule.setMaxTimes(maxTimes);
            messageCacheRule.setExpireTime(expireTime);
            messageCacheRule.setLockMaxTimes(lockMaxTimes);
            messageCacheRule.setLockExpire(lockExpire);
            messageCacheRule.setInterval(interval);
        } else {
            messageCacheRule = defaultRule;
        }
        return messageCacheRule;
    }
}
