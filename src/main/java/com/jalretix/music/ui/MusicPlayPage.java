/*
 * Play page of the music box: it shows the song name, album, artist, art, times and a progress bar
 * for the current mode. Its previous, play, next, mute, volume and equalizer controls are wired to
 * separate listener classes. Once the view is ready, Handler messages with what 1 run through
 * RefreshCallback, which calls refreshProgress and queues the next message 500 ms later. pause and
 * release remove pending messages and resume queues one again. The owning MusicBoxFragment
 * supplies the activity, players and mode, and pushes song, play-state and voltage changes in.
 */
package com.jalretix.music.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.my.view.ViewHelper;
import com.zenvaria.lib.bluetooth.entities.BluetoothDeviceMusicSongEntity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceCardMusicManager;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceUsbMusicManager;
import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;
import com.jalretix.ui.m.musicbox.AlbumArtLoader;
import com.jalretix.ui.m.musicbox.EqualizerFragment;
import com.jalretix.ui.m.musicbox.MusicBoxController;

public class MusicPlayPage implements View.OnClickListener, TabPage {
	/**
	 * Not a tab: MusicBoxFragment compares against it to keep lastTab and the tab colours
	 * unchanged while this page is shown.
	 */
	public static int PAGE_ID = 1004;
	MusicBoxFragment owner = null;
	public View view = null; 
	private TextView songText =  null;
	private TextView albumText = null;
	private TextView artistText =  null;
	private ImageView playButton = null;
	private ImageView albumArt;
	private boolean active = false;
	private TextView timeStartText = null;
	private TextView timeEndText = null;
	private ImageView animationView = null;
	/**
	 * True while a drag on the progress bar is in progress (set by SeekBarListener);
	 * refreshProgress then leaves the bar's position alone.
	 */
	boolean seeking = false;
	private TextView voltageText;
	private View eqButton = null;
	private boolean pendingRefresh = false;
	private SeekBar volumeSeekBar;
	private ImageView volumeButton;
	private TextView volumeText;
	private SeekBar progressBar;
	/**
	 * Updated from the local player on each mode-0 refresh.
	 */
	private int currentIndex = 0;
	/**
	 * Created by EqualizerClickListener on first click and reused afterwards.
	 */
	EqualizerFragment equalizerDialog = null;
	/**
	 * A Handler built without a Looper uses the creating thread's looper, so refreshes run on that
	 * thread.
	 */
	Handler handler = new Handler(new RefreshCallback(this));

	public MusicPlayPage(MusicBoxFragment owner) {
		this.owner = owner;
		this.active = true;
	}
	
	@SuppressWarnings("deprecation")
	private void bindViews(View view) {	
		eqButton = view.findViewById(R.id.fmlauncher_eqset);
		albumArt = (ImageView) view.findViewById(R.id.fmlauncher_mp3_image);
		eqButton.setOnClickListener(new EqualizerClickListener(this));
		animationView = (ImageView) view.findViewById(R.id.fmlauncher_pinpux);
		animationView.setBackgroundResource(R.drawable.fmlauncher_music_pinpux);
		ViewHelper.bindClick(view, R.id.comm_title_left, owner);
		ViewHelper.bindClick(view, R.id.fmlauncher_music_pre, new PreviousClickListener(this));
		ViewHelper.bindClick(view, R.id.fmlauncher_music_play, new PlayClickListener(this));
		ViewHelper.bindClick(view, R.id.fmlauncher_music_next, new NextClickListener(this));
		songText = (TextView) view.findViewById(R.id.launcher_music_song_name);
		albumText = (TextView) view.findViewById(R.id.launcher_music_song_album);
		artistText = (TextView) view.findViewById(R.id.launcher_music_song_user);
		playButton = (ImageView) view.findViewById(R.id.fmlauncher_music_play);		
		timeStartText = (TextView) view.findViewById(R.id.fmlauncher_time_start);
		timeEndText = (TextView) view.findViewById(R.id.fmlauncher_time_end);
		progressBar = (SeekBar) view.findViewById(R.id.fmlauncher_progressbar);
		progressBar.setEnabled(false);		
		seeking = false;		
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		showSongInfo(owner.player.getCurrentSong());
		setPlaying(owner.player.isPlaying());
		updateEqButton();
		volumeButton = (ImageView) view.findViewById(R.id.fmlauncher_volum);
		volumeButton.setOnClickListener(new MuteClickListener(this));
		volumeText = (TextView) view.findViewById(R.id.fmlauncher_volumText);
		volumeSeekBar = (SeekBar) view.findViewById(R.id.fmlauncher_volumseekbar);
		volumeSeekBar.setMax(10);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}	

