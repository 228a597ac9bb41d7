/*
 * Converts song data from the BluzManagerData library into a serializable entity and back. A
 * single MusicEntry is copied field by field, including the lyric flag. A list of PListEntry items
 * is copied element by element in order, and to builds a fresh PListEntry list from entities.
 * Every converter returns null for null input; otherwise it returns a new object or list, which is
 * empty when the input list is empty.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备歌曲实体
 */
public class BluetoothDeviceMusicSongEntity implements Serializable {
	private static final long serialVersionUID = -1086947730430076388L;
	private String album;
	private String artist;
	private String genre;
	private int index;
	private String mimeType;
	private String name;
	private String title;
	/**
	 * Set only by the single-entry from and by setLyric; the list conversions neither read nor
	 * write it, so entities built from a PListEntry list report false here.
	 */
	private boolean lyric;

	public static BluetoothDeviceMusicSongEntity from(
			BluzManagerData.MusicEntry entry) {
		if (entry != null) {
			BluetoothDeviceMusicSongEntity result = new BluetoothDeviceMusicSongEntity();

			result.album = entry.album;
			result.artist = entry.artist;
			result.genre = entry.genre;
			result.index = entry.index;
			result.mimeType = entry.mimeType;
			result.name = entry.name;
			result.title = entry.title;
			result.lyric = entry.lyric;

			return result;
		}
		return null;
	}

	/**
	 * 从音乐播放列表接口返回的PListEntry实体列表转换
	 */
	public static List<BluetoothDeviceMusicSongEntity> from(
			List<BluzManagerData.PListEntry> entries) {
		// Allocated before the null check, so a null list returns null and this list is discarded.
		List<BluetoothDeviceMusicSongEntity> result = new ArrayList<BluetoothDeviceMusicSongEntity>();

		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				BluetoothDeviceMusicSongEntity each = new BluetoothDeviceMusicSongEntity();

				each.album = entries.get(i).album;
				each.artist = entries.get(i).artist;
				each.genre = entries.get(i).genre;
				each.index = entries.get(i).index;
				each.mimeType = entries.get(i).mimeType;
				each.name = entries.get(i).name;
				each.title = entries.get(i).title;

				result.add(each);
			}

			return result;
		}

		return null;
	}

	/**
	 * 转换为PListEntry实体列表
	 */
	public static List<BluzManagerData.PListEntry> to(
			List<BluetoothDeviceMusicSongEntity> entries) {
		// Each entity gets its own new PListEntry, so the returned list shares no PListEntry
		// objects with any earlier conversion.
		List<BluzManagerData.PListEntry> result = new ArrayList<BluzManagerData.PListEntry>();
		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				BluzManagerData.PListEntry pListEntry = new BluzManagerData.PListEntry();

				pListEntry.album = entries.get(i).album;
				pListEntry.artist = entries.get(i).artist;
				pListEntry.genre = entries.get(i).genre;
				// Index is carried over unchanged in both directions, so a round trip from a
				// PListEntry list to entities and back keeps each item's index, album, artist,
				// genre, mime type, name and title.
				pListEntry.index = entries.get(i).index;
				pListEntry.mimeType = entries.get(i).mimeType;
				pListEntry.name = entries.get(i).name;
				pListEntry.title = entries.get(i).title;

				result.add(pListEntry);
			}

			return result;
		}

		return null;
	}

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public String getGenre() {
		return genre;
	}

	public int getIndex() {
		return index;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public boolean isLyric() {
		return lyric;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLyric(boolean lyric) {
		this.lyric = lyric;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
