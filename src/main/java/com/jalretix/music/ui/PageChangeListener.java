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
     * Assumes at most five pages, since i indexes both tracks and dotViews.
     */
    public void onPageSelected(int i)
    {
        if(pager.tracks == null)
            return;
        pager.titleView.setText((pager.tracks.get(i)).getTrackTitle());
        (pager.dotViews.get(i)).setBackgroundResource(R.drawable.dot_focused);
        (pager.dotViews.get(pager.lastPage)).setBackgroundResource(R.drawable.dot_normal);
        // currentPage is the page PlayClickListener starts playback from.
        pager.lastPage = i;
        pager.currentPage = i;
    }
}
