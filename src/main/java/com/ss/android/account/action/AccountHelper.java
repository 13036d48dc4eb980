package com.ss.android.account.action;

import android.content.Context;

import com.ss.android.account.model.PlatformItem;

/**
 * The account helper that BaseAppData keeps for the process: the follow list of the signed-in user.
 * The context and platforms are those BaseAppData hands over; the follow list needs neither.
 */
public class AccountHelper extends UserFollowManager {

    public AccountHelper(Context context, PlatformItem[] platforms) {
    }
}
