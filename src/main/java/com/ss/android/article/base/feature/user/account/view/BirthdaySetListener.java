/*
 * Validates a date chosen in the birthday picker and sends it as the pending birthday. A future
 * date shows an error toast and stops. Otherwise the date is formatted as yyyyMMdd and stored on
 * the presenter, the birthday progress row is shown, and the extra user info is submitted.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.mine.R;

import java.util.Calendar;

public class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    public static ChangeQuickRedirect patchRedirect;

    final AccountEditFragment fragment;

    BirthdaySetListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(month), new Integer(dayOfMonth)}, this, patchRedirect, false, 11568, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(year), new Integer(month), new Integer(dayOfMonth)}, this, patchRedirect, false, 11568, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // set() changes only the date fields, so both readings share the current time of day, and
        // picking today gives equal millis and is accepted.
        Calendar calendar = Calendar.getInstance();
        long timeInMillisNow = calendar.getTimeInMillis();//当前时间
        calendar.set(year, month, dayOfMonth);
        long timeInMillisSet = calendar.getTimeInMillis();//设置的时间
        if (timeInMillisSet > timeInMillisNow) {
            ViewUtils.showToast(fragment.getContext(), R.drawable.toast_error_icon, R.string.birthday_in_future);
            return;
        }

        StringBuilder b = new StringBuilder();
        b.append(year);
        // DatePicker months run from 0 to 11, hence the +1, and month and day are zero-padded to
        // two digits, e.g. 1990, 2, 5 becomes "19900305".
        if (month + 1 < 10) {
            b.append("0");
        }
        b.append(month + 1);
        if (dayOfMonth < 10) {
            b.append("0");
        }
        b.append(dayOfMonth);

        ((AccountEditPresenter)fragment.getPresenter()).setPendingBirthday(b.toString());
        fragment.birthdayProgress.setVisibility(View.VISIBLE);

        ((AccountEditPresenter)fragment.getPresenter()).submitExtraUserInfo();
    }
}
