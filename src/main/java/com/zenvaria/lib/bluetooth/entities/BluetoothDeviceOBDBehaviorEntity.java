/*
 * Serializable value pairing a times string with a warning code and an integer value, all given to
 * the sole constructor and editable through setters.
 */
package com.zenvaria.lib.bluetooth.entities;

import java.io.Serializable;

/**
 * 蓝牙设备OBD车辆情况/训练结果
 */
public class BluetoothDeviceOBDBehaviorEntity implements Serializable {
	/**
	 * Version 1; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String times;
	private int warnCode;
	private int value;

	public BluetoothDeviceOBDBehaviorEntity(String times, int warnCode,
			int value) {
		this.times = times;
		this.warnCode = warnCode;
		this.value = value;
	}

	public String getTimes() {
		return times;
	}

	public int getValue() {
		return value;
	}

	public int getWarnCode() {
		return warnCode;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setWarnCode(int warnCode) {
		this.warnCode = warnCode;
	}

}
