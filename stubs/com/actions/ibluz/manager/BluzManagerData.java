/*
 * Stand-in for the transmitter chip SDK's data types (com.actions.ibluz.manager): the entries its
 * players hand out and the listeners they call.
 */
package com.actions.ibluz.manager;

import java.util.List;

public class BluzManagerData {

    /** The song playing; it says whether it has lyrics. */
    public static class MusicEntry extends PListEntry {
        public boolean lyric;
    }

    public static class PListEntry {
        public String album;
        public String artist;
        public String genre;
        public String mimeType;
        public String name;
        public String title;
        public int index;
    }

    public static class AlarmEntry {
        public int hour;
        public int index;
        public int minute;
        public int ringId;
        public int ringType;
        public boolean[] repeat;
        public boolean state;
        public String title;
    }

    public static class FolderEntry {
        public int modeCommand;
        public String name;
        public int value;
    }

    public static class RingEntry {
        public int id;
        public String name;
        public int source;
    }

    public static class RadioEntry {
        public int channel;
        public String name;
    }

    public interface OnMusicUIChangedListener {
        void onLoopChanged(int loopMode);

        void onStateChanged(int playState);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    public interface OnPListEntryReadyListener {
        void onReady(List<PListEntry> list);
    }

    public interface OnLyricEntryReadyListener {
        void onReady(byte[] lyric);
    }

    public interface OnRadioUIChangedListener {
        void onBandChanged(int band);

        void onChannelChanged(int channel);

        void onStateChanged(int state);
    }

    public interface OnScanCompletionListener {
        void onCompletion(List<RadioEntry> list);
    }

    public interface OnAuxUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    /** The device's card slot, USB host and line-in. */
    public interface OnHotplugChangedListener {
        void onCardChanged(boolean plugged);

        void onUhostChanged(boolean plugged);

        void onLineinChanged(boolean plugged);
    }
}
