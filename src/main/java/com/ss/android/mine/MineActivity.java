/*
 * Hosts the "我的" screen. onCreate sets the title and places a new MineFragment in
 * mine_fragment_container under the tag tag_mine_fragment.
 */
package com.ss.android.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public class MineActivity  extends SwipeBackActivity {

    public static ChangeQuickRedirect quickRedirect;
    private Fragment fragment;

    @Override
    public int getLayout() {
        return R.layout.activity_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 18132, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 18132, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setTitle("我的");
            //将fragment装载进ViewGroup中. 使用tag 来做查找. 如果找到旧的 fragment 就先移除, 再创建新的 fragment
            if (getSupportFragmentManager() != null) {
                FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();
                // After a restore, the fragment manager can already hold a fragment under this
                // tag. Removing it in the same transaction that adds the new one leaves a single
                // fragment in the container.
                if (savedInstanceState != null) {
                    Fragment  fragment =  getSupportFragmentManager().findFragmentByTag("tag_mine_fragment");
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                    }
                }

                // Assigns the field. The fragment found above is a local variable with the same
                // name.
                fragment = new MineFragment();
                // commit() schedules the transaction instead of running it at once, so the
                // fragment is not yet attached when onCreate returns.
                fragmentTransaction.add(R.id.mine_fragment_container, fragment, "tag_mine_fragment").commit();
            }
        }
    }

}
