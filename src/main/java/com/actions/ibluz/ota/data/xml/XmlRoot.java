/*
 * Root of the parsed part table: Simple XML fills the list from every part element directly under
 * parts, with no wrapping list element, and builds the object through the public empty
 * constructor.
 */
package com.actions.ibluz.ota.data.xml;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The part table: {@code <parts><part id=".." description=".."><param .../><sub name=".."/></part></parts>}. */
@Root(name = "parts")
public class XmlRoot {

    @ElementList(inline = true, entry = "part")
    private List<XmlPartConfig> xmlPartConfigs;

    public XmlRoot() {
    }

    public XmlRoot(List<XmlPartConfig> xmlPartConfigs) {
        this.xmlPartConfigs = xmlPartConfigs;
    }

    public List<XmlPartConfig> getXmlPartConfigs() {
        return xmlPartConfigs;
    }
}
