/*
 * Drives a firmware update over a packet link: every outgoing command is built with CommandPacket
 * and handed to OnSendOtaDataListener, and answers come back through onReceive, which checks the
 * 16-byte header and dispatches on its key. startUpdate shakes the first part, and once the
 * machine reports the shake ready, a machine-state poll starts that repeats every 2 seconds until
 * a status answer cancels it. Each status answer then sends the next data packet, resends the same
 * one, shakes the next part, sends the finish command, or ends the run through OnUpdateListener.
 * The shakeSent flag, currentPartId and the PartSequencer carry the state between these steps.
 */
package com.actions.ibluz.ota.updater;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import bluz.protocol.ByteUtil;
import bluz.protocol.CommandPacket;

import part.PartManager;
import part.PartSequencer;

import util.ByteArrayReader;
import util.HexUtil;
import util.OtaPacketBuilder;

import java.util.List;

public class OTAUpdater implements OnReceiveOtaDataListener {

    public static final int PER_PACKAGE_SIZE = 512;

    /* update error codes*/
    public static final int ERROR_UNKNOWN = 0x99;
    /**
     * Codes for onUpdateError: shake states 3 and 4 give ERROR_FW_TOO_LARGE and ERROR_FW_MISMATCH,
     * status state 3 gives ERROR_PART_CHEKSUM_FAIL, and an exception while handling an answer
     * gives ERROR_UNKNOWN.
     */
    public static final int ERROR_FW_TOO_LARGE = 1;
    public static final int ERROR_FW_MISMATCH = 2;
    public static final int ERROR_VERSION_NAME_ILLEGAL = 3;
    public static final int ERROR_PART_CHEKSUM_FAIL = 4;
    /* packet commands*/
    private final int FW_VERSION_COMMAND = OtaPacketBuilder.commandCode(0x03, 112);
    private final int VERSION_ANSWER_COMMAND = OtaPacketBuilder.commandCode(0x05, 112);
    private final int SHAKE_COMMAND = OtaPacketBuilder.commandCode(0x04, 112);
    private final int SHAKE_STATUS_COMMAND = OtaPacketBuilder.commandCode(0x03, 114);
    private final int SHAKE_ANSWER_COMMAND = OtaPacketBuilder.commandCode(0x05, 114);
    private final int DATA_COMMAND = OtaPacketBuilder.commandCode(0x04, 113);
    private final int MACHINE_STATE_COMMAND = OtaPacketBuilder.commandCode(0x03, 113);
    private final int STATUS_ANSWER_COMMAND = OtaPacketBuilder.commandCode(0x05, 113);
    private final int FINISH_COMMAND = OtaPacketBuilder.commandCode(0x04, 116);
    private final int REBOOT_COMMAND = OtaPacketBuilder.commandCode(0x04, 114);
    private final int RESET_COMMAND = OtaPacketBuilder.commandCode(0x04, 115);
    private final int VRAM_COMMAND = OtaPacketBuilder.commandCode(0x04, 117);
    /**
     * Every packet this class sends goes out through onSend, and how it reaches the machine is up
     * to the listener.
     */
    OnSendOtaDataListener sendListener;
    private final Context context;
    private OnCheckFirmwareListener checkFirmwareListener;
    private PartSequencer partSequencer;
    private Handler handler;
    private OnUpdateListener updateListener;
    private short machinePid;
    private short machineVid;
    private char[] machineVersion;
    /**
     * True once a shake-ready answer has started polling for the current part. Status answers are
     * parsed only while it is set. It is cleared when moving to a new part, on completion or
     * checksum error, on an exception, and by suspendUpdate.
     */
    private boolean shakeSent;
    /**
     * The part last shaken, either by startUpdate or by advancing to the next part.
     */
    private byte currentPartId;
    /**
     * Calls checkMachineState, which posts this runnable again, so polling repeats every 2 seconds
     * until removeCallbacks drops it.
     */
    Runnable machineStateRunnable = new Runnable() {
        @Override
        public void run() {
            checkMachineState();
        }
    };

    public OTAUpdater(Context context, OnSendOtaDataListener listener) {
        this.context = context;
        this.sendListener = listener;
        // The Handler uses the Looper of the thread that builds this object, so the polling
        // runnable runs on that thread.
        handler = new Handler();
    }

    /**
     * check the current machine firmware version
     */
    private void requestFwVersion() {
        Log.i("OTAUpdater", "checkFWVersion");
        sendListener.onSend(CommandPacket.buildPacket(FW_VERSION_COMMAND, 0, 0, null));
    }

