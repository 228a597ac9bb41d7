/*
 * Handles the reply to the device request that yields the card id. On success with a non-empty id,
 * it drops any queued device requests and posts message 1, so PollHandlerCallback starts the bind
 * query. With an empty id, it reports not connected. On failure it retries through message 0 every
 * second until retryCount passes 5.
 */
package com.jalretix.music.ui;

import android.text.TextUtils;
import android.util.Log;

class HfcDataCallback implements com.android.request.RequestListener
{

    private final MusicPlayController controller;

    HfcDataCallback(MusicPlayController musicplaycontroller)
    {
        this.controller = musicplaycontroller;
    }

	@Override
	public void onResult(boolean bSuccess, int paramInt, String paramString1,
			String paramString2) {
        Log.e("HFC", (new StringBuilder("DATA=")).append(paramString2).toString());
        if(bSuccess)
        {
            // parseCardId decides the id, and an empty or null result is treated as no card.
            controller.cardId = controller.parseCardId(paramString2);
            if(TextUtils.isEmpty(controller.cardId))
            {
            	controller.handler.removeMessages(0);
            	controller.connected = false;
            	controller.bluetoothHost.onResult(controller.cardId, false);
            } else
            {
            	controller.handler.removeMessages(0);
            	controller.handler.sendEmptyMessage(1);
            }
        } else
        if(controller.retryCount > 5)
        {
            if(controller.bluetoothHost != null)
            {
                controller.connected = false;
                controller.bluetoothHost.onResult(controller.cardId, false);
            }
        } else
        {
            // Only failures with a code other than -1 and a non-null body raise the count; other
            // failures retry without raising it.
            if(paramInt != -1 && paramString2 != null)
            {
            	controller.retryCount++;
            }
            // Queued 0 messages are cleared first, so at most one retry is pending.
            if(controller.handler.hasMessages(0))
                controller.handler.removeMessages(0);
            controller.handler.sendEmptyMessageDelayed(0, 1000L);
        }
	
		
	}

	@Override
	public void onStartRequst() {
		
	}
}
