package com.ss.android.account.action;

import com.ss.android.account.model.SpipeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that the signed-in user follows, as this process has learnt them from follow results.
 */
public class UserFollowManager {
    private final List<SpipeUser> followingUsers = new ArrayList<>();

    public synchronized void addFollowing(SpipeUser user) {
        if (user == null) {
            return;
        }
        removeFollowing(user);
        this.followingUsers.add(0, user);
    }

    public synchronized void removeFollowing(SpipeUser user) {
        if (user == null) {
            return;
        }
        for (int i = this.followingUsers.size() - 1; i >= 0; i--) {
            if (this.followingUsers.get(i).mUserId == user.mUserId) {
                this.followingUsers.remove(i);
            }
        }
    }

    public synchronized List<SpipeUser> getFollowingUsers() {
        return new ArrayList<>(this.followingUsers);
    }
}