    private void setPartManagers(List<PartManager> partManagers) {
        // Each call replaces the sequencer, so every startUpdate begins with a new PartSequencer
        // built from that update's part managers.
        this.partSequencer = new PartSequencer(partManagers);
    }

    /**
     * handle the packet from the machine
     */
    private void handleReceive(byte[] data) {
        byte[] _data = new byte[0];
        short paramLen = 0;
        // Anything null or shorter than the 16-byte header is dropped without any callback.
        if (data == null || data.length < 16) {
            Log.i("OTAUpdater", "packet shorter than header");
            return;
        }
        Log.i("OTAUpdater", "onReceive " + HexUtil.toHex(data, data.length));
        short head = ByteArrayReader.readShort(data, 0);
        if (!OtaPacketBuilder.isValidHead(head)) {
            Log.i("OTAUpdater", "not ValidHead head" + head);
            return;
        }
        short hCrc = ByteArrayReader.readShort(data, 2);
        short key = ByteArrayReader.readShort(data, 4);
        if (!OtaPacketBuilder.isValidKey(key)) {
            Log.i("OTAUpdater", "not ValidKey key" + key);
            return;
        }
        // The header fields read here are each a short: head at 0, key at 4, total length at 6,
        // and two parameters at 8 and 12.
        paramLen = ByteUtil.readShort(data, 6);
        short param_p = ByteUtil.readShort(data, 8);
        short param_d = ByteUtil.readShort(data, 12);
        if (key != 20736 && key != 16640) {
            Log.v("OTAUpdater", "key:" + key);
        }
        // the payload follows the 16 byte header
        short dataLen = (short) (paramLen - 16);
        if (dataLen > data.length - 16) {
            Log.i("OTAUpdater", "payload length " + dataLen + " exceeds packet length " + data.length);
            return;
        }
        if (dataLen > 0) {
            _data = new byte[dataLen];
            for (int i = 0; i < _data.length; i++) {
                _data[i] = data[16 + i];
            }
        }

        try {
            // Any exception thrown while handling clears shakeSent and is reported once as
            // ERROR_UNKNOWN, provided an update listener is set.
            handleCommand(key, param_p, param_d, _data);
        } catch (Exception e) {
            e.printStackTrace();
            shakeSent = false;
            if (updateListener != null) {
                updateListener.onUpdateError(ERROR_UNKNOWN);
            }
        }
    }

    /**
     * send the shake packet of the given part and request the shake status
     */
    private void sendShakeFor(byte partId) {
        // The shake and the shake status request are always sent together, with the shake first.
        byte[] bytes = partSequencer.shakePacket(partId);
        sendShake(bytes);
        requestShakeStatus();
    }

