package com.ss.android.article.lite;

import android.app.Application;
import android.content.ContextWrapper;

import com.bytedance.frameworks.registry.KeyedRegistry;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.ss.android.BrowserDepend;
import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginNavigator;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.base.app.MonitorSettingsProvider;
import com.ss.android.article.base.app.account.ArticleLoginStrategy;
import com.ss.android.article.lite.provider.ShareAppProvider;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.ItemProducer;
import com.ss.android.newmedia.settings.AppSettings2;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test support: leaves the state that the app's start (ArticleApplication.onCreate) leaves for the
 * screens, while the tests run on a plain Application: the application instance and context the
 * code reads statically, the account (SpipeData), the browser provider, the login and settings
 * services, and ShareAppProvider registered as the ItemProducer that hands out AppData.
 */
public final class AppStartState {
    private AppStartState() {
    }

    public static void apply() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ArticleApplication app = new ArticleApplication();
        Field base = ContextWrapper.class.getDeclaredField("mBase");
        base.setAccessible(true);
        base.set(app, context);
        BaseApplication.instance = app;
        Field appContext = BaseApplication.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, context);
        SpipeData.createPresenter(context);
        // NewMediaApp.onCreate: the modules loaded by name (the JSON converter among them)
        app.loadDependModules();
        SingletonRegistry.register(ItemProducer.class, new ShareAppProvider());
        // attachBaseContext with the default launch flag (main init off)
        KeyedRegistry.put(BrowserDepend.class, new BrowserProvider(app));
        // as article.base.app.BaseApplication.initGaode registers them (login, settings)
        LoginNavigator login = AccountLoginNavigator.getInstance();
        login.setLoginStrategy(new ArticleLoginStrategy(app));
        SingletonRegistry.register(LoginNavigator.class, login);
        SingletonRegistry.register(AppSettings2.class, new MonitorSettingsProvider());
    }
}
