/*
 * Holds one numeric comparison parsed from a JSON object such as {"$gt": 3} and tests integers
 * against it. The constructor picks the operator from the object's keys and reads its operand, and
 * matches then applies that operator to a given value.
 */
package com.ss.android.newmedia.message.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;

import org.json.JSONObject;

public class ConditionElement {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stays "other" when no recognized key is present, and matches then returns false for every
     * input.
     */
    private String operator = "other";
    private int operand;

    public ConditionElement(JSONObject jsonObj) {
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            switch (keys.next()) {
                case "$eq":
                    this.operator = "$eq";
                    break;
                case "$gt":
                    this.operator = "$gt";
                    break;
                case "$lt":
                    this.operator = "$lt";
                    break;
                case "$ge":
                    this.operator = "$ge";
                    break;
                case "$le":
                    this.operator = "$le";
                    break;
            }
            // This runs once per key. With several recognized keys, the last one in the object's
            // key order sets both operator and operand. An unrecognized key only re-reads the
            // value under the current operator.
            operand = jsonObj.optInt(this.operator);
        }
    }

    /**
     * 符合构建时候的条件
     * @param actual 实际数字比较
     * @return  是否符合
     */
    public boolean matches(int actual) {
        if (PatchProxy.isSupport(new Object[]{actual}, this, quickRedirect, false, 19387, new Class[]{int.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{actual}, this, quickRedirect, false, 19387, new Class[]{int.class}, Boolean.TYPE));
        }

        boolean matched = false;
        // Example: an element built from {"$le": 10} gives true for matches(10) and matches(-4),
        // and false for matches(11).
        switch (operator) {
            case "$eq":
                matched = actual == operand;
                break;
            case "$gt":
                matched = actual > operand;
                break;
            case "$lt":
                matched = actual < operand;
                break;
            case "$ge":
                matched = actual >= operand;
                break;
            case "$le":
                matched = actual <= operand;
                break;
        }
        return matched;
    }

    /**
     * A source-only marker with no members; it is dropped at compile time and adds no checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operator {}
}