    /**
     * @param key_head command key of the packet
     * @param key_p    first parameter of the packet
     * @param key_d    second parameter of the packet
     * @param data     payload of the packet
     */
    private void handleCommand(int key_head, int key_p, int key_d, byte[] data) {
        // Only the three answer keys are acted on, and any other key is only logged. Each branch
        // checks its payload length first and returns quietly if the payload is too short.
        if (key_head == VERSION_ANSWER_COMMAND) {
            Log.i("OTAUpdater", "keyAnsVersion length" + data.length);
            if (data.length < 8) {
                Log.i("OTAUpdater", "keyAnsVersion payload too short");
                return;
            }
            Log.i("OTAUpdater", "keyAnsVersion " + HexUtil.toHex(data, data.length));
            // The version answer payload holds pid at 0, vid at 2 and version characters from
            // offset 4. The version text goes to the listener set by getFirmWareVersion.
            machinePid = ByteUtil.readShort(data, 0);
            machineVid = ByteUtil.readShort(data, 2);
            machineVersion = ByteArrayReader.readChars(data, 4, 4);
            Log.i("OTAUpdater", "keyAnsVersion machinePID :" + machinePid + "machineVID :" + machineVid + "machineVersion :" + String.valueOf(machineVersion));
            checkFirmwareListener.onCheckFWVersionSuccess(String.valueOf(machineVersion));

        } else if (key_head == SHAKE_ANSWER_COMMAND) {
            Log.i("OTAUpdater", "keyAnsShake length " + data.length);
            if (data.length < 10) {
                Log.i("OTAUpdater", "keyAnsShake payload too short");
                return;
            }
            Log.i("OTAUpdater", "keyAnsShake " + HexUtil.toHex(data, data.length));
            // Only the state in byte 0 decides what happens next.
            byte shakeStateData = data[0];
            short toAddress = ByteUtil.readShort(data, 2);
            byte checkSize = data[8];
            byte deltaCheckSize = data[9];

            Log.i("OTAUpdater", "keyAnsShake shakeStateData :" + shakeStateData);

            switch (shakeStateData) {
                case 0:
                    // States 0 and 1 repeat the shake for the sequencer's first part, and states
                    // not listed here are ignored.
                    sendShakeFor(partSequencer.firstPartId());
                    break;
                case 1:
                    sendShakeFor(partSequencer.firstPartId());
                    break;
                case 2:
                    Log.i("OTAUpdater", "keyAnsShake :SHAKE_STATE_READY");
                    // The flag stops repeated ready answers from starting another poll, since each
                    // checkMachineState call posts one more runnable and sends one more state
                    // request.
                    if (!shakeSent) {
                        checkMachineState();
                        shakeSent = true;
                    }
                    break;
                case 3:
                    updateListener.onUpdateError(ERROR_FW_TOO_LARGE);
                    break;
                case 4:
                    updateListener.onUpdateError(ERROR_FW_MISMATCH);
                    break;
                case 5:
                    Log.i("OTAUpdater", "keyAnsShake :SHAKE_STATE_RESUME_BROKEN");
                    if (!shakeSent) {
                        checkMachineState();
                        shakeSent = true;
                    }
                    break;
            }

        } else if (key_head == STATUS_ANSWER_COMMAND) {
            // Every status answer cancels pending polls first, even while shakeSent is false, so a
            // status answer after suspendUpdate ends polling and is otherwise ignored.
            handler.removeCallbacks(machineStateRunnable);
            if (shakeSent) {
                Log.i("OTAUpdater", "keyAnsStatus length " + data.length);
                if (data.length < 12) {
                    Log.i("OTAUpdater", "keyAnsStatus payload too short");
                    return;
                }
                Log.i("OTAUpdater", "keyAnsStatus " + HexUtil.toHex(data, data.length));
                // The status payload holds pid, vid and version as in the version answer, the
                // package number at 8, the part id at 10 and the package state at 11.
                short pid = ByteUtil.readShort(data, 0);
                short vid = ByteUtil.readShort(data, 2);
                char[] version = ByteArrayReader.readChars(data, 4, 4);
                short dataPackageNum = ByteUtil.readShort(data, 8);
                byte partId = data[10];
                byte dataPackageState = data[11];
                Log.i("OTAUpdater", "keyAnsStatus PID :" + pid + " VID :" + vid + " Version :" + String.valueOf(version) + " dataPackageNum :" + dataPackageNum + " of " + partSequencer.packageCount(partId) + " partId: " + partId + " dataPackageState: " + dataPackageState);
                switch (dataPackageState) {
                    case 1:
                        updateListener.onUpdateProgress(dataPackageNum, partSequencer.packageCount(partId));
                        // With 10 packages, an acknowledged package 8 reports progress (8, 10),
                        // sends package 9 and keeps polling. An acknowledged package 9 is the
                        // part's last, so the run either finishes or moves on to the next part.
                        if (dataPackageNum < partSequencer.packageCount(partId) - 1) {
                            Log.i("OTAUpdater", "correct " + dataPackageNum + "send next");
                            sendData(partSequencer.dataPacket(partId, (short) (dataPackageNum + 1)));
                            checkMachineState();
                        } else {
                            // send next part or finish
                            if (partSequencer.isLastPart(partId)) {
                                Log.i("OTAUpdater", "last part ,send finish ");
                                // Polling continues after the finish command until a status answer
                                // arrives.
                                finishUpdate();
                                checkMachineState();
                            } else {
                                /* init next part*/
                                shakeSent = false;
                                Log.i("OTAUpdater", "not last part,shake next part  ");
                                currentPartId = partSequencer.nextPartId(partId);
                                sendShakeFor(currentPartId);
                            }
                        }
                        break;
                    case 0:
                        Log.i("OTAUpdater", "wrong " + dataPackageNum + "resend");
                        // State 0 sends the same package number again and keeps polling.
                        sendData(partSequencer.dataPacket(partId, dataPackageNum));
                        checkMachineState();
                        break;
                    case 2:
                        Log.i("OTAUpdater", "PACKAGE_STATE_COMPLETE_AND_REBOOT ");

                        shakeSent = false;
                        // No poll is rescheduled here, so after completion nothing more is sent
                        // unless startUpdate is called again.
                        partSequencer.markComplete();

                        updateListener.onUpdateComplete();
                        break;
                    case 3:
                        Log.i("OTAUpdater", "PACKAGE_STATE_ERROR_AND_RESET ");
                        // Nothing more is sent, because the retry was already removed above. A
                        // later startUpdate polls again once its shake is ready.
                        shakeSent = false;
                        updateListener.onUpdateError(ERROR_PART_CHEKSUM_FAIL);
                        break;
                }

            }

        } else {
            Log.i("OTAUpdater", "handleCommand not ota");
        }


    }


