// Replaces com.bytedance.common.utility.l of the maker's utility library (StringUtils under its
// short name, not served by any registry): the called members only, handing on to StringUtils.
package com.bytedance.common.utility;

public class l {
    public static boolean a(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean a(String a, String b) {
        return StringUtils.equal(a, b);
    }
}
