/*
 * Pager adapter for the hot-track carousel, reading the image views and tracks that HotTrackPager
 * builds. Each page shows the large cover of the track at the same index and plays the list when
 * tapped. With no image views, the adapter reports zero pages.
 */
package com.jalretix.music.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import image.loader.ImageLoader;

class HotTrackAdapter extends PagerAdapter
{

	final HotTrackPager pager;

	@Override
	 public void destroyItem(ViewGroup container, int position, Object object)
    {
        if(pager.imageViews == null)
        {
            return;
        } else
        {
            container.removeView(pager.imageViews.get(position));
            return;
        }
    }

    public int getCount()
    {
        if(pager.imageViews == null)
            return 0;
        else
            return pager.imageViews.size();
    }

    /**
     * Index i pairs imageViews[i] with tracks[i]; HotTrackPager creates exactly one view per
     * track.
     */
    public Object instantiateItem(ViewGroup container, int position)
    {
        if(pager.imageViews == null)
        {
            return null;
        } else
        {
            // Each time a page is instantiated it gets a fresh click listener. That listener
            // starts from pager.currentPage, not from this position.
            container.addView(pager.imageViews.get(position));
            (pager.imageViews.get(position)).setOnClickListener(new PlayClickListener(this));
            ImageLoader.getInstance().displayImage(pager.imageViews.get(position), pager.tracks.get(position).getCoverUrlLarge());
            return pager.imageViews.get(position);
        }
    }

    HotTrackAdapter(HotTrackPager pagerctrl)
    {
    	super();
        this.pager = pagerctrl;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // Pages are the ImageViews themselves, so a reference comparison is enough.
        return view == obj;
    }
}
