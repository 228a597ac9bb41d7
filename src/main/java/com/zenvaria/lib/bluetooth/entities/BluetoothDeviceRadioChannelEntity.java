/*
 * Turns the radio channel list reported by the device SDK into entries that can be serialized, one
 * per SDK entry in the same order.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable copy of the SDK RadioEntry; channel and name are copied unchanged.
 */
public class BluetoothDeviceRadioChannelEntity implements Serializable {
	/**
	 * Fixed, so entries serialized earlier can still be read while the fields stay the same.
	 */
	private static final long serialVersionUID = 2260185104823317211L;
	private int channel;
	private String name;

	/**
	 * A null list returns null.
	 */
	public static List<BluetoothDeviceRadioChannelEntity> from(List<BluzManagerData.RadioEntry> entries) {
		if (entries == null) {
			return null;
		}
		// A new list on every call; an empty input list gives an empty result.
		List<BluetoothDeviceRadioChannelEntity> result = new ArrayList<BluetoothDeviceRadioChannelEntity>();
		for (BluzManagerData.RadioEntry entry : entries) {
			BluetoothDeviceRadioChannelEntity each = new BluetoothDeviceRadioChannelEntity();
			each.channel = entry.channel;
			each.name = entry.name;
			result.add(each);
		}
		return result;
	}

}
