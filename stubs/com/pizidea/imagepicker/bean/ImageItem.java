package com.pizidea.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the pizidea image picker's image entry: one image file on the device.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;

    public ImageItem(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * The same file is the same image.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
