/*
 * Binds one part element through Simple XML: a required integer id, an optional description, a
 * required param child and inline sub children. The package-private empty constructor lets the
 * serializer build the object and fill its private fields.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.List;

public class XmlPartConfig {

    @Attribute
    private int id;

    @Attribute(required = false)
    private String description;

    /**
     * Element is required by default, so a part without a param child fails to parse instead of
     * leaving this null.
     */
    @Element(name = "param")
    private XmlPartParam xmlPartParam;

    /** Null for a part that holds no named files. */
    @ElementList(inline = true, entry = "sub", required = false)
    private List<XmlPartSub> xmlPartSubs;

    XmlPartConfig() {
    }

    public XmlPartConfig(String description, int id, XmlPartParam xmlPartParam, List<XmlPartSub> xmlPartSubs) {
        this.description = description;
        this.id = id;
        this.xmlPartParam = xmlPartParam;
        this.xmlPartSubs = xmlPartSubs;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public XmlPartParam getXmlPartParam() {
        return xmlPartParam;
    }

    public List<XmlPartSub> getXmlPartSubs() {
        return xmlPartSubs;
    }
}
