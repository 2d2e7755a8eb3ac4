// Stand-in for the project's RxGalleryFinal fork (cn.finalteam.rxgalleryfinal.ui.adapter.BaseSlideAdapter), not served by Maven Central.
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter that builds pages the way a list adapter builds rows: getView gets a page view
 * that left the pager (or null) to fill again.
 */
public abstract class BaseSlideAdapter extends PagerAdapter {

    private final Deque<View> recycled = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
