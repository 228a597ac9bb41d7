/*
 * A mutable holder for one song's fields, filled only through its setters. Nothing is set when it
 * is built, so the index is 0 and every string is null until assigned.
 */
package com.jalretix.ui.m.musicbox;

/**
 * One song of a list: the phone's own music (with its file path) or the device's card/USB songs.
 */
public class SongItem {
	private int index;
	private String name;
	private String album;
	private String detail;
	private String path;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
