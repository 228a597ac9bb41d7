/*
 * Base activity that shows the device voltage in its title TextView. onResume starts one polling
 * chain on handler, VoltageActivityCallback updates the label and re-queues itself, and onDestroy
 * removes the pending message.
 */
package com.hk.galraria.voip;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;

public class voltageBaseAcitivty extends FragmentActivity{

	private boolean polling = false;
	/**
	 * The handler is created on the main thread with the activity, so each poll runs on the UI
	 * thread.
	 */
	public Handler handler = new Handler(new VoltageActivityCallback(this));
	
	
	/**
	 * 更新电压显示
	 */
	@SuppressLint("DefaultLocale")
	void updateVoltageText(boolean mayvoltage){
		View voltage = this.findViewById(R.id.comm_title_voltage);
		if (voltage == null || !(voltage instanceof TextView))
			return;
		TextView tView = (TextView)voltage;
		if (mayvoltage) {
			int vTenth = FmRadioManager.getVoltage();
			if (vTenth > 0) {
				// The reading is printed as units and tenths, e.g. 125 becomes "12.5V". Zero or
				// negative readings hide the label.
				String text = String.format("%d.%dV", vTenth / 10, vTenth % 10);
				
				if (!TextUtils.isEmpty(text)) {
					tView.setText(text);
					// White covers 11.6–14.8V and 23.2–33.0V inclusive. Any other reading, such as
					// 100 (10.0V), is shown in red.
					if ((vTenth <= 148 && vTenth >= 116) || vTenth >= 232 && vTenth <= 330)
						tView.setTextColor(Color.rgb(255, 255, 255));
					else
						tView.setTextColor(Color.rgb(255, 0, 0));
					tView.setVisibility(View.VISIBLE);
				}
				else{
					// Unlike VoltageFragment, the hidden state here is always INVISIBLE, so the
					// label keeps its space.
					tView.setVisibility(View.INVISIBLE);	
				}
			}
			else{
				tView.setVisibility(View.INVISIBLE);
			}	
		}
		else
		{
			tView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 判定蓝牙是否已开启
	 */
	public boolean isBluetoothEnabled(){
		//检测蓝牙是否已开启
		boolean bT_isEnabled = false;
		// A device without Bluetooth has no default adapter, and this then reports false.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null)
		{
			if (bluetoothAdapter.isEnabled()) {
				bT_isEnabled = true;
			}
		}
		return bT_isEnabled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Polling keeps running while the activity is paused and stops only here.
		if (polling) {
			handler.removeMessages(0);
		}
		polling = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag keeps repeated resumes from starting extra polling chains.
		if (!polling) {
			polling = true;
			handler.sendEmptyMessage(0);
		}
	} 

}
