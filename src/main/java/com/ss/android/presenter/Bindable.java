/*
 * Contract for anything that takes a data object through bind.
 */
package com.ss.android.presenter;

/**
 * 接口，用来表示是否具备可以绑定对象的能力
 */
public interface Bindable {

  void bind(Object data);
}
