package com.ss.android.lockscreen.activity.lock;

import com.ss.android.lockscreen.http.data.ScreenCell;

import java.util.Comparator;

public class ScreenCellComparator implements Comparator<ScreenCell> {

    final DeliverResultTask deliverTask;

    ScreenCellComparator(DeliverResultTask task) {
        deliverTask = task;
    }

    /**
     * Never returns 0; equal times give -1 in both directions, which breaks the Comparator
     * contract and can make Collections.sort throw on some inputs.
     */
    public int compareByTime(ScreenCell ad1, ScreenCell ad2) {
        if (ad1.behotTime > ad2.behotTime) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(ScreenCell ad1, ScreenCell ad2) {
        return compareByTime(ad1, ad2);
    }
}