    // updater ---------------------------------------------------------------------------------------------

    private void requestShakeStatus() {
        Log.i("OTAUpdater", "checkShakeStatus");
        sendListener.onSend(CommandPacket.buildPacket(SHAKE_STATUS_COMMAND, 0, 0, null));
    }

    /**
     * @param data data packet of a part
     */
    private void sendData(byte[] data) {
        Log.i("OTAUpdater", "sendData " + HexUtil.toHex(data, data.length));
        sendListener.onSend(CommandPacket.buildPacket(DATA_COMMAND, 0, 0, data));
    }

    /**
     * check the status of machine for continue update process
     * the check is repeated after 2 seconds until the machine answers
     */
    final void checkMachineState() {
        Log.i("OTAUpdater", "checkMachineState");
        // Posting before sending means an answer delivered during onSend still finds this retry
        // and cancels it. If no answer arrives, the request repeats after 2 seconds.
        handler.postDelayed(machineStateRunnable, 2 * 1000);
        sendListener.onSend(CommandPacket.buildPacket(MACHINE_STATE_COMMAND, 0, 0, null));
    }

    /**
     * send the shake packet
     */
    private void sendShake(byte[] data) {
        Log.i("OTAUpdater", "shake " + HexUtil.toHex(data, data.length));
        Log.i("OTAUpdater", "shake all" + HexUtil.toHex(CommandPacket.buildPacket(SHAKE_COMMAND, 0, 0, data), CommandPacket.buildPacket(SHAKE_COMMAND, 0, 0, data).length));
        sendListener.onSend(CommandPacket.buildPacket(SHAKE_COMMAND, 0, 0, data));
    }

    /**
     * update finish
     */
    private void finishUpdate() {
        Log.i("OTAUpdater", "finishUpdate");
        sendListener.onSend(CommandPacket.buildPacket(FINISH_COMMAND, 0, 0, null));
    }

    private void sendVram(byte[] data) {
        sendListener.onSend(CommandPacket.buildPacket(VRAM_COMMAND, 0, 0, data));
    }

    private void sendReboot() {
        sendListener.onSend(CommandPacket.buildPacket(REBOOT_COMMAND, 0, 0, null));
    }

    private void sendReset() {
        sendListener.onSend(CommandPacket.buildPacket(RESET_COMMAND, 0, 0, null));
    }

    /**
     * API========================================================================================================================================
     */

    /**
     * get firmware version of the machine
     */
    public void getFirmWareVersion(OnCheckFirmwareListener listener) {
        // The listener is kept and also receives every later version answer.
        checkFirmwareListener = listener;
        requestFwVersion();
    }

    @Override
    public void onReceive(byte[] data) {
        handleReceive(data);
    }

    /**
     * release the related resources
     */
    public void release() {
        // This only cancels pending polls: listeners and flags are left as they are, and later
        // answers are still handled.
        handler.removeCallbacks(machineStateRunnable);
    }

    /**
     * reset the machine data
     */
    public void resetMachineData() {
        sendReset();
    }

    /**
     * start the update process
     * after suspend, should call the method to restart update
     */
    public void startUpdate(Update update) {
        Log.d("OTAUpdater", "startUpdate() called with: " + " listener = [" + update.getListener() + "]");
        // The sequencer must exist before firstPartId is asked for, and the update listener must
        // be set before the shake, since answers to the shake can report errors through it.
        setPartManagers(update.getPartManagers());
        // start from the First Part
        currentPartId = partSequencer.firstPartId();
        updateListener = update.getListener();
        sendShakeFor(currentPartId);
    }

    /**
     * suspend the update process
     * next time, should call startUpdate to start the update
     */
    public void suspendUpdate() {
        Log.d("OTAUpdater", "suspendUpdate() called with: ");

        // Only the flag is cleared: a pending poll still fires, and the next status answer cancels
        // polling and is ignored, so startUpdate must shake again to continue.
        shakeSent = false;
    }
    
    public void updateVram(byte[] data) {
        sendVram(data);
    }

    public void confirmUpdateAndReboot() {
        sendReboot();
    }

}
