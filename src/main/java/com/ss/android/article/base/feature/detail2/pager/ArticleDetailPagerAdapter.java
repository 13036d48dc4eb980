package com.ss.android.article.base.feature.detail2.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.article.NewArticleDetailFragment;
import com.ss.android.article.base.feature.detail2.picgroup.PicGroupDetailFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleDetailPagerAdapter extends FragmentStatePagerAdapter {

  public static ChangeQuickRedirect quickRedirect;
  /**
   * List order is page order. The list is null until setItems or addItem first runs, and getCount
   * reports that state as 0 pages.
   */
  private List<ArticlePageItem> items;
  /**
   * Holds fragments built by getItem, keyed by page index, until destroyItem removes them.
   * getItemPosition and getCachedFragment read it.
   */
  private HashMap<Integer, Fragment> fragments = new HashMap<>();
  private Bundle args;
  private Bundle detailArgs;

  private OnPageEventListener pageListener;

  /**
   * Lets the first-page flag be set only once per adapter, and only for an article or video
   * fragment at index 0. A picture-group page at index 0 leaves it pending.
   */
  private boolean firstPagePending = true;

  public ArticleDetailPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Scans the items in order and returns the first index with a matching group id. For ids [11,
   * 22, 22], looking up 22 gives 1. A null or empty list, or no match, gives -1.
   */
  public int findPositionById(long groupId) {
    if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, quickRedirect, false, 7297,
        new Class[]{long.class}, int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, quickRedirect,
          false, 7297,
          new Class[]{long.class}, int.class);
    }
    if (items == null || items.size() <= 0) {
      return -1;
    }
    for (int index = 0; index < items.size(); index++) {
      if (items.get(index).groupId == groupId) {
        return index;
      }
    }
    return -1;
  }

  @Override
  public Fragment getItem(int i) {
    if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, 7292,
        new Class[]{int.class}, Fragment.class)) {
      return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect,
          false, 7292,
          new Class[]{int.class}, Fragment.class);
    }
    ArticlePageItem item = items.get(i);
    Fragment fragment;
    // Type 1 builds a video page and type 2 a picture-group page. Type 0 and any other value build
    // an article page.
    switch (item.type) {
      case 0:
        fragment = NewArticleDetailFragment.newInstance();
        break;
      case 1:
        fragment = VideoDetailFragment.newInstance();
        break;
      case 2:
        fragment = PicGroupDetailFragment.newInstance();
        break;
      default:
        fragment = NewArticleDetailFragment.newInstance();
        break;
    }

    // Arguments are set only after setDetailArguments has run. Page 0 then gets the full bundle
    // with its video-start keys, and every other page gets the reduced copy. Before that call,
    // fragments get no arguments.
    if (detailArgs != null) {
      if (i == 0) {
        fragment.setArguments(args);
      } else {
        fragment.setArguments(detailArgs);
      }
    }

    // A rebuilt page replaces any earlier map entry for the same index.
    fragments.put(i, fragment);

    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup viewGroup, int i) {
    if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, quickRedirect, false,
        7291, new Class[]{ViewGroup.class, int.class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, quickRedirect,
          false, 7291, new Class[]{ViewGroup.class, int.class}, Object.class);
    }
    // The base adapter returns the fragment it already holds for this position, or builds one
    // through getItem.
    Fragment articleDetail = (Fragment) super.instantiateItem(viewGroup, i);
    if (articleDetail instanceof NewArticleDetailFragment) {
      NewArticleDetailFragment articleFragment = (NewArticleDetailFragment) articleDetail;
      articleFragment.setPageIndex(i);
      articleFragment.delayedVisible = true;
      // Only the first article or video fragment instantiated at index 0 is marked as the first
      // page. Only the video path also calls onPageReady.
      if (i == 0 && firstPagePending) {
        articleFragment.setFirstPage(true);
        firstPagePending = false;
      }
    } else if (articleDetail instanceof PicGroupDetailFragment) {
      ((PicGroupDetailFragment) articleDetail).setPageIndex(i);
    } else if (articleDetail instanceof VideoDetailFragment) {
      VideoDetailFragment videoFragment = (VideoDetailFragment) articleDetail;
      videoFragment.setPageIndex(i);
      videoFragment.startHidden = true;
      if (i == 0 && firstPagePending) {
        videoFragment.setFirstPage(true);
        firstPagePending = false;
        if (this.pageListener != null) {
          this.pageListener.onPageReady();
        }
      }
    }

    // Runs for every page instantiated, which can include pages the pager builds before they are
    // shown.
    if (this.pageListener != null) {
      this.pageListener.onPageSelected(i);
    }

    return articleDetail;
  }

  public void setDetailArguments(Bundle args) {
    if (PatchProxy.isSupport(new Object[]{args}, this, quickRedirect, false, 7290,
        new Class[]{Bundle.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{args}, this, quickRedirect, false, 7290,
          new Class[]{Bundle.class}, void.class);
      return;
    }
    // The caller's bundle is kept as given, so destroyItem's key removals reach it. The other
    // pages use a new Bundle copied from it.
    this.args = args;
    detailArgs = new Bundle(args);
    detailArgs.remove("video_play_position");
    detailArgs.remove("video_direct_play_in_feed");
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this,
        quickRedirect, false, 7293,
        new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{container, new Integer(position), object}, this,
              quickRedirect,
              false, 7293, new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
      return;
    }
    super.destroyItem(container, position, object);
    fragments.remove(position);
    // Once page 0 is destroyed, its bundle loses the video-start keys, so a rebuilt first page
    // gets no feed play position.
    if (position == 0) {
      args.remove("video_play_position");
      args.remove("video_direct_play_in_feed");
    }
  }

  public void setPageListener(OnPageEventListener pagerListener) {
    this.pageListener = pagerListener;
  }

  /**
   * An item already in the list moves to the end. ArticlePageItem does not override equals, so
   * contains and remove match only the same instance, not an equal group id.
   */
  public synchronized void addItem(ArticlePageItem pageItem) {
    if (PatchProxy
        .isSupport(new Object[]{pageItem}, this, quickRedirect, false, 7296,
            new Class[]{ArticlePageItem.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{pageItem}, this, quickRedirect, false, 7296,
              new Class[]{ArticlePageItem.class}, void.class);
      return;
    }
    if (items == null) {
      items = new ArrayList<>();
      items.add(pageItem);
    } else {
      if (items.contains(pageItem)) {
        items.remove(pageItem);
      }
      items.add(pageItem);
    }
    notifyDataSetChanged();
  }

  public void setItems(List<ArticlePageItem> items) {
    if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 7295,
        new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 7295,
          new Class[]{List.class}, void.class);
      return;
    }
    // A null or empty list is ignored and the current pages stay. A non-empty list is kept by
    // reference, so later changes by the caller show up in getCount and getItem.
    if (items == null || items.isEmpty()) {
      return;
    }
    this.items = items;

    notifyDataSetChanged();
  }

  /**
   * A cached page whose fragment no longer fits its item's type (an article page whose detail
   * turned out to be a picture group) is built again by getItem; every other page stays.
   */
  @Override
  public int getItemPosition(Object object) {
    // A fragment not found in the map is reported unchanged.
    for (java.util.Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
      if (entry.getValue() == object && items != null && entry.getKey() < items.size()
          && items.get(entry.getKey()).type == 2 && !(object instanceof PicGroupDetailFragment)) {
        return POSITION_NONE;
      }
    }
    return POSITION_UNCHANGED;
  }

  @Override
  public int getCount() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7294, new Class[0],
        int.class)) {
      return (int) PatchProxy
          .accessDispatch(new Object[0], this, quickRedirect, false, 7294, new Class[0], int.class);
    }
    return items != null ? items.size() : 0;
  }

  @Nullable
  public Fragment getCachedFragment(int pageIndex) {
    if (PatchProxy.isSupport(new Object[]{new Integer(pageIndex)}, this, quickRedirect, false, 7299,
        new Class[]{int.class}, Fragment.class)) {
      return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(pageIndex)}, this,
          quickRedirect, false, 7299,
          new Class[]{int.class}, Fragment.class);
    }
    // Returns null for an index with no fragment built through getItem, or one already destroyed.
    return fragments.containsKey(pageIndex) ? fragments.get(pageIndex) : null;
  }

  /**
   * onPageReady comes only from the first video page. onPageSelected comes from every
   * instantiateItem call.
   */
  public interface OnPageEventListener {

    void onPageReady();

    void onPageSelected(int position);

  }
}
