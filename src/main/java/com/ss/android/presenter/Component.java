/*
 * Base for UI pieces that show data on a view owned by a Presenter. A component counts as bound
 * once its view field is set, either by Presenter.resolveChild or by a parent's attachChild, which
 * also hands down the parent's presenter and then calls bind. getView and getPresenter throw until
 * then, and getViewFinder builds its helper from the bound view on first use.
 */
package com.ss.android.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.n.view.ViewHelper;

/**
 * UI组件，绑定到一个view上并负责展示数据
 */
public abstract class Component implements Bindable {

  public static ChangeQuickRedirect patchRedirect;
  // Component对应的view元素
  View view;
  // 对应的presenter
  Presenter presenter;
  // 用于查找view
  private ViewHelper viewFinder;

  public Component() {
  }

  private void checkBound() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22153, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22153, new Class[0], void.class);
      return;
    }
    // Checks only view, so a component with a presenter but no view still fails here.
    if (!isBound()) {
      throw new IllegalArgumentException("This method should not be invoke before bind.");
    }
  }

  /**
   * Empty by default; Presenter calls it on a bound component replaced or removed in composite
   * mode, and CompositeComponent forwards it to its children.
   */
  public void unbind() {
  }

  public void attachChild(Component component, View vroot, Object data) {
    if (PatchProxy.isSupport(new Object[]{component, vroot, data}, this, patchRedirect, false, 22152, new Class[]{Component.class, View.class, Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{component, vroot, data}, this, patchRedirect, false, 22152, new Class[]{Component.class, View.class, Object.class}, void.class);
      return;
    }
    if (component == null) {
      return;
    }
    // A child may have no view or presenter yet, or the same ones it is about to get; a child
    // already tied to another presenter or another view is refused.
    if (component.presenter != null && component.presenter != this.presenter ||
        component.view != null && component.view != vroot) {
      throw new IllegalArgumentException("Must be in same card!");
    }
    component.view = vroot;
    component.presenter = this.presenter;
    // bind runs on every call, even when the child was already attached to this view.
    component.bind(data);
  }

  public void attachChild(Component component, Object data) {
    if (PatchProxy.isSupport(new Object[]{component, data}, this, patchRedirect, false, 22151, new Class[]{Component.class, Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{component, data}, this, patchRedirect, false, 22151, new Class[]{Component.class, Object.class}, void.class);
      return;
    }
    attachChild(component, this.view, data);
  }

  public final View getView() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22144, new Class[0], View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22144, new Class[0], View.class);
    }
    checkBound();
    return this.view;
  }

  public final Presenter getPresenter() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22145, new Class[0], Presenter.class)) {
      return (Presenter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22145, new Class[0], Presenter.class);
    }
    checkBound();
    return this.presenter;
  }

  public final ViewHelper getViewFinder() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22146, new Class[0], ViewHelper.class)) {
      return (ViewHelper) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22146, new Class[0], ViewHelper.class);
    }
    // Built once from the view at first use and then reused, even if view is reassigned later.
    if (viewFinder == null) {
      viewFinder = new ViewHelper(getView());
    }
    return viewFinder;
  }

  public final boolean isBound() {
    return this.view != null;
  }
}
