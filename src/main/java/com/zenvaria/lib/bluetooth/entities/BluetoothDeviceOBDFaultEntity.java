/*
 * Serializable pair of a times string and a fault code string, both set by its constructor.
 */
package com.zenvaria.lib.bluetooth.entities;

import java.io.Serializable;

/**
 * 蓝牙设备故障码实体
 */
public class BluetoothDeviceOBDFaultEntity implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
	 * removing members changes it.
	 */
	private String times;
	private String faultCode;

	public BluetoothDeviceOBDFaultEntity(String times, String faultCode) {
		this.times = times;
		this.faultCode = faultCode;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getTimes() {
		return times;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	public void setTimes(String times) {
		this.times = times;
	}

}
