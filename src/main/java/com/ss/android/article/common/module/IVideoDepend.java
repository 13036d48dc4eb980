/*
 * Contract for the video module: getInst and two createNew overloads yield IVideoController
 * objects, and the second overload also takes CtrlFlag values. Two methods create ITiktokPlayer
 * objects, and clearInstance takes and returns nothing.
 */
package com.ss.android.article.common.module;

import android.content.Context;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;

import java.util.EnumSet;

public interface IVideoDepend {

    IVideoController getInst();

    IVideoController createNew(Context context, ViewGroup viewContainer, boolean halfScreen);

    IVideoController createNew(Context context, ViewGroup viewContainer, boolean halfScreen, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    ITiktokPlayer createTiktokPlayer();

    ITiktokPlayer createAndroidPlayer();

    void clearInstance();
}
