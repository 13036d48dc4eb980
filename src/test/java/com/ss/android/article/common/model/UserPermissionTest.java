/*
 * Round-trips a UserPermission through a Parcel and checks that reading takes exactly what writing
 * put in, so data written after it still reads back.
 */
package com.ss.android.article.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's permissions go through a parcel and come back as they were, with what follows them. */
@RunWith(RobolectricTestRunner.class)
public class UserPermissionTest {

    @Test
    public void permissionsNotYetSetLeaveTheFollowingParcelDataIntact() {
        UserPermission permission = new UserPermission();
        permission.mUserId = 42L;
        Parcel parcel = Parcel.obtain();
        permission.writeToParcel(parcel, 0);
        // A string written after the object shows whether writing and reading take the same
        // amount: a mismatch would misread it.
        parcel.writeString("next");
        // Rewind so the read starts at the object's first byte.
        parcel.setDataPosition(0);
        UserPermission read = UserPermission.CREATOR.createFromParcel(parcel);
        assertEquals(42L, read.mUserId);
        // mPermissions was never set, yet it reads back empty.
        assertTrue(read.mPermissions.isEmpty());
        assertEquals("next", parcel.readString());
        parcel.recycle();
    }
}
