/*
 * Groups several components behind one slot so they share a single view: bind attaches each child
 * to this component's view and presenter and binds it with the same data, and unbind forwards to
 * every child. Presenter creates one when two components are added under the same view id.
 */
package com.ss.android.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 组合Component
 */
public class CompositeComponent extends Component {

  public static ChangeQuickRedirect patchRedirect;
  /**
   * The varargs array as passed; children are bound and unbound in this order.
   */
  private final Component[] children;

  public CompositeComponent(Component... components) {
    this.children = components;
  }

  @Override
  public void unbind() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22143, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22143, new Class[0], void.class);
      return;
    }
    if (this.children == null || this.children.length == 0) {
      return;
    }
    for (Component c : children) {
      c.unbind();
    }
  }

  @Override
  public void bind(Object obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 22142, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 22142, new Class[]{Object.class}, void.class);
      return;
    }
    if (this.children == null || this.children.length == 0) {
      return;
    }
    for (Component c : children) {
      attachChild(c, obj);
    }
  }
}
