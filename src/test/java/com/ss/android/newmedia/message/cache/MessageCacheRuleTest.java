/*
 * Checks that MessageCacheRule.listFromJson turns a JSON array into rules, read back in array
 * order, and how matches tests a description that maps field names to integers. The first rule's
 * limits are read through its getters. Each rule is then matched against descriptions built by
 * message().
 */
package com.ss.android.newmedia.message.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42: the server's push cache rules pick the rule of a message by its description; every
 * condition of a rule must hold for the message's value of that field.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCacheRuleTest {

    /**
     * Importance is always set, but type only when given, so a null type leaves the key out rather
     * than storing null.
     */
    private static HashMap<String, Integer> message(int importance, Integer type) {
        HashMap<String, Integer> description = new HashMap<>();
        description.put("importance", importance);
        if (type != null) {
            description.put("type", type);
        }
        return description;
    }

    @Test
    public void ruleMatchesWhenEveryConditionHolds() throws Exception {
        List<MessageCacheRule> rules = MessageCacheRule.listFromJson(new JSONArray(
                "[{\"max_times\":3,\"expire_time\":600,\"interval\":60,"
                        + "\"condition\":{\"importance\":{\"$ge\":2},\"type\":{\"$eq\":1}}},"
                        + "{\"condition\":{\"importance\":{\"$lt\":2}}},"
                        + "{\"condition\":{\"importance\":{\"$in\":5}}},"
                        + "{\"max_times\":1}]"));
        MessageCacheRule important = rules.get(0);
        assertEquals(3, important.getMaxTimes());
        assertEquals(600, important.getExpireTime());
        assertEquals(60, important.getInterval());

        // Importance 2 passes $ge 2 at its bound and type 1 passes $eq 1; importance 1 fails the
        // first condition, and type 2 fails the second.
        assertTrue(important.matches(message(2, 1)));
        assertFalse(important.matches(message(1, 1)));
        assertFalse(important.matches(message(3, 2)));
        assertFalse("a field the message lacks", important.matches(message(3, null)));
        // Importance 1 passes $lt 2 but 2 fails it, so the bound is strict.
        assertTrue(rules.get(1).matches(message(1, null)));
        assertFalse(rules.get(1).matches(message(2, null)));
        assertFalse("an unknown operator never holds", rules.get(2).matches(message(5, null)));
        assertTrue("no condition: any described message", rules.get(3).matches(message(0, null)));
        assertFalse("no description", rules.get(3).matches(new HashMap<String, Integer>()));
    }
}
