/*
 * Handles the reply to the bind check that MusicPlayController sends once it has a card id, and
 * reports the bound state to the controller's bluetoothHost. Failed attempts are counted in
 * controller.position. Each retry is message 1 on the controller's handler, which
 * PollHandlerCallback turns into another queryCardId.
 */
package com.jalretix.music.ui;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class BindCheckCallback
    implements com.android.request.RequestListener
{

    private final MusicPlayController controller;

    /**
     * True only when the JSON field checkBind equals 1. A missing field reads as 0, and
     * unparseable text counts as not bound.
     */
    private boolean isBound(String s)
    {
        boolean flag;
        try
        {
            flag = (new JSONObject(s)).optInt("checkBind", 0) == 1;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    BindCheckCallback(MusicPlayController musicplaycontroller)
    {
        this.controller = musicplaycontroller;
        
    }

	@Override
	public void onResult(boolean bSuccess, int paramInt, String paramString1,
			String paramString2) {
        Log.e("HFC", (new StringBuilder("DATA1=")).append(paramString2).toString());
        Log.e("HFC", (new StringBuilder("bSucess=")).append(bSuccess).toString());
        if(bSuccess)
        {
            // Resets the counter so a later failure starts counting from zero.
            controller.position = 0;
            boolean flag = isBound(paramString2);
            controller.connected = flag;
            controller.bluetoothHost.onResult(controller.cardId, flag);
        } else
        {
            // Only failures with a code other than -1 while the device is connected are counted;
            // any other failure resets the count, and a retry is then always scheduled.
            if(paramInt != -1 && controller.activity.isDeviceConnected())
            	controller.position++;
            else
            	controller.position = 0;
            // Example: the first two counted failures each retry after 5000 ms, and the third
            // raises position to 3 and stops rescheduling.
            if(controller.position < 3)
            	controller.handler.sendEmptyMessageDelayed(1, 5000L);
        }
		
	}

	@Override
	public void onStartRequst() {
		
	}
}
