/*
 * Mirrors an alarm entry of the BluzManagerData library as a serializable object and converts it
 * in both directions. The static from methods copy every field of one AlarmEntry, or of each list
 * element in order, into new instances. The to method copies the fields back into a new
 * AlarmEntry. Each converter returns null for null input, and the setters let callers edit an
 * instance between the two conversions.
 */
package com.zenvaria.lib.bluetooth.entities;

import com.actions.ibluz.manager.BluzManagerData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAlarmEntity implements Serializable{
	/**
	 * Fixed serialization version; changing it makes previously serialized alarms fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 8356420285192339463L;
	private int hour;
	private int index;
	private int minute;
	/**
	 * Starts as seven false flags, but from and setRepeat replace the reference, so afterwards the
	 * array is whatever the library entry or caller supplied, at whatever length.
	 */
	private boolean[] repeat=new boolean[7];
	private int ringId;
	private int ringType;
	private boolean state;
	private String title;
	
	public static BluetoothDeviceAlarmEntity from(BluzManagerData.AlarmEntry entry)
	{
		if (entry != null)
		{
			BluetoothDeviceAlarmEntity result = new BluetoothDeviceAlarmEntity();
			result.hour = entry.hour;
			result.index = entry.index;
			result.minute = entry.minute;
			// Assigns the array reference, so this entity and the source entry share one array,
			// and a change to either one's flags shows in both.
			result.repeat = entry.repeat;
			result.ringId = entry.ringId;
			result.ringType = entry.ringType;
			result.state = entry.state;
			result.title = entry.title;
			
			return result;
		}
		
		return null;
	}
	
	public static List<BluetoothDeviceAlarmEntity> from(List<BluzManagerData.AlarmEntry> entries)
	{
		// Built before the null check; for a null list it is dropped and null is returned, while
		// an empty list yields an empty result.
		List<BluetoothDeviceAlarmEntity> result = new ArrayList<BluetoothDeviceAlarmEntity>();
		if (entries != null)
		{
			for (int i=0; i<entries.size(); i++)
			{
				BluetoothDeviceAlarmEntity each = new BluetoothDeviceAlarmEntity();
				each.hour = entries.get(i).hour;
				each.index = entries.get(i).index;
				each.minute = entries.get(i).minute;
				each.repeat = entries.get(i).repeat;
				each.ringId = entries.get(i).ringId;
				each.ringType = entries.get(i).ringType;
				each.state = entries.get(i).state;
				each.title = entries.get(i).title;
				
				result.add(each);
			}
			
			return result;
		}
		
		return null;
	}
	
	public static BluzManagerData.AlarmEntry to(BluetoothDeviceAlarmEntity entry)
	{
		if (entry != null)
		{
			BluzManagerData.AlarmEntry result = new BluzManagerData.AlarmEntry();
			result.hour = entry.hour;
			result.index = entry.index;
			result.minute = entry.minute;
			result.repeat = entry.repeat;
			result.ringId = entry.ringId;
			result.ringType = entry.ringType;
			result.state = entry.state;
			result.title = entry.title;
			
			return result;
		}
		
		return null;
	}
	
	public int getHour() {
		return hour;
	}

	public int getIndex() {
		return index;
	}

	public int getMinute() {
		return minute;
	}

	public boolean[] getRepeat() {
		return repeat;
	}

	public int getRingId() {
		return ringId;
	}

	public int getRingType() {
		return ringType;
	}
	
	public String getTitle() {
		return title;
	}

	public boolean isState() {
		return state;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setRepeat(boolean[] repeat) {
		this.repeat = repeat;
	}

	public void setRingId(int ringId) {
		this.ringId = ringId;
	}

	public void setRingType(int ringType) {
		this.ringType = ringType;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
