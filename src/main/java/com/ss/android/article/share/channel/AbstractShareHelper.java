/*
 * Base share channel that reports itself available unless a subclass overrides isAvailable.
 */
package com.ss.android.article.share.channel;

import com.ss.android.article.share.api.IShareHelper;

public abstract class AbstractShareHelper implements IShareHelper {

    @Override
    public boolean isAvailable(){
        return true;
    }
}
