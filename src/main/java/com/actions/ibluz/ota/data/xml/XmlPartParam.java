/*
 * A part's backup flag and size, bound from its param element.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;

public class XmlPartParam {

    @Attribute
    private int backup;

    /** The maximum size, written as in the table: "0x10000" or "65536". */
    @Attribute
    private String size;

    XmlPartParam() {
    }

    public XmlPartParam(int backup, String size) {
        this.backup = backup;
        this.size = size;
    }

    public int getSize() {
        // Integer.decode reads "0x10000" and "65536" alike as 65536, but a leading 0 means octal
        // ("010" gives 8), and a malformed value throws NumberFormatException.
        return Integer.decode(size);
    }

    public boolean needBackUp() {
        return backup != 0;
    }
}
