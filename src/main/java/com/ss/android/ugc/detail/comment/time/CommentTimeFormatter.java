/*
 * Turns a comment timestamp in milliseconds into short text. Under a minute ago it gives the "just
 * now" string, and under an hour it gives whole minutes plus a suffix. Under a day, and only since
 * today's midnight, it gives whole hours plus a suffix; anything older shows as month-day
 * hour:minute. One instance is shared through getInstance, built from the application context.
 * formatTime reuses its single Date, Calendar and SimpleDateFormat on every call instead of
 * creating new ones.
 */
package com.ss.android.ugc.detail.comment.time;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ugc.detail.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommentTimeFormatter {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static CommentTimeFormatter instance;
	/**
	 * Uses the default locale and time zone, with no year in the pattern.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	final String minuteSuffix;
	final String hourSuffix;
	final String justNowText;
	/**
	 * Reused by formatTime for each date-formatted result.
	 */
	final Date date;
	/**
	 * Reset to the current time and truncated to midnight on each call that reaches the hour
	 * check.
	 */
	final Calendar calendar;

	public CommentTimeFormatter(Context context) {
		this.minuteSuffix = context.getString(R.string.comment_time_minutes_ago);
		this.hourSuffix = context.getString(R.string.comment_time_hours_ago);
		this.justNowText = context.getString(R.string.comment_time_just_now);
		this.date = new Date();
		this.calendar = Calendar.getInstance();
	}

	public static CommentTimeFormatter getInstance(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, 20884, new Class[]{Context.class}, CommentTimeFormatter.class)) {
			return (CommentTimeFormatter)PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, 20884, new Class[]{Context.class}, CommentTimeFormatter.class);
		} else {
			if (instance == null) {
				synchronized(CommentTimeFormatter.class) {
					if (instance == null) {
						// The application context keeps the shared instance from holding a
						// shorter-lived context.
						instance = new CommentTimeFormatter(context.getApplicationContext());
					}
				}
			}
			return instance;
		}
	}

	public String formatTime(long timeMills) {
		if (PatchProxy.isSupport(new Object[]{timeMills}, this, changeQuickRedirect, false, 20885, new Class[]{Long.TYPE}, String.class)) {
			return (String)PatchProxy.accessDispatch(new Object[]{timeMills}, this, changeQuickRedirect, false, 20885, new Class[]{Long.TYPE}, String.class);
		} else {
			long nowTime = System.currentTimeMillis();
			// Integer division truncates. A time in the future gives a negative count and so shows
			// "just now"; 90 seconds gives 90 / 60 = 1 minute.
			long pastSeconds = (nowTime - timeMills) / 1000L;
			if (pastSeconds < 60L) {
				return this.justNowText;
			} else if (pastSeconds < 3600L) {
				return pastSeconds / 60L + this.minuteSuffix;
			} else {
				if (pastSeconds < 86400L) {
					// hours are shown only for times since today's midnight
					this.calendar.setTimeInMillis(nowTime);
					// Hour of day, minute and second are cleared, giving today's midnight.
					this.calendar.set(11, 0);
					this.calendar.set(12, 0);
					this.calendar.set(13, 0);
					if (timeMills >= this.calendar.getTimeInMillis()) {
						// Example: at 15:00 a comment from 13:30 is 5400 seconds old, giving 1
						// plus the hour suffix. At 01:00 a comment from 23:00 the day before is
						// under a day old but before midnight, so it falls through to the date
						// format.
						return pastSeconds / 3600L + this.hourSuffix;
					}
				}
				this.date.setTime(timeMills);
				return this.dateFormat.format(this.date);
			}
		}
	}
}
