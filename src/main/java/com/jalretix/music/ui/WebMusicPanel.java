/*
 * Builds and drives the online-music tab of the music box: five shortcut icons, a keyword search,
 * and the hot-track carousel. createView inflates the layout, wires the views and starts the pager
 * from the static hotTracks list. resume fetches hot tracks when that list is empty, and
 * HotListCallback refills it. A search hands a SearchRequest to a loading dialog. The albumDone
 * and trackDone flags, set by the two search callbacks, decide when that dialog closes.
 */
package com.jalretix.music.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;
import com.jalretix.playback.track.LoadingDialog;
import com.jalretix.playback.track.LoadingDialogCallback;
import com.jalretix.playback.track.PlayerActivity;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class WebMusicPanel implements View.OnClickListener, TabPage
{
	/**
	 * Set by AlbumSearchCallback when its search ends; together with trackDone, it decides when
	 * the loading dialog is dismissed.
	 */
	boolean albumDone;
    TextView   searchInput;
    /**
     * Holds the search_btn view, which SearchFocusListener shows or hides as the field gains or
     * loses focus.
     */
    Button searchClearButton;

    private View rootView;
    HotTrackPager pager;
    boolean trackDone;
    private int pageId;
    MusicBoxFragment host;
    
    public WebMusicPanel(MusicBoxFragment box)
    {
        // 1001 is the id this tab reports through getPageId.
        pageId = 1001;
        rootView = null;
        host = box;
        albumDone = false;
        trackDone = false;
        // hotTracks is static, so it is created only once and kept across panel instances. A later
        // panel starts with whatever the last fetch stored.
        if (hotTracks == null) {
            hotTracks = new ArrayList<Track>();
        }
    }

    /**
     * Switches the bluetooth device manager to mode 0 when music is active and the managers exist.
     * It then passes the url and name strings to the activity as song info. The activity must
     * implement OnSongInfoListener, or the cast throws.
     */
    private void showUrlMessage(int urlId, int nameId)
    {
    	if(host.isMusicActive() && ((MainActivity) host.getActivity()).musicController.getFmRadioManager() != null 
          	   && ((MainActivity) host.getActivity()).musicController.getFmRadioManager().getBluetoothDeviceManager() != null)
          	  ((MainActivity) host.getActivity()).musicController.getFmRadioManager().getBluetoothDeviceManager().setMode(0);
       
        ((OnSongInfoListener)host.getActivity()).onSongInfo(host.getString(urlId), host.getString(nameId));
    }

    private void showLoadingDialog(LoadingDialogCallback loadingdialogcallback)
    {
        LoadingDialog loadingdialogfragment = new LoadingDialog();
        loadingdialogfragment.setCallback(loadingdialogcallback);
        loadingdialogfragment.show(host.getFragmentManager(), "dialogLoading2");
    }

    private void search()
    {
        String keyword = searchInput.getText().toString();
        // An empty keyword does nothing.
        if(!TextUtils.isEmpty(keyword))
        {
            // The flags are reset before the new request, so the dialog waits for both new
            // callbacks.
            albumDone = false;
            trackDone = false;
            // Fresh lists for each search keep results from an earlier search out; the searches
            // themselves start in SearchRequest.onShow.
            ArrayList<Track> tracks = new ArrayList<Track>();
            ArrayList<Album> albums = new ArrayList<Album>();
            showLoadingDialog(new SearchRequest(this, keyword, albums, tracks));
        }
    }

    public int getPageId()
    {
        return pageId;
    }

    public void onViewReady(View view)
    {
        view.findViewById(R.id.main_body_icon1).setOnClickListener(this);
        view.findViewById(R.id.main_body_icon2).setOnClickListener(this);
        view.findViewById(R.id.main_body_icon3).setOnClickListener(this);
        view.findViewById(R.id.main_body_icon4).setOnClickListener(this);
        view.findViewById(R.id.main_body_icon5).setOnClickListener(this);
        view.findViewById(R.id.search_btn).setOnClickListener(this);
        searchInput = (TextView) view.findViewById(R.id.search_input);
        searchClearButton = (Button) view.findViewById(R.id.search_btn);
        // rootView must already be set here because the pager looks up its views in it; createView
        // assigns rootView before calling this.
        pager = new HotTrackPager(host, rootView);
    }

    public View getView()
    {
        return rootView;
    }

    public void createView()
    {
        rootView = host.getActivity().getLayoutInflater().inflate(R.layout.ui3_subwebmusic_layout, null, false);
        onViewReady(rootView);
        // On first creation the static list may be empty. showHotTracks then builds nothing until
        // HotListCallback supplies exactly five tracks.
        pager.setTracks(hotTracks);
        pager.showHotTracks();
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
    }

    public void pause()
    {
        pager.onDestroy();
    }

    public  void resume()
    {
        // Fetches only while no hot tracks are cached; after a non-empty fetch, no more requests
        // are made.
        if(hotTracks.size() <= 0)
        {
            ((PlayerActivity)host.getActivity()).getPlayerController().loadHotTracks(new HotListCallback(this));
        }
        pager.onPause();
    }
    
    
    static List<Track> hotTracks;

	public void destroy() {
		pager.onDestroy();	
	}

	@Override
	public void onClick(View v) {
        // Icon 1 opens local music. Icons 2 to 5 each pass a service's url and name to the
        // activity. The search button runs a search.
        switch (v.getId())
        {
        case R.id.main_body_icon1:
            ((PlayerActivity)host.getActivity()).openLocalMusic();
            break;
        case R.id.main_body_icon2:
			showUrlMessage(R.string.url_qq, R.string.music_qq);
			break;
        case R.id.main_body_icon3:
			showUrlMessage(R.string.url_xiami, R.string.music_xiami);
			break;
        case R.id.main_body_icon4:
			showUrlMessage(R.string.url_kuwo, R.string.music_kuwo);
			break;
        case R.id.main_body_icon5:
			showUrlMessage(R.string.url_kugou, R.string.music_kugou);
			break;
        case R.id.search_btn:
			search();
			break;
		}
	}
}
