package com.jalretix.bluetooth.callbacks;

/**
 * The app's view of the connected transmitter. The connection flag and the last voltage the device
 * reported are process-wide: the voltage polls of every screen read them.
 */
public class FmRadioManager {

    /** Tenths of a volt; 0 until the device reports. */
    private static volatile int voltage;
    private static volatile boolean connected;

    public static int getVoltage() {
        return voltage;
    }

    public static void setVoltage(int tenths) {
        voltage = tenths;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }
}
