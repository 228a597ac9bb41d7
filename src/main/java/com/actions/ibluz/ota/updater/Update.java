package com.actions.ibluz.ota.updater;

import android.util.Log;

import com.actions.ibluz.ota.data.xml.XmlPartConfig;
import com.actions.ibluz.ota.data.xml.XmlPartParam;
import com.actions.ibluz.ota.data.xml.XmlPartSub;

import part.FilePartManager;
import part.FirmwarePartManager;
import part.PartManager;

import util.HexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update is created by Update.Builder
 * the builder supports to add file, firmware and custom part manager
 * add the file with part, if u want to update some normal files
 * add the firmware means u will update the system firmware of the machine
 * custom part manager is for updating some special files
 */
public final class Update {

    /**
     * Returned by getFileVersion when the update holds no FirmwarePartManager.
     */
    public static final String NORMAL_PART = "普通分区";
    private final List<PartManager> partManagers;
    private final OnUpdateListener listener;

    Update(OnUpdateListener l, List<PartManager> pm) {
        listener = l;
        partManagers = pm;
    }

    /**
     * The version of the first FirmwarePartManager in list order wins.
     */
    public String getFileVersion() {
        String version = NORMAL_PART;
        for (PartManager pm : partManagers) {
            if (pm instanceof FirmwarePartManager) {
                version = ((FirmwarePartManager) pm).getVersion();
                break;
            }
        }
        return version;
    }

    protected OnUpdateListener getListener() {
        return listener;
    }

    protected List<PartManager> getPartManagers() {
        return partManagers;
    }

    /**
     * Update Builder, method to create Update
     * u can add file with specific given part id
     * u can add firmware
     * u can add a custom partmanger of ur devices
     */
    public static class Builder {

        /**
         * Keyed by part id, so a second file for the same id replaces the first.
         */
        private HashMap<Byte, String> partFiles = new HashMap<>();
        private String firmwarePath;
        private OnUpdateListener listener;
        private UpdatePartConfig partConfig;
        /* default part managers*/
        private List<PartManager> partManagers = new ArrayList<>();
        /* custom part managers*/
        private List<PartManager> customPartManagers = new ArrayList<>();

        public Builder() {
        }

        /**
         * add file to builder
         * one part id can only be set for one file
         * if one part has multiple files
         * combine the files into one with {@link FilePartGenerator}
         */
        public Builder addFile(byte which, String fileLocation) {
            HexUtil.checkNotNull(fileLocation, "filePath == null");
            File file = new File(fileLocation);
            if (!file.exists()) throw new IllegalArgumentException("file not exists");
            partFiles.put(HexUtil.checkNotNull(which, "partId == null"), fileLocation);
            return this;
        }

        /**
         * add firmware with the given fileLocation
         */
        public Builder addFirmware(String fileLocation) {
            HexUtil.checkNotNull(fileLocation, "firmwarePath ==null");
            File file = new File(fileLocation);
            if (!file.exists()) throw new IllegalArgumentException("firmware not exists");
            firmwarePath = fileLocation;
            return this;
        }

        /**
         * add a custom part manager
         * u can custom the update process for your device
         */
        public Builder addPartManager(PartManager partManager) {
            customPartManagers.add(HexUtil.checkNotNull(partManager, "partManager == null"));
            return this;
        }

        /**
         * build the result update
         * and register the custom part managers
         */
        public Update build() {
            if (firmwarePath == null && partFiles.isEmpty() && customPartManagers.isEmpty())
                throw new NullPointerException("Nothing to update.");
            /*check the legality of the file parts*/
            if (partConfig == null) {
                List<XmlPartConfig> parts = new ArrayList<>();
                /* build a part for brec*/
                XmlPartParam partParam01 = new XmlPartParam(1, "0x10000");
                XmlPartConfig part1 = new XmlPartConfig("brec是第一分区，允许最大大小64KB", 0x1, partParam01, null);
                /* build a part for lfi*/
                XmlPartParam partParam02 = new XmlPartParam(1, "0x200000");
                XmlPartConfig part2 = new XmlPartConfig("lfi是第二个分区，允许最大大小2M", 0x2, partParam02, null);
                /* build a part for first media*/
                XmlPartParam partParam03 = new XmlPartParam(1, "0x100000");
                XmlPartSub partSub1 = new XmlPartSub("alarm1.mp3");
                List<XmlPartSub> xmlPartSubs1 = new ArrayList<>();
                xmlPartSubs1.add(partSub1);
                XmlPartConfig part3 = new XmlPartConfig("第一个数据分区，允许最大大小1M", 0x10, partParam03, xmlPartSubs1);
                /* build a part for second media*/
                XmlPartParam partParam04 = new XmlPartParam(1, "0x100000");
                XmlPartSub partSub2 = new XmlPartSub("alarm2.mp3");
                List<XmlPartSub> xmlPartSubs2 = new ArrayList<>();
                xmlPartSubs2.add(partSub2);
                XmlPartConfig part4 = new XmlPartConfig("第二个数据分区，允许最大大小1M", 0x11, partParam04, xmlPartSubs2);
                parts.add(part1);
                parts.add(part2);
                parts.add(part3);
                parts.add(part4);
                try {
                    partConfig = new UpdatePartConfig(parts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (partFiles != null) {
                for (Map.Entry<Byte, String> entry : partFiles.entrySet()) {
                    File file = new File(entry.getValue());
                    // Only the id and size are checked here, not the file type.
                    if (!partConfig.isValidFilePartId(entry.getKey())) {
                        throw new IllegalArgumentException("file part id " + entry.getKey() + " not valid");
                    }
                    // The size must be strictly below the part maximum. The long length is cast to
                    // int.
                    if (!partConfig.isValidFilePartSize(entry.getKey(), (int) file.length())) {
                        throw new IllegalArgumentException("file part with id " + entry.getKey() + " has a max size limit " + partConfig.getPartMaxSize(entry.getKey()) + " , your file is too large");
                    }
                }
            }

            /* add firmware to list*/
            partManagers.clear();
            if (firmwarePath != null) {
                FirmwarePartManager firmwarePartManager;
                try {
                    firmwarePartManager = new FirmwarePartManager(firmwarePath, partConfig);
                    partManagers.add(firmwarePartManager);
                } catch (Exception e) {
                    // The cause is dropped, and only the message reaches the caller.
                    throw new IllegalArgumentException("Init firmware fail");
                }
            }
            /* add files to list*/
            if (partFiles != null && partFiles.size() > 0) {
                FilePartManager filePartManager = new FilePartManager(partFiles, partConfig);
                partManagers.add(filePartManager);
            }
            /* add custom part managers*/
            if (customPartManagers != null && customPartManagers.size() > 0) {
                partManagers.addAll(customPartManagers);
            }
            // The copy keeps the Update's list apart from the builder's, which later builder calls
            // can change.
            List<PartManager> _partManagers = new ArrayList<>(partManagers);
            Log.d("Update", "build: " + _partManagers.size());
            return new Update(listener, _partManagers);
        }

        /**
         * get the update callback with the update listener
         */
        public Builder listener(OnUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * if u are familliar with the part config
         * u can custom ur config
         * and get it ready to check the file format and size
         */
        public Builder partConfig(UpdatePartConfig partConfig) {
            HexUtil.checkNotNull(partConfig, "updatePartConfig == null");
            this.partConfig = partConfig;
            return this;
        }


    }
}
