/* Stand-in for ImagePicker (com.esafirm.imagepicker): a picked image, as a file path. Not the real library. */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
