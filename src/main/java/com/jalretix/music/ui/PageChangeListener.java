/*
 * Keeps the hot-track carousel's title and dot indicators in step with the selected page. It also
 * records that page, which a play tap starts from.
 */
package com.jalretix.music.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.hk.galraria.ztb.R;

class PageChangeListener
    implements OnPageChangeListener
{

    private final HotTrackPager pager;

    PageChangeListener(HotTrackPager pagectrl)
    {
        pager = pagectrl;
        
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * Assumes at most five pages, since position indexes both tracks and dotViews.
     */
    public void onPageSelected(int position)
    {
        // Nothing is updated before any tracks have been set.
        if(pager.tracks == null)
            return;
        pager.titleView.setText((pager.tracks.get(position)).getTrackTitle());
        (pager.dotViews.get(position)).setBackgroundResource(R.drawable.dot_focused);
        (pager.dotViews.get(pager.lastPage)).setBackgroundResource(R.drawable.dot_normal);
        // lastPage tells the next selection which dot to reset.
        pager.lastPage = position;
        pager.currentPage = position;
    }
}
