/*
 * Runs one device link in two stages: connect opens the IO link on the caller's thread and records
 * the device as connecting, then attach, posted to the main thread, builds a BluzManager, wires
 * its link-end and custom-command callbacks and starts verification. A valid verification answer
 * arriving through onReceive promotes the device to connected and hands the SDK's sub-managers to
 * the singleton music, radio, alarm and aux managers; later frames are dispatched by type.
 * disconnect undoes all of this and is the shared exit for failed checks, link loss and explicit
 * calls. The two device fields are guarded by this object's lock.
 */
package com.zenvaria.lib.bluetooth.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.BluzIOFactory;
import com.actions.ibluz.factory.IBluzIO;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.ota.updater.OTAUpdater;
import com.zenvaria.lib.bluetooth.broadcastreceivers.BluetoothDeviceBluetoothStatusBroadcastReceiver;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandManager;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$DeviceType;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$Type;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceCommandProtocol$Type$Feedback;
import com.zenvaria.lib.bluetooth.commands.BluetoothDeviceVerificationManager;
import com.zenvaria.lib.bluetooth.extend.devices.BluetoothDeviceFmSenderManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hub of the device library: the phone's Bluetooth, and the one connected device. A device counts
 * as connected once it has answered the verification handshake; then its players are handed to the
 * music, radio, alarm and line-in managers, and its replies are dispatched.
 */
public final class BluetoothDeviceManager implements BluzManagerData.OnHotplugChangedListener
{
  /**
   * Created by the first getInstance call and kept for the life of the process.
   */
  private static BluetoothDeviceManager sBluetoothDeviceManager;
  /** The device types this app drives. */
  private static final int[] DEVICE_TYPES = { BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER };

  private final Context mContext;
  /**
   * attach and the link-end handling are posted here so they run on the main thread.
   */
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  /**
   * Filled by DiscoveryReceiver and never cleared here, so devices found in earlier scans stay
   * listed.
   */
  private final List<BluetoothDevice> mDiscoveredDevices = new ArrayList<BluetoothDevice>();
  /**
   * Non-null from attach until disconnect; the same object is given to
   * BluetoothDeviceCommandManager for that span.
   */
  private BluzManager mBluzManager;
  private OTAUpdater mOTAUpdater;
  /**
   * Set by connect once the link opens; cleared when verification succeeds or disconnect runs.
   */
  private BluetoothDevice mConnectingDevice;
  /**
   * Set only by a matching verification answer; while it is null, onReceive acts on nothing but
   * verification frames.
   */
  private BluetoothDevice mConnectedDevice;
  private boolean mBluetoothOperationNotice;
  /**
   * Reset to 0 on each new connection and changed afterwards only by setMode.
   */
  private int mMode;
  private BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener mOnBluetoothDeviceBluetoothStatusChangedListener;
  private OnBluetoothDeviceHotplugChangedListener mOnBluetoothDeviceHotplugChangedListener;
  private OnBluetoothDeviceUsbMusicManagerReadyListener mOnBluetoothDeviceUsbMusicManagerReadyListener;
  private OnBluetoothDeviceConnectionChangedListener mOnBluetoothDeviceConnectionChangedListener;

  public interface OnBluetoothDeviceHotplugChangedListener
  {
    void onBluetoothDeviceCardPlugChanged(boolean plugged);

    void onBluetoothDeviceLineInPlugChanged(boolean plugged);

    void onBluetoothDeviceUhostPlugChanged(boolean plugged);
  }

  public interface OnBluetoothDeviceUsbMusicManagerReadyListener
  {
    void onBluetoothDeviceUsbMusicManagerReady();
  }

  /** The device's connection, and the voltage it reports (tenths of a volt). */
  public interface OnBluetoothDeviceConnectionChangedListener
  {
    void onBluetoothDeviceConnected(BluetoothDevice device);

    void onBluetoothDeviceDisconnected(BluetoothDevice device);

    void onBluetoothDeviceVoltageChanged(int voltage);

    /** 0 the phone's audio, 1 the card, 2 USB. */
    void onBluetoothDeviceModeChanged(int mode);
  }

  /**
   * Registered for ACTION_FOUND in the constructor, so results of startDiscovery collect in
   * mDiscoveredDevices.
   */
  private final BroadcastReceiver mDiscoveryReceiver = new DiscoveryReceiver();

