package com.bytedance.article.dexparty.api;

/**
 * The RenderScript helper loaded by class name; the app calls nothing on it yet.
 */
public interface RenderScriptDepend {
}
