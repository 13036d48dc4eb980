package com.ss.android.newmedia.activity.listener;

import com.ss.android.account.model.SpipeUser;

import java.util.List;

/**
 * Listener of the app data's main listener list: told the new list of followed users after a follow change.
 */
public interface FollowStateListener {
    void onFollowStateChanged(List<SpipeUser> followingUsers);
}
