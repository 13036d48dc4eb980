/*
 * Gson TypeToken that carries the runtime type HashMap<String,String>, for parsing JSON objects
 * into string maps; host is only stored.
 */
package com.ss.android.article.base.feature.app.callback;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class HashMapTypeToken extends TypeToken<HashMap<String,String>> {
    final ArticleJsBridge.SafeHttpRequestTask host;
    HashMapTypeToken(ArticleJsBridge.SafeHttpRequestTask host) {
        this.host = host;
    }
}
