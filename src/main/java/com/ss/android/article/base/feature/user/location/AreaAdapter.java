/*
 * Lists the area names of one province as rows and reports a tapped row to a listener. The hosting
 * screen installs an AreaSelectListener, then passes the names to setAreas, which replaces the
 * list and asks the attached ListView to redraw. getView builds a new row for each position with
 * the arrow hidden and attaches an AreaItemClickListener bound to that row's name. That click
 * listener reads the adapter's listener field only when the row is clicked.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.mine.MineResourceIds;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-visible so AreaItemClickListener can read it on each click; while it is null, clicks
   * do nothing.
   */
  AreaSelectListener listener;
  private List<String> areas;

  public void setListener(AreaSelectListener listener) {
    this.listener = listener;
  }

  public void setAreas(List<String> areas) {
    // When PatchProxy reports a redirect for this method, the call is forwarded through
    // accessDispatch and the body below is skipped; the same guard opens the other guarded methods
    // in these files.
    if (PatchProxy.isSupport(new Object[]{areas}, this, changeQuickRedirect, false, 11724, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{areas}, this, changeQuickRedirect, false, 11724, new Class[]{List.class}, Void.TYPE);
      return;
    }
    this.areas = areas;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11725, new Class[0], Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11725, new Class[0], Integer.TYPE);
    }
    // A null list, before setAreas or when no "area_list" extra arrived, gives zero rows, so
    // getView is never asked for a position.
    int count = 0;
    if (areas != null) {
      count = areas.size();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView,
            parent}, this, changeQuickRedirect, false, 11726, new Class[]{Integer.TYPE, View.class,
            ViewGroup.class}, View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView,
              parent}, this, changeQuickRedirect, false, 11726, new Class[]{Integer.TYPE, View.class,
              ViewGroup.class}, View.class);
    }
    String area = areas.get(position);

    View view = LayoutInflater.from(parent.getContext()).inflate(MineResourceIds.layout.item_location, parent, false);

    TextView textView = (TextView) view.findViewById(MineResourceIds.id.location_name);
    ImageView imageView = (ImageView) view.findViewById(MineResourceIds.id.location_arrow);

    // Areas have no further level, so the arrow is hidden; ProvinceAdapter shows it only for
    // provinces that have areas.
    ViewUtils.setViewVisibility(imageView, View.GONE);
    textView.setText(area);

    // The listener is bound to this row's name, so tapping the third row reports areas.get(2).
    view.setOnClickListener(new AreaItemClickListener(this,area));
    return view;
  }

  public interface AreaSelectListener {
    void onAreaSelected(String area);
  }
}
