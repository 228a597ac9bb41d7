/*
 * Binds the required name attribute of one sub element, a named file of its part.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;

public class XmlPartSub {

    @Attribute
    private String name;

    XmlPartSub() {
    }

    public XmlPartSub(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