  private final class DiscoveryReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      // A device found again in a later scan is kept once.
      if (device != null && !mDiscoveredDevices.contains(device)) {
        mDiscoveredDevices.add(device);
      }
    }
  }

  private BluetoothDeviceManager(Context context)
  {
    // Only the application context is kept, since this object lives as long as the process.
    mContext = context.getApplicationContext();
    // Both receivers are registered once, when the singleton is created.
    mContext.registerReceiver(new BluetoothDeviceBluetoothStatusBroadcastReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    mContext.registerReceiver(mDiscoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
  }

  /**
   * Synchronized so concurrent first calls create one instance; only the context from the first
   * call is used.
   */
  public static synchronized BluetoothDeviceManager getInstance(Context context)
  {
    if (sBluetoothDeviceManager == null) {
      sBluetoothDeviceManager = new BluetoothDeviceManager(context);
    }
    return sBluetoothDeviceManager;
  }

  public BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener getOnBluetoothDeviceBluetoothStatusListener()
  {
    return mOnBluetoothDeviceBluetoothStatusChangedListener;
  }

  public void setOnBluetoothDeviceBluetoothStatusListener(BluetoothDeviceManager$OnBluetoothDeviceBluetoothStatusChangedListener listener)
  {
    mOnBluetoothDeviceBluetoothStatusChangedListener = listener;
  }

  /** Whether "turning off" is reported too; off by default. */
  public boolean isBluetoothOperationNotice()
  {
    return mBluetoothOperationNotice;
  }

  public void setOnBluetoothDeviceHotplugChangedListener(OnBluetoothDeviceHotplugChangedListener listener)
  {
    mOnBluetoothDeviceHotplugChangedListener = listener;
  }

  public void setOnBluetoothDeviceUsbMusicManagerReadyListener(OnBluetoothDeviceUsbMusicManagerReadyListener listener)
  {
    mOnBluetoothDeviceUsbMusicManagerReadyListener = listener;
  }

  public void setOnBluetoothDeviceConnectionChangedListener(OnBluetoothDeviceConnectionChangedListener listener)
  {
    mOnBluetoothDeviceConnectionChangedListener = listener;
  }

  public BluetoothDeviceUsbMusicManager getBluetoothDeviceUsbMusicManager()
  {
    return BluetoothDeviceUsbMusicManager.getInstance();
  }

  public BluetoothDeviceCardMusicManager getBluetoothDeviceCardMusicManager()
  {
    return BluetoothDeviceCardMusicManager.getInstance();
  }

  public BluetoothDeviceRadioManager getBluetoothDeviceRadioManager()
  {
    return BluetoothDeviceRadioManager.getInstance();
  }

  public BluetoothDeviceAlarmManager getBluetoothDeviceAlarmManager()
  {
    return BluetoothDeviceAlarmManager.getInstance();
  }

  public BluetoothDeviceAuxManager getBluetoothDeviceAuxManager()
  {
    return BluetoothDeviceAuxManager.getInstance();
  }

  public boolean isBluetoothEnabled()
  {
    // getDefaultAdapter gives null on hardware without Bluetooth, which counts as disabled.
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null && adapter.isEnabled();
  }

  public void startDiscovery()
  {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter != null) {
      // Results arrive later through DiscoveryReceiver; getBluetoothDevices lists them only after
      // they come in.
      adapter.startDiscovery();
    }
  }

  /** The paired devices, then those found by discovery. */
  public List<BluetoothDevice> getBluetoothDevices()
  {
    List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter != null && adapter.getBondedDevices() != null) {
      devices.addAll(adapter.getBondedDevices());
    }
    // A device that is both paired and discovered appears once, at its paired position.
    for (BluetoothDevice device : mDiscoveredDevices) {
      if (!devices.contains(device)) {
        devices.add(device);
      }
    }
    return devices;
  }

  public BluetoothDevice getBluetoothDeviceConnected()
  {
    return mConnectedDevice;
  }

  /** The updater of the connected device's firmware, or null. */
  public OTAUpdater getOTAUpdater()
  {
    return mOTAUpdater;
  }

  /**
   * Opens the link to the device, from any thread; the handshake then runs on the main thread. True
   * when the device is connected, or its link is open and the handshake under way.
   */
  public boolean connect(BluetoothDevice device)
  {
    // The lock covers only the state check, so the blocking open below runs without holding it;
    // null gives false, a device already connected or connecting gives true.
    synchronized (this) {
      if (device == null || device.equals(mConnectedDevice) || device.equals(mConnectingDevice)) {
        return device != null;
      }
    }
    final IBluzIO io;
    try {
      // Opening may block; if it fails nothing has changed and false is returned.
      io = BluzIOFactory.open(device);
    } catch (IOException e) {
      return false;
    }
    synchronized (this) {
      mConnectingDevice = device;
    }
    // The caller gets true before verification has even started; the outcome is reported later
    // through the connection listener.
    mMainHandler.post(() -> attach(io));
    return true;
  }

  private void attach(IBluzIO io)
  {
    // A rejected device type ends the attempt through disconnect, which clears mConnectingDevice.
    if (!BluetoothDeviceCommandManager.isValidDeviceType(DEVICE_TYPES)) {
      disconnect(mConnectingDevice);
      return;
    }
    final BluzManager manager = new BluzManager(io);
    // Captured now so the link-end callback always refers to the device of this link.
    final BluetoothDevice device = mConnectingDevice;
    mBluzManager = manager;
    // The device switched off or out of range: the same way out as Bluetooth switched off.
    manager.getClient().setLinkEndListener(() -> mMainHandler.post(() -> {
      // A link-end from a manager already replaced by a newer attach does not tear down the newer
      // link.
      if (mBluzManager == manager) {
        disconnect(device);
      }
    }));
    // Every custom command from the device goes through onReceive.
    mBluzManager.setOnCustomCommandListener((key, arg1, arg2, data) -> onReceive(key, data));
    // The command manager is pointed at the new link before the verification is built and started.
    BluetoothDeviceCommandManager.setBluzManager(mBluzManager);
    BluetoothDeviceVerificationManager.build();
    BluetoothDeviceVerificationManager.verificate(mContext, DEVICE_TYPES);
  }

  /** A device frame: [13, length, device type, type, sub, data..., 14], padded by the link. */
  private void onReceive(int key, byte[] data)
  {
    // data[1] is the frame length; a buffer too short to hold it, or a length larger than what
    // arrived, drops the message.
    if (key != BluetoothDeviceCommandProtocol.COMMAND_KEY_RECEIVE || data == null || data.length < 2 || data[1] > data.length) {
      return;
    }
    // Cuts off the link's padding: 20 received bytes with data[1] = 8 give an 8-byte frame.
    byte[] frame = Arrays.copyOf(data, data[1]);
    if (!BluetoothDeviceCommandManager.isCommandValid(frame)) {
      return;
    }
    // Verification frames are handled while the device is still connecting; every other type needs
    // a connected device.
    if (frame[3] == BluetoothDeviceCommandProtocol$Type.VERIFICATION) {
      onVerificationAnswer(frame);
    } else if (mConnectedDevice == null) {
      return;
    } else if (frame[3] == BluetoothDeviceCommandProtocol$Type.FEEDBACK && frame[4] == BluetoothDeviceCommandProtocol$Type$Feedback.BLUETOOTH_DEVICE_VOLTAGE) {
      // A voltage frame is [13, 8, type, type, sub, high, low, 14]: high 0x00 and low 0x25 give
      // 37, which is 3.7 V.
      if (frame.length == 8 && mOnBluetoothDeviceConnectionChangedListener != null) {
        mOnBluetoothDeviceConnectionChangedListener.onBluetoothDeviceVoltageChanged(((frame[5] & 0xFF) << 8) | (frame[6] & 0xFF));
      }
    } else if (frame[2] == BluetoothDeviceCommandProtocol$DeviceType.FM_SENDER) {
      // Drops bytes 0 to 2 and the closing 14: an 8-byte frame passes its 4 bytes from index 3 to
      // index 6.
      BluetoothDeviceFmSenderManager.getInstance().setCommand(Arrays.copyOfRange(frame, 3, frame.length - 1));
    }
  }

  /** [13, 7, device type, 1, 1, value, 14]: the device must be of our type and know the rule. */
  private void onVerificationAnswer(byte[] frame)
  {
    // Ignored when no attempt is pending, so a repeated answer after connecting has no effect.
    if (mConnectingDevice == null || frame.length != 7) {
      return;
    }
    // Any mismatch of device type or verification value ends the attempt.
    if (frame[2] != DEVICE_TYPES[0] || !BluetoothDeviceCommandManager.isValidDeviceType(new int[] { frame[2] })
        || frame[5] != BluetoothDeviceVerificationManager.sVerificationValue) {
      disconnect(mConnectingDevice);
      return;
    }
    synchronized (this) {
      // Under the lock because connect reads both fields from other threads.
      mConnectedDevice = mConnectingDevice;
      mConnectingDevice = null;
    }
    // Each new connection starts in mode 0.
    mMode = 0;
    // The SDK's sub-managers are handed to the singletons only after verification, so they talk to
    // a verified device.
    BluetoothDeviceUsbMusicManager.getInstance().setIMusicManager(mBluzManager.getUsbMusicManager());
    BluetoothDeviceCardMusicManager.getInstance().setIMusicManager(mBluzManager.getCardMusicManager());
    BluetoothDeviceRadioManager.getInstance().setIRadioManager(mBluzManager.getRadioManager());
    BluetoothDeviceAlarmManager.getInstance().setIAlarmManager(mBluzManager.getAlarmManager());
    BluetoothDeviceAuxManager.getInstance().setIAuxManager(mBluzManager.getAuxManager());
    // A new updater per connection: it sends through the client's sendBytes, and the client passes
    // OTA replies to its onReceive.
    mOTAUpdater = new OTAUpdater(mContext, mBluzManager.getClient()::sendBytes);
    mBluzManager.getClient().setOtaListener(mOTAUpdater::onReceive);
    // Order of callbacks: USB music ready first, then hotplug forwarding is enabled, and the
    // connected callback comes last, once everything is wired.
    if (mOnBluetoothDeviceUsbMusicManagerReadyListener != null) {
      mOnBluetoothDeviceUsbMusicManagerReadyListener.onBluetoothDeviceUsbMusicManagerReady();
    }
    mBluzManager.setOnHotplugChangedListener(this);
    if (mOnBluetoothDeviceConnectionChangedListener != null) {
      mOnBluetoothDeviceConnectionChangedListener.onBluetoothDeviceConnected(mConnectedDevice);
    }
  }

  public void disconnect(BluetoothDevice device)
  {
    // Only the connected or connecting device is acted on; null and other devices are ignored.
    if (device == null || !(device.equals(mConnectedDevice) || device.equals(mConnectingDevice))) {
      return;
    }
    // Taken before the fields are cleared, since it decides whether a disconnect is reported.
    boolean wasConnected = device.equals(mConnectedDevice);
    // The command manager is detached before the link is released.
    BluetoothDeviceCommandManager.setBluzManager(null);
    if (mBluzManager != null) {
      // The hotplug listener is removed before release so this object stops receiving those events
      // from it.
      mBluzManager.setOnHotplugChangedListener(null);
      mBluzManager.release();
      mBluzManager = null;
    }
    if (mOTAUpdater != null) {
      mOTAUpdater.release();
      mOTAUpdater = null;
    }
    synchronized (this) {
      mConnectedDevice = null;
      mConnectingDevice = null;
    }
    // A failed verification is not reported, as that device never counted as connected.
    if (wasConnected && mOnBluetoothDeviceConnectionChangedListener != null) {
      mOnBluetoothDeviceConnectionChangedListener.onBluetoothDeviceDisconnected(device);
    }
  }

  /** 0 the phone's audio, 1 the card, 2 USB. */
  public void setMode(int mode)
  {
    // Ignored without a link; mMode and the listener change only after the command has been
    // issued.
    if (mBluzManager != null) {
      mBluzManager.setMode(mode);
      mMode = mode;
      if (mOnBluetoothDeviceConnectionChangedListener != null) {
        mOnBluetoothDeviceConnectionChangedListener.onBluetoothDeviceModeChanged(mode);
      }
    }
  }

  /** The mode last set on the connected device. */
  public int getMode()
  {
    return mMode;
  }

  /** 0 to 10. */
  public void setVolume(int volume)
  {
    // Ignored without a link.
    if (mBluzManager != null) {
      mBluzManager.setVolume(volume);
    }
  }

  public void switchMute()
  {
    if (mBluzManager != null) {
      mBluzManager.switchMute();
    }
  }

  /**
   * The three hotplug callbacks are forwarded from the SDK once onVerificationAnswer has
   * registered this object; they are dropped when no listener is set.
   */
  @Override
  public void onCardChanged(boolean plugged)
  {
    if (mOnBluetoothDeviceHotplugChangedListener != null) {
      mOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceCardPlugChanged(plugged);
    }
  }

  @Override
  public void onUhostChanged(boolean plugged)
  {
    if (mOnBluetoothDeviceHotplugChangedListener != null) {
      mOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceUhostPlugChanged(plugged);
    }
  }

  @Override
  public void onLineinChanged(boolean plugged)
  {
    if (mOnBluetoothDeviceHotplugChangedListener != null) {
      mOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceLineInPlugChanged(plugged);
    }
  }
}
