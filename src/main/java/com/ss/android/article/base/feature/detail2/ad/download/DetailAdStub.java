/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.ss.android.article.base.feature.detail2.ad.download;

public class DetailAdStub {

    public DetailAdStub() {
    }
}
