// Stand-in for com.nguyenhoanglam.imagepicker.model.Image (ImagePicker library, not served by any
// registry here): one picked image and the path of its file.
package com.nguyenhoanglam.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
