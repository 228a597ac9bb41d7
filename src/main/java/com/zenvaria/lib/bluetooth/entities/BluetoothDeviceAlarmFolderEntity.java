/*
 * Holds a folder entry from the BluzManagerData library, with its mode command, name and value, in
 * serializable form. The two from overloads copy those three fields out of one FolderEntry, or out
 * of each list element in order. Unlike the alarm entity, there is no conversion back.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAlarmFolderEntity implements Serializable{
	private static final long serialVersionUID = -2579133753692773601L;
	private int modeCommand;
	private String name;
	private int value;
	
	public static BluetoothDeviceAlarmFolderEntity from(BluzManagerData.FolderEntry entry)
	{
		if (entry != null)
		{
			BluetoothDeviceAlarmFolderEntity result = new BluetoothDeviceAlarmFolderEntity();
			result.modeCommand = entry.modeCommand;
			result.name = entry.name;
			result.value = entry.value;
			
			return result;
		}
		return null;
	}
	
	public static List<BluetoothDeviceAlarmFolderEntity> from(List<BluzManagerData.FolderEntry> entries)
	{
		// A null list returns null and discards this list, whereas an empty list returns an empty
		// one; a null element inside the list would throw a NullPointerException on
		// get(i).modeCommand.
		List<BluetoothDeviceAlarmFolderEntity> result = new ArrayList<BluetoothDeviceAlarmFolderEntity>();
		if (entries != null)
		{
			for (int i=0; i<entries.size(); i++)
			{
				BluetoothDeviceAlarmFolderEntity each = new BluetoothDeviceAlarmFolderEntity();
				each.modeCommand = entries.get(i).modeCommand;
				each.name = entries.get(i).name;
				each.value = entries.get(i).value;
				
				result.add(each);
			}
			
			return result;
		}
		return null;
	}

	public int getModeCommand() {
		return modeCommand;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
	
	public void setModeCommand(int modeCommand) {
		this.modeCommand = modeCommand;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
}
