package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.ui.MessageTabLineView;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public class MessageTabActvity extends SwipeBackActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String messageType = "";
    private boolean fromMine = false;
    private MessageTabLineView tabLineView;
    ViewPager viewPager;
    private View tabDivider;
    /**
     * Fixed at three tabs, in order: comments, diggs, notifications. The adapter, indicators and
     * events index into these arrays with the same positions.
     */
    UpdateMessageFragment[] fragments = new UpdateMessageFragment[3];
    MessageTabIndicator[] indicators = new MessageTabIndicator[3];
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private UpdateMessageFragment createFragment(int var1, String var2, boolean var3) {
        if (PatchProxy.isSupport(new Object[]{var1, var2, Byte.valueOf(var3 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10415, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class)) {
            return (UpdateMessageFragment) PatchProxy.accessDispatch(new Object[]{var1, var2, Byte.valueOf(var3 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10415, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class);
        } else {
            Bundle var4 = new Bundle();
            // The user id is always 0 here.
            var4.putLong("user_id", 0L);
            var4.putInt("update_type", var1);
            var4.putBoolean("from_mine", var3);
            // The sub type is put into the bundle only when given; the notification tab passes
            // null.
            if (var2 != null) {
                var4.putString("sub_msg_type", var2);
            }

            UpdateMessageFragment var5 = new UpdateMessageFragment();
            var5.setArguments(var4);
            return var5;
        }
    }

    /**
     * Builds the launch intent with createIntent and starts it from the given context.
     */
    public static void start(Context var0, boolean var1, String var2) {
        if (PatchProxy.isSupport(new Object[]{var0, Byte.valueOf(var1 ? (byte) 1 : 0), var2}, (Object) null, changeQuickRedirect, true, 10411, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{var0, Byte.valueOf(var1 ? (byte) 1 : 0), var2}, (Object) null, changeQuickRedirect, true, 10411, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            var0.startActivity(createIntent(var0, var1, var2));
        }
    }

    private void setupIndicator(MessageTabIndicator var1, int var2, int var3) {
        if (PatchProxy.isSupport(new Object[]{var1, var2, var3}, this, changeQuickRedirect, false, 10416, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{var1, var2, var3}, this, changeQuickRedirect, false, 10416, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            String var4 = this.getString(var3);
            var1.titleView.setText(var4);
            var1.bindTab(this.tabClickListener, var2);
        }
    }

    /**
     * The type extra may be null; init then falls back to "default".
     */
    public static Intent createIntent(Context var0, boolean var1, String var2) {
        if (PatchProxy.isSupport(new Object[]{var0, Byte.valueOf(var1 ? (byte) 1 : 0), var2}, (Object) null, changeQuickRedirect, true, 10412, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{var0, Byte.valueOf(var1 ? (byte) 1 : 0), var2}, (Object) null, changeQuickRedirect, true, 10412, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class);
        } else {
            Intent var3 = new Intent(var0, MessageTabActvity.class);
            var3.putExtra("from_mine", var1);
            var3.putExtra("update_message_type", var2);
            return var3;
        }
    }

    public void trackEvent(String var1) {
        if (PatchProxy.isSupport(new Object[]{var1}, this, changeQuickRedirect, false, 10417, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{var1}, this, changeQuickRedirect, false, 10417, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(this, "message_list", var1);
        }
    }

    @Override
    public int getDayBackgroundRes() {
        return AppResources.Color.day_background;
    }

    @Override
    public int getLayout() {
        return AppResources.Layout.activity_message_tab;
    }

    @Override
    public int getNightBackgroundRes() {
        return AppResources.Color.night_background;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10413, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10413, new Class[0], Void.TYPE);
        } else {
            super.init();
            MessageBus.register(this);
            Intent var1 = this.getIntent();
            if (var1 != null) {
                this.fromMine = var1.getBooleanExtra("from_mine", false);
                this.messageType = var1.getStringExtra("update_message_type");
            }

            // A missing or empty type becomes "default", which matches no tab, so the pager stays
            // on its first page.
            if (StringUtils.isEmpty(this.messageType)) {
                this.messageType = "default";
            }

            this.fragments[0] = this.createFragment(4, "comment", this.fromMine);
            this.fragments[1] = this.createFragment(4, "digg", this.fromMine);
            this.fragments[2] = this.createFragment(5, (String) null, this.fromMine);
            this.tabLineView = (MessageTabLineView) this.findViewById(AppResources.Id.tab_line_view);
            this.tabDivider = this.findViewById(AppResources.Id.tab_divider);
            this.viewPager = (ViewPager) this.findViewById(AppResources.Id.view_pager);
            // A limit of 2 keeps all three pages alive, so moving between tabs does not rebuild
            // fragments.
            this.viewPager.setOffscreenPageLimit(2);
            // The adapter reads the fragments array, so the fragments must be created before it is
            // set.
            this.viewPager.setAdapter(new MessageTabPagerAdapter(this, this.getSupportFragmentManager()));
            this.tabLineView.setViewPager(this.viewPager);
            this.indicators[0] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_comment);
            this.setupIndicator(this.indicators[0], 0, AppResources.ArticleStrings.tab_comment_title);
            this.indicators[1] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_digg);
            this.setupIndicator(this.indicators[1], 1, AppResources.ArticleStrings.tab_digg_title);
            this.indicators[2] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_notify);
            this.setupIndicator(this.indicators[2], 2, AppResources.ArticleStrings.tab_notify_title);
            this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            if (!StringUtils.isEmpty(this.messageType)) {
                // "reply" opens the comment tab, at position 0.
                if ("reply".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(0);
                } else if ("digg".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(1);
                } else if ("notify".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(2);
                }
            }

            SpipeData var3 = SpipeData.getInstance();
            if (!var3.isLogin()) {
                // When the user is not logged in, the login flow is started over this screen; the
                // screen is still built.
                AccountLoginNavigator.getInstance().startRedPacketLogin(this, (Bundle) null);
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], Void.TYPE);
        } else if (!this.isFinishing()) {
            Intent var1 = null;
            // As the root of its task, this screen would close the app, so the launcher intent is
            // fetched first and started after finishing.
            if (this.isTaskRoot()) {
                var1 = AppInstallUtils.getLaunchIntentForPackage(this, this.getPackageName());
            }

            this.finish();
            if (var1 != null) {
                this.startActivity(var1);
            }

        }
    }

    @Subscriber
    public void onClearTipEvent(ClearTipEvent var1) {
        if (PatchProxy.isSupport(new Object[]{var1}, this, changeQuickRedirect, false, 10414, new Class[]{ClearTipEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{var1}, this, changeQuickRedirect, false, 10414, new Class[]{ClearTipEvent.class}, Void.TYPE);
        } else if (this.viewPager != null && this.viewPager.getCurrentItem() == var1.tabIndex) {
            this.indicators[var1.tabIndex].setTipNumber(0);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Pairs with the registration in init so no more events are delivered after destroy.
            MessageBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    /**
     * Bus event asking to clear the badge of the tab at tabIndex.
     */
    public static class ClearTipEvent {
        public int tabIndex;

        public ClearTipEvent(int var1) {
            this.tabIndex = var1;
        }
    }
}
