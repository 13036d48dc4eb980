/*
 * Lists provinces as rows, marks the ones that have areas, and reports a tapped province to a
 * listener. setProvinces replaces the list and triggers a redraw. getView builds a new row for
 * each position showing the province name, with the arrow visible only when that Location has a
 * non-empty area list. Each row gets a ProvinceItemClickListener bound to its Location, and that
 * listener reads the package-visible listener field at click time.
 */
package com.ss.android.article.base.feature.user.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.user.location.model.Location;
import com.ss.android.mine.MineResourceIds;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Read by ProvinceItemClickListener on each click; while it is null, taps are ignored.
   */
  ProvinceSelectListener listener;

  private List<Location> provinces;

  public void setListener(ProvinceSelectListener listener) {
    this.listener = listener;
  }

  public void setProvinces(List<Location> provinces) {
    if (PatchProxy.isSupport(new Object[]{provinces}, this, changeQuickRedirect, false, 11731, new Class[]{List.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{provinces}, this, changeQuickRedirect, false, 11731, new Class[]{List.class}, Void.TYPE);
      return;
    }
    this.provinces = provinces;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11732, new Class[0], Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11732, new Class[0], Integer.TYPE);
    }
    // A null list counts as zero rows.
    int count = 0;
    if (provinces != null) {
      count = provinces.size();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11733, new Class[]{Integer.TYPE}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11733, new Class[]{Integer.TYPE}, Object.class);
    }
    // There is no bounds check here; positions come from the ListView, which limits them by
    // getCount.
    return provinces.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row id is the position itself, so the fifth row has id 4.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView,
            parent}, this, changeQuickRedirect, false, 11734, new Class[]{Integer.TYPE, View.class,
            ViewGroup.class}, View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView,
              parent}, this, changeQuickRedirect, false, 11734, new Class[]{Integer.TYPE, View.class,
              ViewGroup.class}, View.class);
    }
    Location location = provinces.get(position);

    View view = LayoutInflater.from(parent.getContext()).inflate(MineResourceIds.layout.item_location, parent, false);
    TextView textView = (TextView) view.findViewById(MineResourceIds.id.location_name);
    ImageView imageView = (ImageView) view.findViewById(MineResourceIds.id.location_arrow);

    textView.setText(location.province);

    // The arrow signals a second step. A Location with areas ["A","B"] shows it, and one with null
    // or empty areas does not. This matches the branch in ProvinceSelectedListener that either
    // opens the area screen or finishes at once.
    if (location.areas != null && !location.areas.isEmpty()) {
      imageView.setVisibility(View.VISIBLE);
    } else {
      imageView.setVisibility(View.GONE);
    }

    // Binds the Location object itself, so the click passes the same instance that
    // getItem(position) returns.
    view.setOnClickListener(new ProvinceItemClickListener(this,location));

    return view;
  }

  public interface ProvinceSelectListener {
    void onProvinceSelected(Location location);
  }
}
