/*
 * Runs the controller's polling steps on its handler: message 0 requests the device, and message 1
 * queries the card id. Messages are ignored while controller.loading is false, which ends any
 * pending retry chain.
 */
package com.jalretix.music.ui;

import android.os.Handler;
import android.os.Message;

class PollHandlerCallback
    implements Handler.Callback
{

    private final MusicPlayController controller;

    PollHandlerCallback(MusicPlayController musicplaycontroller)
    {
        this.controller = musicplaycontroller;
    }

	@Override
	public boolean handleMessage(Message message) {
			   if(!controller.loading) 
				   return false;
			   
			   int i = message.what;
			   
			   if(i == 0)
				   controller.requestDevice();
			   else if(i == 1)
			   {
				   // Both queues are cleared first, so no stale device request or second query
				   // follows this card-id query.
				   controller.handler.removeMessages(0);
                   controller.handler.removeMessages(1);
                   controller.queryCardId();
			   }
			   
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
	}

}
