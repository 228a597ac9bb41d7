/*
 * Drives a polling loop on a Handler whose messages go to PollHandlerCallback. startPolling clears
 * pending messages 0 and 1 and sends 0 at once; stopPolling clears both. queryCardId checks the
 * device's binding through the user session. When no user is logged in, it instead schedules
 * message 1 for five seconds later.
 */
package com.jalretix.music.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.hk.galraria.voip.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayController {
    MainActivity activity;
    ResultListener bluetoothHost;
    String cardId;
    private BluetoothDevice device;
    int retryCount = 0;
    boolean loading = false;
    boolean connected = false;
    Handler handler = new Handler(new PollHandlerCallback(this));
    int position = 0;

    public MusicPlayController(MainActivity activity, ResultListener listener) {
        this.activity = activity;
        this.bluetoothHost = listener;
    }

    /**
     * Asks the user session for data through an HfcDataCallback; the result is always true.
     */
    final boolean requestDevice() {
        activity.userSession.requestHfcData(new HfcDataCallback(this));
        return true;
    }

    final void queryCardId() {
        if (!activity.userSession.isLoggedIn()) {
            this.handler.sendEmptyMessageDelayed(1, 5000);
            return;
        }
        // setDevice must have been called first, since the device address is read directly.
        activity.userSession.checkBinding(this.device.getAddress(), this.cardId, new BindCheckCallback(this));
    }

    /**
     * Returns the "cardId" field of a JSON response, or an empty string when the field is missing
     * or the text is not valid JSON.
     */
    protected String parseCardId(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String cardId = json.optString("cardId", "");
            return cardId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void startPolling() {
        this.loading = true;
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(0);
        // Position and retry count restart at 0 on every start.
        this.position = 0;
        this.retryCount = 0;
    }

    public void stopPolling() {
        this.loading = false;
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
    }
}
