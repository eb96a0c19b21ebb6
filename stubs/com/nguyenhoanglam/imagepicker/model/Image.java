// Stand-in for com.nguyenhoanglam.imagepicker.model.Image (ImagePicker library, not served by any
// registry here): one picked image and the path of its file.
package com.nguyenhoanglam.imagepicker.model;

public class Image {
    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
