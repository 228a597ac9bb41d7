/*
 * Shows the device voltage in a title TextView. onResume starts one polling chain on handler,
 * VoltageFragmentCallback updates the label and re-queues it, and onDestroyView removes the
 * pending message.
 */
package com.hk.galraria.voip;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.galraria.ztb.R;
import com.jalretix.bluetooth.callbacks.FmRadioManager;

public class VoltageFragment extends Fragment{

	private boolean polling = false;
	public Handler handler = new Handler(new VoltageFragmentCallback(this));
	/**
	 * The visibility used whenever the label is hidden; setHiddenVisibility can change it, for
	 * example to View.GONE.
	 */
	int hiddenVisibility = View.INVISIBLE;
	
	/**
	 * 更新电压显示
	 */
	void updateVoltageText(boolean mayvoltage){
		// Skips the update when the fragment has no host or no view yet.
		if (getActivity() == null || this.getView() == null) {
			return;
		}
		
		View voltage = this.getView().findViewById(R.id.comm_title_voltage);
		if (voltage == null || !(voltage instanceof TextView))
			return;
		TextView tView = (TextView)voltage;
		if (mayvoltage) {
			int vTenth = FmRadioManager.getVoltage();
			if (vTenth > 0) {
				// The reading is printed as units and tenths, e.g. 125 becomes "12.5V" and 240
				// becomes "24.0V". Zero or negative readings hide the label.
				String text = String.format("%d.%dV", vTenth / 10, vTenth % 10);
				
				if (!TextUtils.isEmpty(text)) {
					tView.setText(text);
					// White covers 116–148 and 232–330 inclusive, i.e. 11.6–14.8V and 23.2–33.0V.
					// Any other reading, such as 150 (15.0V), is shown in red.
					if ((vTenth <= 148 && vTenth >= 116) || vTenth >= 232 && vTenth <= 330)
						tView.setTextColor(Color.rgb(255, 255, 255));
					else
						tView.setTextColor(Color.rgb(255, 0, 0));
					tView.setVisibility(View.VISIBLE);
				}
				else{
					tView.setVisibility(hiddenVisibility);	
				}
			}
			else{
				tView.setVisibility(hiddenVisibility);
			}	
		}
		else
		{
			tView.setVisibility(hiddenVisibility);
		}
	}
	
	public void setHiddenVisibility (int visibility)
	{
		this.hiddenVisibility = visibility;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the queued message stops the callback from touching a fragment whose view is
		// gone. Clearing the flag lets the next onResume restart polling.
		if (polling) {
			handler.removeMessages(0);
		}
		polling = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag keeps a second resume from starting a parallel chain, which would double the
		// update rate.
		if (!polling) {
			polling = true;
			handler.sendEmptyMessage(0);
		}
	} 

}
