/*
 * Wraps an item's root view and maps view ids to Components in a SparseArray. addComponent
 * registers, replaces or merges components per id; bind stores the data, then for each entry in
 * ascending id order looks up its view, with id 0 meaning the root, assigns it to the component
 * and calls that component's bind. Entries whose view cannot be found are logged and skipped for
 * that bind.
 */
package com.ss.android.presenter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.n.view.ViewHelper;

/**
 * 通过addComponent把Component挂到view id上，bind时把数据分发给各个Component。
 */
public final class Presenter implements Bindable {

  public static ChangeQuickRedirect patchRedirect;
  // 根view
  final public View view;
  // the root view under the name the binders use
  final public View itemView;
  // 界面的Context
  final public Context context;

  // 所有的子元素
  private final SparseArray<Component> children;
  // 用于查找view
  private final ViewHelper viewFinder;

  /**
   * Set by bind before any component is bound, so components reading it during bind see the new
   * data.
   */
  public Object data;

  private Component resolveChild(int position) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 22135, new Class[]{int.class}, Component.class)) {
      return (Component) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 22135, new Class[]{int.class}, Component.class);
    }
    // position is an index into the SparseArray, which keeps keys sorted, not a view id.
    int id = children.keyAt(position);      // view id
    View v;
    if (id == 0) {
      v = this.view;
    } else {
      v = getViewFinder().selectView(id).getView();
    }
    if (v == null) {
      Log.w("Presenter", "IGNORED, VIEW ID NOT FOUND:" + Integer.toHexString(children.keyAt(position)));
      return null;
    }
    Component c = children.valueAt(position);    // component
    // Sets the view directly, without attachChild's same-card check, and does so again on every
    // bind.
    c.view = v;
    return c;
  }

  /**
   * view must be non-null, since its context and the ViewHelper are taken from it here; itemView
   * is the same view.
   */
  public Presenter(View view) {
    this.view = view;
    this.itemView = view;
    this.context = view.getContext();
    this.viewFinder = new ViewHelper(this.view);
    this.children = new SparseArray<Component>();
  }

  public View getView() {
    return view;
  }

  public View getRootView() {
    return view;
  }

  public Presenter addComponent(int id, Component component, boolean compositeMode) {
    if (PatchProxy.isSupport(new Object[]{new Integer(id), component, new Byte(compositeMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22137, new Class[]{int.class, Component.class, boolean.class}, Presenter.class)) {
      return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(id), component, new Byte(compositeMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22137, new Class[]{int.class, Component.class, boolean.class}, Presenter.class);
    }
    // With compositeMode a null component removes the id and unbinds a bound old entry; without it
    // a null changes nothing, as does adding the same object again.
    if (component == null) {
      if (compositeMode) {
        Component old = this.children.get(id);
        if (old != null && old.isBound()) {
          old.unbind();
        }
        this.children.remove(id);
      }
      // 当compositeMode为false时，null不处理
    } else {
      Component old = this.children.get(id);
      if (old == component) {
        // nothing to do here...同一个对象
      } else {
        component.presenter = this;
        // compositeMode means replace: the old component is dropped and, if bound, unbound below.
        if (compositeMode || old == null) {
          this.children.put(id, component);
        } else {
          // 多个children使用同一个view id，组合成CompositeComponent
          component = new CompositeComponent(old, component);
          component.presenter = this;
          this.children.put(id, component);
        }

        if (compositeMode && old != null && old.isBound()) {
          old.unbind();
        }
      }
    }
    return this;
  }

  public Presenter addComponent(int id, Component component) {
    if (PatchProxy.isSupport(new Object[]{new Integer(id), component}, this, patchRedirect, false, 22138, new Class[]{int.class, Component.class}, Presenter.class)) {
      return (Presenter) PatchProxy.accessDispatch(new Object[]{new Integer(id), component}, this, patchRedirect, false, 22138, new Class[]{int.class, Component.class}, Presenter.class);
    }
    return addComponent(id, component, false);
  }

  public Presenter addComponent(Component component) {
    if (PatchProxy.isSupport(new Object[]{component}, this, patchRedirect, false, 22139, new Class[]{Component.class}, Presenter.class)) {
      return (Presenter) PatchProxy.accessDispatch(new Object[]{component}, this, patchRedirect, false, 22139, new Class[]{Component.class}, Presenter.class);
    }
    // Id 0 is the root slot: resolveChild binds it to the root view instead of searching for a
    // child view.
    return addComponent(0, component);
  }

  public Component getComponent(int id) {
    if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, 22136, new Class[]{int.class}, Component.class)) {
      return (Component) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, 22136, new Class[]{int.class}, Component.class);
    }
    // May return a CompositeComponent wrapping the added components when several shared this id.
    return this.children.get(id);
  }

  @Override
  public void bind(Object data) {
    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 22133, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 22133, new Class[]{Object.class}, void.class);
      return;
    }
    this.data = data;

    for (int i = 0; i < this.children.size(); i++) {

      Bindable comp = resolveChild(i);
      // A null from resolveChild means the view id was not found; that component is skipped, not
      // unbound.
      if (comp != null) {
        comp.bind(data);
      }
    }

  }

  public ViewHelper getViewFinder() {
    return viewFinder;
  }
}
