/*
 * Stand-in for the online audio platform's SDK (com.ximalaya.ting.android.opensdk): the player. It plays
 * a list of tracks through android.media.MediaPlayer (the downloaded file when there is one, else the
 * track's play URL) and reports the status events. It never moves to another track by itself: the app
 * does that, on onSoundPlayComplete.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    public interface IConnectListener {
        void onConnected();
    }

    private static XmPlayerManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> adsListeners = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private List<Track> tracks = new ArrayList<>();
    private int index = -1;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playing;
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                if (position < duration) {
                    for (IXmPlayerStatusListener l : listeners) {
                        l.onPlayProgress(position, duration);
                    }
                }
                main.postDelayed(this, 1000);
            }
        }
    };

    private XmPlayerManager() {
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.stopPlayer();
            instance = null;
        }
    }

    /**
     * Both arguments are ignored and no notification is shown, unlike the real SDK, which uses
     * them for the notification of its player service.
     */
    public void init(int notificationId, Notification notification) {
    }

    /** The player is in this process, so it is connected at once. */
    public void setOnConnectedListerner(IConnectListener listener) {
        main.post(listener::onConnected);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners added here are never called in this stub, since it plays no advertisements; the
     * real player reports its ad events to them.
     */
    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        adsListeners.add(listener);
    }

    public void playList(List<Track> list, int startIndex) {
        tracks = new ArrayList<>(list);
        index = -1;
        play(startIndex);
    }

    public CommonTrackList getCommonTrackList() {
        return tracks.isEmpty() ? null : new CommonTrackList(tracks);
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlayMode(PlayMode mode) {
        playMode = mode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public boolean hasPreSound() {
        return playMode == PlayMode.PLAY_MODEL_LIST ? index > 0 : !tracks.isEmpty();
    }

    public boolean hasNextSound() {
        return playMode == PlayMode.PLAY_MODEL_LIST ? index < tracks.size() - 1 : !tracks.isEmpty();
    }

    public void playPre() {
        play(playMode == PlayMode.PLAY_MODEL_LIST ? index - 1 : neighbour());
    }

    public void playNext() {
        play(playMode == PlayMode.PLAY_MODEL_LIST ? index + 1 : neighbour());
    }

    /** Single loop plays the same track again, random any track. */
    private int neighbour() {
        return playMode == PlayMode.PLAY_MODEL_SINGLE_LOOP ? index : random.nextInt(tracks.size());
    }

    /** Plays the track at that place in the list. */
    public void play(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= tracks.size()) {
            return;
        }
        PlayableModel last = getCurrSound();
        stopPlayer();
        index = trackIndex;
        Track track = tracks.get(trackIndex);
        for (IXmPlayerStatusListener l : listeners) {
            l.onSoundSwitch(last, track);
        }
        String saved = track.getDownloadedSaveFilePath();
        String source = saved != null && new File(saved).isFile() ? saved : track.getPlayUrl();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundPrepared();
                l.onBufferProgress(100);
            }
            play();
        });
        player.setOnCompletionListener(mp -> {
            playing = false;
            main.removeCallbacks(progress);
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundPlayComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail("playback error " + what);
            return true;
        });
        try {
            player.setDataSource(source);
            for (IXmPlayerStatusListener l : listeners) {
                l.onBufferingStart();
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e.getMessage());
        }
    }

    private void fail(String message) {
        playing = false;
        for (IXmPlayerStatusListener l : listeners) {
            l.onError(new XmPlayerException(message));
        }
    }

    /** Starts or resumes the current track. */
    public void play() {
        if (player != null && prepared && !playing) {
            player.start();
            playing = true;
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayStart();
            }
            main.removeCallbacks(progress);
            main.postDelayed(progress, 1000);
        }
    }

    public void pause() {
        if (playing) {
            player.pause();
            playing = false;
            main.removeCallbacks(progress);
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayPause();
            }
        }
    }

    public void seekToByPercent(float percent) {
        if (player != null && prepared) {
            player.seekTo((int) (player.getDuration() * percent));
        }
    }

    private void stopPlayer() {
        main.removeCallbacks(progress);
        if (player != null) {
            boolean wasPlaying = playing;
            player.release();
            player = null;
            if (wasPlaying) {
                for (IXmPlayerStatusListener l : listeners) {
                    l.onPlayStop();
                }
            }
        }
        prepared = false;
        playing = false;
    }
}
