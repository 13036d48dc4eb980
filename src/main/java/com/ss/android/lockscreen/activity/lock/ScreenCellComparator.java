/*
 * Orders ScreenCell objects by behotTime for the ascending sort in DeliverResultTask, so the
 * earliest cell ends up first.
 */
package com.ss.android.lockscreen.activity.lock;

import com.ss.android.lockscreen.http.data.ScreenCell;

import java.util.Comparator;

public class ScreenCellComparator implements Comparator<ScreenCell> {

    final DeliverResultTask deliverTask;

    ScreenCellComparator(DeliverResultTask task) {
        deliverTask = task;
    }

    /**
     * Orders cells by ascending time; equal times compare as 0.
     */
    public int compareByTime(ScreenCell ad1, ScreenCell ad2) {
        // Explicit comparisons avoid the overflow that a subtraction cast to int could produce; 5
        // against 3 returns 1, and 3 against 5 returns -1.
        if (ad1.behotTime > ad2.behotTime) {
            return 1;
        } else if (ad1.behotTime < ad2.behotTime) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(ScreenCell ad1, ScreenCell ad2) {
        // Delegates so the same ordering is also reachable directly through compareByTime.
        return compareByTime(ad1, ad2);
    }
}