	/**
	 * Starts the animation only when it is stopped and stops it only when it is running, so
	 * repeated refresh calls do not restart it. The cast relies on the background set in
	 * bindViews.
	 */
	private void setAnimating(boolean value) {
		if (animationView != null) {
			AnimationDrawable animation = (AnimationDrawable) animationView
					.getBackground();
			if (animation != null) {
				if (value && !animation.isRunning()) {
					animation.stop();
					animation.start();
				} else if(!value && animation.isRunning()) {
					animation.stop();
				}
			}
		}
	}
	
	private void updateEqButton() {
		if (eqButton != null) {
			if (!owner.isMusicActive())
				eqButton.setVisibility(View.GONE);
			else {
				eqButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Does nothing unless the owner fragment is visible. Modes 1 and 2 read position and duration
	 * from the card or USB manager and format them as milliseconds; mode 1 returns early when
	 * there is no card manager. Mode 0 reads the local player, formats its values as seconds, and
	 * also refreshes the play button, animation, index, song texts and album art.
	 */
	final void refreshProgress() {
		int mode = 0;
		if (this.owner != null && this.owner.isVisible()) {
			MusicBoxController musicController = ((MainActivity)this.owner.getActivity()).musicController;
			if(musicController != null) {
				FmRadioManager player = musicController.getFmRadioManager();				
				if (player != null) {
					mode = player.getMode();	
					if(mode == 1) {
						BluetoothDeviceCardMusicManager card = player.getCardMusicManager();
						if (card == null)
							return;
						int curPlayTime = card.getCurrentSongCurrentPosition();
						int totalPlayTime = card.getCurrentSongDuration();
						if (timeStartText != null)
							timeStartText.setText(formatTime(curPlayTime, true));
						if (timeStartText != null)
							timeEndText.setText(formatTime(totalPlayTime, true));
						// Skipping this while seeking keeps the bar from jumping under the user's
						// finger.
						if (!seeking && progressBar != null) {
							progressBar.setMax(totalPlayTime);
							progressBar.setProgress(curPlayTime);
						}
					} 
					
					if(mode == 2) {												
						BluetoothDeviceUsbMusicManager usb = player
								.getUsbMusicManager();
						if (usb != null) {
							int curPlayTime = usb
									.getCurrentSongCurrentPosition();
							int totalPlayTime = usb.getCurrentSongDuration();
							if (timeStartText != null)
								timeStartText.setText(formatTime(curPlayTime,
										true));
							if (timeStartText != null)
								timeEndText.setText(formatTime(totalPlayTime,
										true));
							if (!seeking && progressBar != null) {
								progressBar.setMax(totalPlayTime);
								progressBar.setProgress(curPlayTime);
							}
						}
					} 
					else if (mode == 0) {
						int curPlayTime = musicController.localPlayer.getCurrentPosition();
						int totalPlayTime = musicController.localPlayer.getDuration();
						if (timeStartText != null)
							timeStartText.setText(formatTime(curPlayTime, false));
						if (timeEndText != null)
							timeEndText.setText(formatTime(totalPlayTime, false));
						if (!seeking && progressBar != null) {
							progressBar.setMax(totalPlayTime);
							progressBar.setProgress(curPlayTime);
						}
						boolean isPlaying = owner.localPlayer.isPlaying();				
						if (playButton != null) {
							playButton
									.setImageResource(isPlaying ? R.drawable.fmlauncher_music_pause_btn
											: R.drawable.fmlauncher_music_play_btn);
							setAnimating(isPlaying);
						}
						currentIndex = musicController.localPlayer.getCurrentIndex();
						Log.e("MusicPlayPage","nTabIndex="+mode);
						if (songText != null) {
							String sMusicName = musicController.localPlayer.getSongName();
							songText.setText(stripExtension(sMusicName));
							Log.e("MusicPlayPage","sMusicName="+sMusicName);
						}
						if(this.albumText != null) {
							String sAlbumName = musicController.localPlayer.getAlbumName();						
							this.albumText.setText(sAlbumName);
						}	
						if(this.artistText != null) {
							String sArtistName = musicController.localPlayer.getArtistName();												
							this.artistText.setText(sArtistName);
						}	
						if(albumArt != null) {
							String sPath = musicController.localPlayer.getSongPath();	
							Activity activity = this.owner.getActivity();
							// On false the default artwork is shown centered inside the view; on
							// true the loaded art is stretched to fill it.
							boolean isUpdata = AlbumArtLoader.load(activity, sPath,albumArt);
							if(!isUpdata) {
								albumArt.setImageResource(R.drawable.fmlauncher_music_songbg);	
								albumArt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);	
							}											
							else
								albumArt.setScaleType(ImageView.ScaleType.FIT_XY);
						}											
					} 
				}				
			}			
		}
	}
	
	@Override
	public int getPageId() {
		return PAGE_ID;
	}
	
	/**
	 * time is in milliseconds when inMillis is true, else in seconds, and it prints as two two-digit
	 * fields. Example: 125000 with true gives 125, which prints as "02:05". 6000 seconds gives
	 * "100:00".
	 */
	public String formatTime(int time, boolean inMillis) {
		int sec = inMillis ? time / 1000 : time;
		int minutes = sec / 60;
		int seconds = sec % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}
	
	/**
	 * Cuts at the last dot, so "song.mp3" gives "song". Null, one-character names, names with no
	 * dot and names whose only dot is first, such as ".mp3", come back unchanged.
	 */
	public String stripExtension(String filename) {
		if(filename != null && filename.length() > 1) {
			int k = filename.lastIndexOf(".");
			if(k > 0) {
				return filename.substring(0, k);
			}
		}
		return filename;
	}

	@Override
	public void onViewReady(View view) {
		// Reads this.view, not the argument; the two are the same when called from
		// MusicBoxFragment.showPage, which passes getView(). The first refresh follows 500 ms
		// later.
		voltageText = (TextView) this.view.findViewById(R.id.comm_title_voltage);
		bindViews(this.view);		
		handler.sendEmptyMessageDelayed(1, 500);		
	}

	public void showSongInfo(BluetoothDeviceMusicSongEntity song) {
		// nothing to show before the device reports a song
		if (song == null)
			return;
		if (songText != null) 
			songText.setText(stripExtension(song.getName()));
		if(albumText != null)
			albumText.setText(song.getAlbum());
		if(artistText != null)
			artistText.setText(song.getArtist());
		// Device songs always show the default artwork, centered inside the view.
		if(albumArt != null) {
			albumArt.setImageResource(R.drawable.fmlauncher_music_songbg);	
			albumArt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);	
		}
	}

	public void setPlaying(boolean isPlaying) {
		if (playButton != null) {
			playButton
					.setImageResource(isPlaying ? R.drawable.fmlauncher_music_pause_btn
							: R.drawable.fmlauncher_music_play_btn);
		}
		setAnimating(isPlaying);
	}

	public void onPlayModeChanged(int mode, boolean hasUsb) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void createView() {
		// Inflated with no parent; showPage attaches it to the body layout.
		view = owner.getActivity().getLayoutInflater()
				.inflate(R.layout.musicbox_play_layout, null);
	}

	@Override
	public void pause() {
		if(handler != null) {
			// Removes every pending refresh message, which ends the 500 ms loop.
			handler.removeMessages(1);
		}
	}

	@Override
	public void resume() {
		if(handler != null) {
			handler.sendEmptyMessageDelayed(1,500);
		}
	}
	/**
	 * Ignored until onViewReady has found the voltage label.
	 */
	public void showVoltage(String strVoltage) {
		if (owner != null && voltageText != null) {
			voltageText.setText(strVoltage);
		}
	}
	public void release() {
		// Once the view is dropped, getView returns null, so a later showPage would inflate and
		// bind a new view.
		view = null;
		setAnimating(false);
		active = false;
		if (handler != null) {
			handler.removeMessages(1);
		}
	}
	public void destroy() {
		release();
	}
}
