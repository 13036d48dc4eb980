package com.bytedance.article.dexparty;

import com.bytedance.article.dexparty.api.JsonConverter;

/** The JSON converter the app hands to the dex party modules, under the name the app's converter implements. */
public interface JsonService extends JsonConverter {
}
