/*
 * Base for a dialog drawn through a FloatingWindow, with subclasses supplying the window and the
 * root view that init obtains and wires for key and touch input. Showing needs the source view's
 * window token; if the view is not attached yet, the show is parked as a DelayedLayoutTask and
 * LayoutWaiter runs it after the first layout. Show, cancel and dismiss listeners are reached
 * through messages on a WeakHandler handled in handleMsg. Each dismissal carries a code: -1 for
 * dismiss or cancel, -2 for Back, -3 for a touch outside.
 */
package com.ss.android.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class BaseDialog implements DialogInterface, View.OnKeyListener, View.OnTouchListener, WeakHandler.MessageHandler {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Message codes posted to handler; handleMsg maps each one to its listener.
   */
  private final static int MSG_DISMISS = 0x43;
  private final static int MSG_CANCEL = 0x44;
  private final static int MSG_SHOW = 0x45;
  private DialogInterface.OnKeyListener keyListener;
  private OnDismissListener dismissListener;
  private OnShowListener showListener;
  private OnCancelListener cancelListener;
  private WeakHandler handler = new WeakHandler(this);
  protected FloatingWindow windowBase;
  protected ViewGroup rootView;
  /**
   * Held weakly, so getContext returns null once the Context has been collected.
   */
  private WeakReference<Context> contextRef;
  /**
   * Set by ensureCreated so onCreate runs at most once per successful creation.
   */
  private boolean contentCreated;
  /**
   * When true, the next dismissal notifies listeners but leaves the window shown, then the flag
   * clears itself.
   */
  private boolean suppressHide;
  private boolean cancelOnTouchOutside;
  private boolean keysDisabled;

  /**
   * Token the window is shown against; filled here in the constructor or later by LayoutWaiter.
   */
  IBinder windowToken;
  /**
   * True when built with a null source; the dialog then shows at once with a null token instead of
   * waiting for layout.
   */
  private final boolean noWindow;
  WeakReference<View> layoutView;
  /**
   * The show request parked until a token exists; LayoutWaiter runs it and then clears it.
   */
  Runnable pendingLayout;

  public BaseDialog(Activity activity) {
    this(activity.getWindow().getDecorView());
  }

  /**
   * Only a source with no token yet gets a LayoutWaiter. init runs last and calls the abstract
   * factories, so fields a subclass assigns in its own constructor are still unset when
   * createWindowBase and createRootView run.
   */
  public BaseDialog(View source) {
    noWindow = (source == null);
    windowToken = noWindow ? null : source.getWindowToken();
    if (windowToken == null && !noWindow) {
      layoutView = new WeakReference<>(source);
      source.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWaiter(this));
    }
    if (source != null) {
      contextRef = new WeakReference<>(source.getContext());
    }
    init();
  }

  private void init() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14676, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14676, new Class[0], Void.TYPE);
      return;
    }
    this.windowBase = createWindowBase();
    if (windowBase == null) {
      throw new NullPointerException("getWindowBase() can't return null");
    }
    rootView = createRootView();
    if (rootView == null) {
      throw new NullPointerException("getRootView() can't return null");
    }
    // Focusable in touch mode so the root view can hold focus and receive key events, Back
    // included, through onKey.
    rootView.setFocusableInTouchMode(true);
    rootView.setOnKeyListener(this);
    rootView.setOnTouchListener(this);
  }

  public Context getContext() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14677, new Class[0], Context.class)) {
      return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14677, new Class[0], Context.class);
    } else {
      return contextRef != null ? contextRef.get() : null;
    }
  }

  /**
   * Must not return null; init throws NullPointerException otherwise.
   */
  public abstract ViewGroup createRootView();

  /**
   * Hook called directly from notifyDismiss with the dismissal code, right after the dismiss
   * message is posted.
   */
  public void onDismissed(int dismissType) {
  }

  public abstract FloatingWindow createWindowBase();

  public boolean isShowing() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14681, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14681, new Class[0], Boolean.TYPE)).booleanValue();
    }
    return windowBase.isShowing();
  }

  public View findView(int id) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(id) }, this, changeQuickRedirect, false, 14679, new Class[] { Integer.TYPE }, View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[] { Integer.valueOf(id) }, this, changeQuickRedirect, false, 14679, new Class[] { Integer.TYPE }, View.class);
    }
    return rootView.findViewById(id);
  }

  public void show() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14682, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14682, new Class[0], Void.TYPE);
      return;
    }
    // Delegates to updatePosition, which also covers the case where the token has not arrived yet.
    updatePosition(0, 0);
  }

  public void updatePosition(int x, int y) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(x), Integer.valueOf(y) }, this, changeQuickRedirect, false, 14683, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(x), Integer.valueOf(y) }, this, changeQuickRedirect, false, 14683, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
      return;
    }
    // no window token yet: show once the source view has been laid out
    if (windowToken == null && (!noWindow)) {
      // Replaces any earlier pending task, so only the last requested position is used once the
      // token arrives.
      pendingLayout = new DelayedLayoutTask(this, x, y);
      return;
    }
    // prepare runs onCreate the first time, before the window shows the root view.
    prepare();
    windowBase.show(rootView, x, y, windowToken);
    notifyShow();
  }

  public void prepare() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14684, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14684, new Class[0], Void.TYPE);
      return;
    }
    if (!contentCreated) {
      ensureCreated(null);
    }
  }

  public void ensureCreated(Bundle args) {
    if (PatchProxy.isSupport(new Object[] { args }, this, changeQuickRedirect, false, 14686, new Class[] { Bundle.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { args }, this, changeQuickRedirect, false, 14686, new Class[] { Bundle.class }, Void.TYPE);
      return;
    }
    if (!contentCreated) {
      // contentCreated is set only after onCreate returns, so if onCreate throws it is tried again
      // on the next show.
      onCreate(args);
      contentCreated = true;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void notifyShow() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14685, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14685, new Class[0], Void.TYPE);
      return;
    }
    handler.sendEmptyMessage(MSG_SHOW);
  }

  public void notifyDismiss(int dismissType) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(dismissType) }, this, changeQuickRedirect, false, 14680, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(dismissType) }, this, changeQuickRedirect, false, 14680, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    // The message goes to the handler and onDismissed runs here, so listener callbacks arrive
    // through handleMsg, not from this call.
    handler.sendEmptyMessage(MSG_DISMISS);
    onDismissed(dismissType);
  }

  @Override
  public void cancel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14687, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14687, new Class[0], Void.TYPE);
      return;
    }
    // The cancel message is sent before dismissImmediate, so it is queued ahead of the dismiss
    // message that notifyDismiss sends.
    handler.sendEmptyMessage(MSG_CANCEL);
    dismissImmediate();
  }

  @Override
  public void dismiss() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14688, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14688, new Class[0], Void.TYPE);
      return;
    }
    dismissImmediate();
  }

  public void dismissImmediate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14689, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14689, new Class[0], Void.TYPE);
    } else {
      dismissWithResult(-1);
    }
  }

  public void dismissWithResult(int resultCode) {
    if (PatchProxy.isSupport(new Object[] { Integer.valueOf(resultCode) }, this, changeQuickRedirect, false, 14690, new Class[] { Integer.TYPE }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { Integer.valueOf(resultCode) }, this, changeQuickRedirect, false, 14690, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    // Listeners are notified even when suppressHide keeps the window up.
    notifyDismiss(resultCode);
    if (!suppressHide) {
      windowBase.dismiss();
    } else {
      suppressHide = false;
    }
  }

  @Override
  public void handleMsg(Message msg) {
    if (PatchProxy.isSupport(new Object[] { msg }, this, changeQuickRedirect, false, 14698, new Class[] { Message.class }, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] { msg }, this, changeQuickRedirect, false, 14698, new Class[] { Message.class }, Void.TYPE);
      return;
    }
    // Message codes other than the three above are ignored.
    switch (msg.what) {
      case MSG_DISMISS:
        if (dismissListener != null) {
          dismissListener.onDismiss(this);
        }
        break;
      case MSG_CANCEL:
        if (cancelListener != null) {
          cancelListener.onCancel(this);
        }
        break;
      case MSG_SHOW:
        if (showListener != null) {
          showListener.onShow(this);
        }
        break;
    }
  }

  public boolean onKey(View dialog, int key, KeyEvent evt) {
    if (PatchProxy.isSupport(new Object[] { dialog, Integer.valueOf(key), evt }, this, changeQuickRedirect, false, 14695, new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[] { dialog, Integer.valueOf(key), evt }, this, changeQuickRedirect, false, 14695, new Class[] { View.class, Integer.TYPE, KeyEvent.class }, Boolean.TYPE)).booleanValue();
    }
    boolean handled = false;
    // With keys disabled the event is reported unhandled and passes on to other handlers.
    if (keysDisabled) {
      return false;
    }
    // A custom key listener gets first say; Back is handled only if it declines and only on
    // ACTION_DOWN, so the matching up event is not consumed here.
    if (keyListener != null && keyListener.onKey(this, key, evt)) {
      handled = true;
    } else if (key == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_DOWN) {
      // A subclass returning true from consumesBack keeps the dialog open on Back; the event is
      // still reported as handled.
      if (!consumesBack()) {
        dismissWithResult(-2);
      }
      handled = true;
    }
    return handled;
  }

  public boolean consumesBack() {
    return false;
  }

  public boolean onTouch(View v, MotionEvent event) {
    if (PatchProxy.isSupport(new Object[] { v, event }, this, changeQuickRedirect, false, 14694, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[] { v, event }, this, changeQuickRedirect, false, 14694, new Class[] { View.class, MotionEvent.class }, Boolean.TYPE)).booleanValue();
    }
    if (!cancelOnTouchOutside) {
      return false;
    }
    int x = (int) event.getX();
    int y = (int) event.getY();
    // Example: on a 300x200 root, a down at x=310 or y=-5 lies outside and dismisses with -3;
    // ACTION_OUTSIDE events dismiss the same way.
    if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= rootView.getWidth() || y < 0 || y >= rootView
        .getHeight())) {
      dismissWithResult(-3);
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      dismissWithResult(-3);
      return true;
    }
    return false;
  }

}
