/*
 * Hosts a three-tab message screen in a ViewPager, with tabs for comments, diggs and
 * notifications, each an UpdateMessageFragment built in init. The fragments and indicators arrays
 * are package-visible state read by MessageTabPagerAdapter, TabClickListener and
 * TabPageChangeListener, so all three rely on init filling them first. Callers open the screen
 * through start or createIntent, whose extras pick the first tab. init registers with MessageBus
 * and onDestroy unregisters, so ClearTipEvent posts reach it only in between. A tab's badge is
 * cleared when that tab is shown, or when a ClearTipEvent names the current tab.
 */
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
    /**
     * Replaced in init by the intent extra; a null or empty value there becomes "default".
     */
    private String messageType = "";
    private boolean fromMine = false;
    private MessageTabLineView tabLineView;
    ViewPager viewPager;
    private View tabDivider;
    /**
     * Fixed at length 3. Index i is both pager page i and indicator i, and the adapter's page
     * count is this length.
     */
    UpdateMessageFragment[] fragments = new UpdateMessageFragment[3];
    MessageTabIndicator[] indicators = new MessageTabIndicator[3];
    /**
     * Created once with this activity and shared by all three indicators.
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Packs the fragment arguments. user_id is always 0, and sub_msg_type is set only when
     * subMsgType is non-null, as it is for the notify tab.
     */
    private UpdateMessageFragment createFragment(int updateType, String subMsgType, boolean fromMine) {
        if (PatchProxy.isSupport(new Object[]{updateType, subMsgType, Byte.valueOf(fromMine ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10415, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class)) {
            return (UpdateMessageFragment) PatchProxy.accessDispatch(new Object[]{updateType, subMsgType, Byte.valueOf(fromMine ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10415, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, UpdateMessageFragment.class);
        } else {
            Bundle args = new Bundle();
            args.putLong("user_id", 0L);
            args.putInt("update_type", updateType);
            args.putBoolean("from_mine", fromMine);
            if (subMsgType != null) {
                args.putString("sub_msg_type", subMsgType);
            }

            UpdateMessageFragment fragment = new UpdateMessageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static void start(Context context, boolean fromMine, String messageType) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(fromMine ? (byte) 1 : 0), messageType}, (Object) null, changeQuickRedirect, true, 10411, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(fromMine ? (byte) 1 : 0), messageType}, (Object) null, changeQuickRedirect, true, 10411, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            // Launches the screen from any context using the extras built by createIntent.
            context.startActivity(createIntent(context, fromMine, messageType));
        }
    }

    private void setupIndicator(MessageTabIndicator indicator, int tabIndex, int titleRes) {
        if (PatchProxy.isSupport(new Object[]{indicator, tabIndex, titleRes}, this, changeQuickRedirect, false, 10416, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{indicator, tabIndex, titleRes}, this, changeQuickRedirect, false, 10416, new Class[]{MessageTabIndicator.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Sets the title and tags the indicator with its index, so TabClickListener can map a
            // click back to a page.
            indicator.titleView.setText(this.getString(titleRes));
            indicator.bindTab(this.tabClickListener, tabIndex);
        }
    }

    public static Intent createIntent(Context context, boolean fromMine, String messageType) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(fromMine ? (byte) 1 : 0), messageType}, (Object) null, changeQuickRedirect, true, 10412, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(fromMine ? (byte) 1 : 0), messageType}, (Object) null, changeQuickRedirect, true, 10412, new Class[]{Context.class, Boolean.TYPE, String.class}, Intent.class);
        } else {
            // messageType may be null; init then falls back to "default", which leaves the pager
            // on its first page.
            Intent intent = new Intent(context, MessageTabActvity.class);
            intent.putExtra("from_mine", fromMine);
            intent.putExtra("update_message_type", messageType);
            return intent;
        }
    }

    public void trackEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 10417, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 10417, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger.onEvent(this, "message_list", label);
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
            // Registered before the views are looked up, so an event may arrive while viewPager is
            // still null.
            MessageBus.register(this);
            Intent intent = this.getIntent();
            if (intent != null) {
                this.fromMine = intent.getBooleanExtra("from_mine", false);
                // getStringExtra returns null when the extra is absent, and the emptiness check
                // below turns that into "default".
                this.messageType = intent.getStringExtra("update_message_type");
            }

            if (StringUtils.isEmpty(this.messageType)) {
                this.messageType = "default";
            }

            // Comments and diggs share update type 4 and differ by sub type; notifications use
            // type 5 with no sub type.
            this.fragments[0] = this.createFragment(4, "comment", this.fromMine);
            this.fragments[1] = this.createFragment(4, "digg", this.fromMine);
            this.fragments[2] = this.createFragment(5, (String) null, this.fromMine);
            this.tabLineView = (MessageTabLineView) this.findViewById(AppResources.Id.tab_line_view);
            this.tabDivider = this.findViewById(AppResources.Id.tab_divider);
            this.viewPager = (ViewPager) this.findViewById(AppResources.Id.view_pager);
            // A limit of 2 keeps both other pages attached, so all three fragments stay alive
            // while the user switches tabs.
            this.viewPager.setOffscreenPageLimit(2);
            // The adapter reads the fragments array, so it must be filled before this line.
            this.viewPager.setAdapter(new MessageTabPagerAdapter(this, this.getSupportFragmentManager()));
            this.tabLineView.setViewPager(this.viewPager);
            this.indicators[0] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_comment);
            this.setupIndicator(this.indicators[0], 0, AppResources.ArticleStrings.tab_comment_title);
            this.indicators[1] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_digg);
            this.setupIndicator(this.indicators[1], 1, AppResources.ArticleStrings.tab_digg_title);
            this.indicators[2] = (MessageTabIndicator) this.findViewById(AppResources.Id.tab_notify);
            this.setupIndicator(this.indicators[2], 2, AppResources.ArticleStrings.tab_notify_title);
            // Added before the initial tab is set, so a page change made by setCurrentItem below
            // is reported to this listener.
            this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            if (!StringUtils.isEmpty(this.messageType)) {
                // "reply", "digg" and "notify" map to pages 0, 1 and 2; "default" or any other
                // value leaves the current page unchanged.
                if ("reply".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(0);
                } else if ("digg".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(1);
                } else if ("notify".equals(this.messageType)) {
                    this.viewPager.setCurrentItem(2);
                }
            }

            // A user who is not logged in gets the login screen opened on top right away.
            if (!SpipeData.getInstance().isLogin()) {
                AccountLoginNavigator.getInstance().startRedPacketLogin(this, (Bundle) null);
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], Void.TYPE);
        } else if (!this.isFinishing()) {
            Intent launchIntent = null;
            // As the task's root, finishing would leave the task empty, so the app's launch intent
            // is fetched first and started after finish to return to the app's entry screen.
            if (this.isTaskRoot()) {
                launchIntent = AppInstallUtils.getLaunchIntentForPackage(this, this.getPackageName());
            }

            this.finish();
            // launchIntent stays null when this is not the root or no launch intent is found, and
            // then only finish runs.
            if (launchIntent != null) {
                this.startActivity(launchIntent);
            }

        }
    }

    @Subscriber
    public void onClearTipEvent(ClearTipEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 10414, new Class[]{ClearTipEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 10414, new Class[]{ClearTipEvent.class}, Void.TYPE);
        } else if (this.viewPager != null && this.viewPager.getCurrentItem() == event.tabIndex) {
            this.indicators[event.tabIndex].setTipNumber(0);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Unregistering here ends ClearTipEvent delivery that began in init.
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
     * Posted through MessageBus to ask that the badge of tab tabIndex be cleared; the index
     * selects one of the three indicators.
     */
    public static class ClearTipEvent {
        public int tabIndex;

        public ClearTipEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }
}
