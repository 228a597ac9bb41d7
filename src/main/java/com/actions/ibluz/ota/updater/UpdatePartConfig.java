/*
 * Holds the part table of an update and answers questions about it by part id; the table is read
 * with the Simple XML Persister from a file or stream, or built from a list of XmlPartConfig.
 * Every lookup scans the list in order and uses the first entry with the id. Ids 1 to 15 are never
 * treated as file parts. For other ids, it checks that the id is in the table, the size limit and
 * the file type, where the allowed types come from FileTypeUtil applied to the entry's sub file
 * names.
 */
package com.actions.ibluz.ota.updater;

import android.util.Log;

import com.actions.ibluz.ota.data.xml.XmlPartConfig;
import com.actions.ibluz.ota.data.xml.XmlPartSub;
import com.actions.ibluz.ota.data.xml.XmlRoot;

import util.FileTypeUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.core.Persister;

public class UpdatePartConfig {

    private XmlRoot xmlRoot;

    public UpdatePartConfig(File file) throws Exception {
        Persister persister = new Persister();
        // Parse errors from the Persister propagate as exceptions, so no object is created without
        // a parsed root.
        xmlRoot = persister.read(XmlRoot.class, file);
    }

    public UpdatePartConfig(InputStream inputStream) throws Exception {
        Persister persister = new Persister();
        xmlRoot = persister.read(XmlRoot.class, inputStream);
    }

    public UpdatePartConfig(List<XmlPartConfig> xmlPartConfigs) {
        this.xmlRoot = new XmlRoot(xmlPartConfigs);
    }

    /**
     * Returns the first entry with this id, or null. Callers call it again for each field instead
     * of keeping the result.
     */
    private XmlPartConfig findPartConfig(int id) {
        for (XmlPartConfig xmlPartConfig : xmlRoot.getXmlPartConfigs()) {
            if (xmlPartConfig.getId() == id) {
                return xmlPartConfig;
            }
        }
        return null;
    }

    public List<String> getAllValidFileTypes() {
        // A HashSet removes duplicate types across parts, so the returned order is unspecified.
        Set<String> fileTypes = new HashSet<>();
        List<Integer> partIds = getValidPartIds();
        for (int partId : partIds) {
            if (findPartConfig(partId) != null && findPartConfig(partId).getXmlPartSubs() != null) {
                for (XmlPartSub xmlPartSub : findPartConfig(partId).getXmlPartSubs()) {
                    fileTypes.add(FileTypeUtil.getFileType(xmlPartSub.getName()));
                }
            }
        }
        return new ArrayList<>(fileTypes);

    }

    public String getPartDescriptionById(int id) {
        for (XmlPartConfig xmlPartConfig : xmlRoot.getXmlPartConfigs()) {
            if (xmlPartConfig.getId() == id) {
                return xmlPartConfig.getDescription();
            }
        }
        return null;
    }

    public List<String> getPartFileNames(int which) {
        List<String> partFileNames = new ArrayList<>();
        if (findPartConfig(which) != null && findPartConfig(which).getXmlPartSubs() != null) {
            for (XmlPartSub xmlPartSub : findPartConfig(which).getXmlPartSubs()) {
                partFileNames.add(xmlPartSub.getName());
            }
        }
        return partFileNames;
    }

    public int getPartMaxSize(int which) {
        // An id not in the table gives a size of 0.
        return findPartConfig(which) != null ? findPartConfig(which).getXmlPartParam().getSize() : 0;
    }

    public boolean getPartNeedBackUp(int which) {
        // An id not in the table answers true, so it is treated as needing backup.
        return findPartConfig(which) != null ? findPartConfig(which).getXmlPartParam().needBackUp() : true;

    }

    protected List<String> getPartValidFileTypes(int which) {
        Set<String> fileTypes = new HashSet<>();
        if (findPartConfig(which) != null && findPartConfig(which).getXmlPartSubs() != null) {
            for (XmlPartSub xmlPartSub : findPartConfig(which).getXmlPartSubs()) {
                fileTypes.add(FileTypeUtil.getFileType(xmlPartSub.getName()));
            }
        }
        return new ArrayList<>(fileTypes);
    }

    /**
     * get all valid file part ids
     */
    public List<Integer> getValidPartIds() {
        List<Integer> ids = new ArrayList<>();
        for (XmlPartConfig xmlPartConfig : xmlRoot.getXmlPartConfigs()) {
            // The result keeps table order, and an id listed twice appears twice.
            if (isValidFilePartId(xmlPartConfig.getId())) {
                ids.add(xmlPartConfig.getId());
            }
        }
        return ids;
    }


    /**
     * is a valid file part or not
     * with the filePartId, size and file name
     */
    public boolean isValidFilePart(int filePartId, int size, String fileName) {
        Log.d("UpdatePartConfig", "isValidFilePart() called with: " + "partId = [" + filePartId + "], size = [" + size + "], fileName = [" + fileName + "]");

        // The checks short-circuit, so a bad id skips the size and name checks.
        return isValidFilePartId(filePartId) && isValidFilePartSize(filePartId, size) && isValidFilePartFileName(filePartId, fileName);
    }

    /**
     * ids 1 to 15 are never file parts
     */
    public boolean isValidFilePartFileName(int filePartId, String fileName) {
        // With the builder's default table of ids 0x1, 0x2, 0x10 and 0x11, ids 0x1 and 0x2 fail
        // here, while 0x10 goes on to the type check. An id missing from the table has no types,
        // so it fails too.
        if (filePartId > 0 && filePartId < 16) return false;
        List<String> validFileTypes = getPartValidFileTypes(filePartId);
        for (String validFileType : validFileTypes) {
            if (validFileType.equalsIgnoreCase(FileTypeUtil.getFileType(fileName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * is valid file part id or not
     */
    public boolean isValidFilePartId(int filePartId) {
        // Ids of 0, negative ids and ids from 16 upward pass this range check, and then still need
        // an entry in the table.
        if (filePartId > 0 && filePartId < 16) return false;
        for (XmlPartConfig xmlPartConfig : xmlRoot.getXmlPartConfigs()) {
            if (xmlPartConfig.getId() == filePartId) {
                return true;
            }
        }
        return false;
    }

    /**
     * is valid file part size or not
     */
    public boolean isValidFilePartSize(int filePartId, int size) {
        // The comparison is strict: with a limit of 1000, a size of 1000 fails and 999 passes. An
        // id not in the table fails.
        return findPartConfig(filePartId) != null && findPartConfig(filePartId).getXmlPartParam().getSize() > size;
    }
}
