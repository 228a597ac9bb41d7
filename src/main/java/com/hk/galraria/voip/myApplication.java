/*
 * Application class that sets up the app's libraries once per process and holds the shared
 * playlist. The startup steps run in a fixed order in onCreate: core and module setup, the Baidu
 * map SDK, speech with the app id from resources, then logging and the download library.
 */
package com.hk.galraria.voip;

import android.app.Application;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.hk.galraria.ztb.R;
import com.iflytek.cloud.SpeechUtility;
import com.jalretix.ui.core.setup.ModuleInitializer;
import com.jalretix.ui.m.musicbox.SongItem;

import java.util.ArrayList;
import java.util.List;

import startup.core.AppInitializer;

public class myApplication extends Application{

	/**
	 * Replaced by an empty list in onCreate. Screens share it through the getter and setter.
	 */
	private List<SongItem> playlist;
	public List<SongItem> getPlaylist() {
		return playlist;
	}
	public void setPlaylist(List<SongItem> playlist) {
		this.playlist = playlist;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.init(this);
		
		ModuleInitializer.setup(this);
		//初始化百度地图
		SDKInitializer.initialize(this);
		
		// Application ID
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.voicenavi_app_id));
		
		
		//列表清空
		playlist = new ArrayList<SongItem>();
		
		//初始化日志
		// Logs go under <external storage>/ifengstar/<package>/log/.
		String path = Environment.getExternalStorageDirectory() + "/ifengstar/" + this.getPackageName() +"/log/";
		// The log path resolves to <external storage>/ifengstar/<package name>/log/.
		com.android.b.LogDirectory.getInstance().init(getApplicationContext(), path);
		
		
				// Downloads go to the app-specific external "mp3" directory.
				String saveDirectory = this.getExternalFilesDir("mp3").getAbsolutePath();
				System.out.println("地址是  "+saveDirectory);
		
		//初始化下载库
				new com.ximalaya.ting.android.download.DownloadConfigBuilder(this)
						.setThreadCount(1)
						.setMaxSize(Long.MAX_VALUE)
						.setConnectTimeout(15000)
						.setReadTimeout(15000)
						.setResumeBroken(false)
						.setRetryCount(3)
						.setChunkSize(1000)
						.setCache(callback)
						.setSaveDirectory(saveDirectory)
						.getInstance();

	}
	
	/**
	 * Field initializers run before onCreate, so this callback is already set when the download
	 * config uses it.
	 */
	private com.ximalaya.ting.android.download.http.cache.ManualCache callback = new AppDownloadCallback(this);
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		
		
	}
	


}
