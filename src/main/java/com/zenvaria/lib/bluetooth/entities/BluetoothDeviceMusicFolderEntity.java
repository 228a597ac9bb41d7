/*
 * Serializable copy of a BluzManagerData folder entry on the music side, with the same three
 * fields as the alarm folder entity. Only a list conversion exists: each FolderEntry is copied in
 * order into a new instance, and a null list yields null rather than an empty list.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceMusicFolderEntity implements Serializable{
	private static final long serialVersionUID = -7103929395273386859L;
	private int modeCommand;
	private String name;
	private int value;
	
	public static List<BluetoothDeviceMusicFolderEntity> from(List<BluzManagerData.FolderEntry> entries)
	{
		// For an empty input the loop does not run and this empty list is returned.
		List<BluetoothDeviceMusicFolderEntity> result = new ArrayList<BluetoothDeviceMusicFolderEntity>();
		if (entries != null)
		{
			for (int i=0; i<entries.size(); i++)
			{
				BluetoothDeviceMusicFolderEntity each = new BluetoothDeviceMusicFolderEntity();
				each.value = entries.get(i).value;
				each.modeCommand = entries.get(i).modeCommand;
				each.name = entries.get(i).name;
				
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
