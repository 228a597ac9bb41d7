/*
 * Builds the five-page hot-track carousel inside a given root view. setTracks must run before
 * showHotTracks. showHotTracks creates one ImageView per track, gathers the five dot indicators
 * and the title view, and installs HotTrackAdapter and PageChangeListener. Those classes read and
 * write the package-visible fields here directly. onPause and onDestroy do nothing.
 */
package com.jalretix.music.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class HotTrackPager 
{

    /**
     * Selected page, set by PageChangeListener and used as the start index when a carousel page is
     * tapped to play.
     */
    int currentPage;
    
    List<ImageView> imageViews;
  
    /**
     * Previously selected page, whose dot is reset when another page is selected; starts at 0.
     */
    int lastPage;
    TextView titleView;
    List<Track> tracks;
    
    /**
     * Supplies the activity used to create views and to start playback.
     */
    Fragment fragment;
   
    private View rootView;
   
    private ViewPager viewPager;
    private HotTrackAdapter adapter;
    
    public HotTrackPager(Fragment fragment, View view) {
		super();
		lastPage = 0;
		this.fragment = fragment;
		rootView = view;
	}

	public void onDestroy()
    {
    }

    public void onPause()
    {
    }

    public void setTracks(List<Track> list)
    {
        tracks = list;
    }

    public void showHotTracks()
    {
        // Nothing is built while the fragment is detached from an activity.
        if(fragment == null || fragment.getActivity() == null)
            return;
        viewPager = (ViewPager) rootView.findViewById(R.id.vp);
      
        if(tracks == null)
        {
            Log.e("viewPageCtrl", "m_hotTrack == null");
            return;
        }
        
        // Exactly five tracks are required because there are exactly five dot views. Any other
        // count leaves the carousel unbuilt.
        if(tracks.size() != 5)
        {
            Log.e("viewPageCtrl", "erro hostTrack size");
            return;
        }
        
        imageViews = new ArrayList<ImageView>();
        
        int i = 0;
        
        while(i < tracks.size())
        {
            ImageView imageview = new ImageView(fragment.getActivity());
            imageViews.add(imageview);
            i++;
        }
     
        dotViews = new ArrayList<View>();
        dotViews.add(rootView.findViewById(R.id.dot_0));
        dotViews.add(rootView.findViewById(R.id.dot_1));
        dotViews.add(rootView.findViewById(R.id.dot_2));
        dotViews.add(rootView.findViewById(R.id.dot_3));
        dotViews.add(rootView.findViewById(R.id.dot_4));
        titleView = (TextView) rootView.findViewById(R.id.title);
        // The first title is set here because PageChangeListener updates the title only when the
        // selection changes.
        titleView.setText(tracks.get(0).getTrackTitle());
        adapter = new HotTrackAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

	List<View> dotViews;
}
