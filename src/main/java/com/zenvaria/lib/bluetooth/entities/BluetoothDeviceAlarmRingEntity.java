/*
 * Copies a ring entry of the BluzManagerData library, with its id, name and source, into a
 * serializable object, either one entry at a time or a whole list in order. Both from overloads
 * return null when given null, and no method converts back into a RingEntry.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAlarmRingEntity implements Serializable{
	private static final long serialVersionUID = 5433542793581018498L;
	private int id;
	private String name;
	private int source;
	
	public static BluetoothDeviceAlarmRingEntity from(BluzManagerData.RingEntry entry)
	{
		if (entry != null)
		{
			BluetoothDeviceAlarmRingEntity result = new BluetoothDeviceAlarmRingEntity();
			result.id = entry.id;
			result.name = entry.name;
			result.source = entry.source;
			
			return result;
		}
		return null;
	}
	
	public static List<BluetoothDeviceAlarmRingEntity> from(List<BluzManagerData.RingEntry> entries)
	{
		// The result keeps the input order, with element i of the input becoming element i here;
		// the list conversion does not reuse the single-entry from, so a field added to one must
		// be added to both.
		List<BluetoothDeviceAlarmRingEntity> result = new ArrayList<BluetoothDeviceAlarmRingEntity>();
		if (entries != null)
		{
			for (int i=0; i<entries.size(); i++)
			{
				BluetoothDeviceAlarmRingEntity each = new BluetoothDeviceAlarmRingEntity();
				each.id = entries.get(i).id;
				each.name = entries.get(i).name;
				each.source = entries.get(i).source;
				
				result.add(each);
			}
			
			return result;
		}
		return null;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	public int getSource() {
		return source;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setSource(int source) {
		this.source = source;
	}
}
