/*
 * Feeds a ViewPager one page per RedPacket. instantiateItem inflates item_red_packet, loads the
 * packet's imageUrl into its AsyncImageView and adds the page to the container. destroyItem
 * removes the page again. The page view itself is the key object that isViewFromObject matches by
 * identity. The list is kept by reference, so getCount reflects the list's size at the moment it
 * is called.
 */
package com.ss.android.mine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.redpacket.model.RedPacket;
import com.ss.android.image.AsyncImageView;

import java.util.List;

public class RedPacketPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect quickRedirect;
    private View.OnClickListener clickListener;
    private Context context;
    private List<? extends RedPacket> items;

    public RedPacketPagerAdapter(Context context, @NonNull List<? extends RedPacket> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 实例化ViewPager中每个位置的条目视图
     *
     * @param container 容纳每一个要被实例化的ViewGroup ：ViewPager
     * @param position  要被实例化的view的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 18056, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 18056, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        } else if (position >= items.size()) {
            return null;
        }
        RedPacket item = items.get(position);
        if (item == null) {
            return null;
        }
        //加载红包条目布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_red_packet, container, false);
        AsyncImageView iv = (AsyncImageView) view.findViewById(R.id.red_packet_iv);
        iv.setUrl(item.imageUrl);
        // The tag carries the RedPacket, so one shared click listener can tell which packet was
        // tapped.
        iv.setTag(item);
        // Uses the listener set at this moment. A later setClickListener does not reach pages that
        // already exist.
        iv.setOnClickListener(clickListener);

        //将条目视图添加到ViewPager中
        container.addView(view);
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 将指定位置的条目视图从 ViewPager 中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 18057, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 18057, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            // Casting the key back to FrameLayout requires the root of item_red_packet to be a
            // FrameLayout. Any other root type throws ClassCastException here.
            container.removeView((FrameLayout) object);
        }
    }

    /**
     * 判断视图是否就是该条目对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * 返回红包条目的数量
     */
    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18055, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18055, new Class[0], Integer.TYPE)).intValue() : items.size();
    }
}
