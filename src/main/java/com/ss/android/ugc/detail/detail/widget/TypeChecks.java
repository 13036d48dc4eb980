/*
 * Static helpers reporting whether an int equals the resource id R.id.type_one or R.id.type_two.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.ss.android.ugc.detail.R;

public class TypeChecks {
    public static boolean isTypeOne(int feedGroupCard) {
        if (feedGroupCard == R.id.type_one) {
            return true;
        }

        return false;
    }

    public static boolean isTypeTwo(int feedGroupCard) {
        if (feedGroupCard == R.id.type_two) {
            return true;
        }

        return false;
    }
}
