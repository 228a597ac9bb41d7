/*
 * Serializable value holding a sub-child number, a flag for whether it is a group sub, and a name,
 * set through the constructor and changeable with setters.
 */
package com.zenvaria.lib.bluetooth.entities;

import java.io.Serializable;

/**
 * 蓝牙设备组子子信息实体
 */
public class BluetoothDeviceGroupSubInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These defaults are never observed, since the only constructor assigns all three fields.
	 */
	private int subChildNumber = 0;
	private boolean isGroupSub = false;
	private String name = "";

	public BluetoothDeviceGroupSubInfoEntity(int subChildNumber,
			boolean isGroupSub, String name) {
		this.subChildNumber = subChildNumber;
		this.isGroupSub = isGroupSub;
		this.name = name;
	}

	/**
	 * Static, so it returns the class constant, 1, without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getName() {
		return name;
	}

	public int getSubChildNumber() {
		return subChildNumber;
	}

	public boolean isGroupSub() {
		return isGroupSub;
	}

	public void setGroupSub(boolean isGroupSub) {
		this.isGroupSub = isGroupSub;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubChildNumber(int subChildNumber) {
		this.subChildNumber = subChildNumber;
	}

}
