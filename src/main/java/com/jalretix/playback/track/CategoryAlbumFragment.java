/*
 * Shows one category's albums in a list that loads them 20 at a time. onCreate prepares the shared
 * static album list and reads the category arguments. onCreateView then builds the views and, if
 * the list is empty, opens a loading dialog whose listener fetches the first page. After that, the
 * scroll listener sends loadMoreHandler a message for each further page, and the data callbacks
 * append to the shared list, update totalCount and clear loading. The title bar's back and search
 * buttons are routed through onClick.
 */
package com.jalretix.playback.track;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.my.view.ViewHelper;
import com.hk.galraria.voip.VoltageFragment;
import com.hk.galraria.ztb.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

public class CategoryAlbumFragment extends VoltageFragment implements View.OnClickListener {
	/**
	 * The category this instance shows. It starts at 0 and is set from the arguments in onCreate.
	 */
	int categoryId = 0;
	private String categoryName = "";
	
	private TextView titleView = null;
	private ListView listView = null;
	
	/**
	 * Static, so it outlives any one fragment and is shared by all instances; the handler and both
	 * data callbacks append to it directly.
	 */
	static List<Album> albums = null;
	AlbumAdapter adapter;

	//判断ListView是否已经到了最底部
	boolean loading = false;
	/**
	 * Index of the last visible list row, footer included, kept current by the scroll listener and
	 * compared with totalCount to spot the footer row.
	 */
	int lastVisibleItem;
    View footerView;
    /**
     * Album count after the latest page arrived. It stays 0 until the first reply, which keeps the
     * scroll listener from paging.
     */
    int totalCount;

	private void initViews(View view) {
		titleView = (TextView)view.findViewById(R.id.comm_title);
		listView = (ListView)view.findViewById(R.id.listview);

		adapter = new AlbumAdapter(getActivity(), albums);
		// 获取列表底部视图
        footerView = getActivity().getLayoutInflater().inflate(R.layout.ui3_listview_load, null);
        
		//为列表添加底部视图
		listView.addFooterView(footerView);
		// Starts hidden; the scroll listener shows it while a further page loads, and the data
		// callbacks hide it again.
		footerView.setVisibility(View.GONE);
		// 监听滚动事件
        listView.setOnScrollListener(new AlbumScrollListener(this));
		
		titleView.setText(categoryName);
		// Attached after addFooterView, which older platform versions require before an adapter is
		// set.
		listView.setAdapter(adapter);
		
		ViewHelper.bindClick(view, R.id.comm_title_left, this);
		ViewHelper.bindClick(view, R.id.comm_title_right, this);
		
		// A tap on an album row plays that album through the host activity.
		adapter.setCallback(new AlbumSelectCallback(this));
	}
	
	/**
	 * LoadingDialogListener starts the request from onShow and passes the dialog on to the data
	 * callback, which dismisses it.
	 */
	private void showLoadingDialog(LoadingDialogCallback callback) {
		LoadingDialog dlg = new LoadingDialog();
		dlg.setCallback(callback);
		dlg.show(getFragmentManager(), "dialogLoading");
	}
	
	/**
	 * Only an empty shared list triggers the first-page dialog; a list that already holds albums
	 * is shown as it is.
	 */
	private void loadAlbumsIfEmpty() {
		if (albums == null || albums.size() <= 0) {
			showLoadingDialog(new LoadingDialogListener(this));
		}
	}
	
	private void goBack() {
		getFragmentManager().popBackStack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The left title button pops this fragment off the back stack, and the right one opens
		// search in the host activity.
		case R.id.comm_title_left:
			goBack();
			break;
		case R.id.comm_title_right:
			((PlayerActivity) getActivity()).openSearch();
			break;
		}
	}
	
	//加载更多函数
	Handler loadMoreHandler = new AlbumListHandler(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once and then reused by later instances.
		if (albums == null) {
			albums = new ArrayList<Album>();
		}
		// Arguments are required; without them getArguments() returns null and this line throws.
		int id = getArguments().getInt("category_id");
		categoryName = getArguments().getString("category_name", "未知");
		// A new instance starts with categoryId 0, so any nonzero id clears the albums left from
		// earlier; an id of 0 keeps them.
		if (categoryId != id) {
			categoryId = id;
			albums.clear();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui3_xmly_album_layout,
				container, false);
		initViews(view);
		// Runs after initViews, because the first-page callback appends only while adapter is
		// non-null.
		loadAlbumsIfEmpty();
		return view;
	}

	/**
	 * Nulling the adapter makes a late page reply skip appending to the shared list.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
