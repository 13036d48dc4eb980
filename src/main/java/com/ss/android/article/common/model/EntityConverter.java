/*
 * Converts network entity objects into the model's UserRole and ShareData. Each static method
 * first asks PatchProxy whether a patch registered through changeQuickRedirect takes the call, and
 * returns the dispatched result if so; otherwise the local mapping runs. The role conversion turns
 * a numeric display type into a colour constant, and the share conversion copies four text fields.
 */
package com.ss.android.article.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.entity.ShareEntity;
import com.ss.android.article.common.entity.UserRoleEntity;

public class EntityConverter {
    /**
     * Passed to every PatchProxy check in this class; the local code below runs whenever
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static UserRole toUserRole(UserRoleEntity entity) {
        UserRole ret = null;
        if (PatchProxy.isSupport(new Object[]{entity}, null, changeQuickRedirect, true, 13477, new Class[]{UserRoleEntity.class}, UserRole.class)) {
            ret = (UserRole) PatchProxy.accessDispatch(new Object[]{entity}, null, changeQuickRedirect, true, 13477, new Class[]{UserRoleEntity.class}, UserRole.class);
        } else {
            // Reads entity fields without a null check, so a null entity throws
            // NullPointerException here.
            ret = new UserRole();
            ret.mRoleName = entity.role_name;
            // Example: role_display_type 2 gives YELLOW; 0, 4 or any other unmatched value leaves
            // the display type null.
            switch (entity.role_display_type) {
                case 1:
                    ret.mDisplayType = UserRoleDisplayType.RED;
                    break;
                case 2:
                    ret.mDisplayType = UserRoleDisplayType.YELLOW;
                    break;
                case 3:
                    ret.mDisplayType = UserRoleDisplayType.BLUE;
                    break;
                default:
                    ret.mDisplayType = null;
                    break;
            }
        }
        return ret;
    }

    public static ShareData toShareData(ShareEntity entity) {
        ShareData ret = null;
        if (PatchProxy.isSupport(new Object[]{entity}, null, changeQuickRedirect, true, 13479, new Class[]{ShareEntity.class}, ShareData.class)) {
            ret = (ShareData) PatchProxy.accessDispatch(new Object[]{entity}, null, changeQuickRedirect, true, 13479, new Class[]{ShareEntity.class}, ShareData.class);
        } else if (null != entity) {
            ret = new ShareData();
            ret.mContent = entity.content;
            ret.mTitle = entity.title;
            ret.mImageUrl = entity.image_url;
            ret.mShareUrl = entity.share_url;
        }
        return ret;
    }
}
