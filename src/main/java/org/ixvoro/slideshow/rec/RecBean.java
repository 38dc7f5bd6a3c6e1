package org.ixvoro.slideshow.rec;

import java.io.Serializable;

/**
 * One recommended app: the name used in the event labels, the banner or icon image and the link
 * that opens it (a store or web address).
 */
public class RecBean implements Serializable {
    /**
     * Serializable because it travels as the "rec" intent extra; property names equal the JSON
     * keys RecManager maps onto it.
     */
    private String name;
    private String target;
    private String icon_link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public void setIcon_link(String icon_link) {
        this.icon_link = icon_link;
    }
}
