// Stand-in for com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker (ImagePicker library, not
// served by any registry here): start() opens the system's image picker for a result, and
// getImages turns the returned URIs into Images that carry a file path (URIs with no file
// behind them are left out).
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static Context context;

    public static Builder with(Fragment fragment) {
        context = fragment.requireContext().getApplicationContext();
        return new Builder(fragment);
    }

    public static boolean shouldHandleResult(int requestCode, int resultCode, Intent data, int expectedRequestCode) {
        return requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null;
    }

    public static ArrayList<Image> getImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Image> images = new ArrayList<>();
        for (Uri uri : uris) {
            String path = pathOf(uri);
            if (path != null) images.add(new Image(path));
        }
        return images;
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null; // a provider without a _data column: the image has no file to move
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private boolean multipleMode;
        private int requestCode = 100;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * This setter and the other no-op setters here ignore their values and return the builder.
         * In the library they configure its own picker screen, which this stub replaces with the
         * system picker.
         */
        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setFolderTitle(String folderTitle) {
            return this;
        }

        public Builder setDirectoryName(String directoryName) {
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            this.multipleMode = multipleMode;
            return this;
        }

        public Builder setShowNumberIndicator(boolean showNumberIndicator) {
            return this;
        }

        public Builder setLimitMessage(String limitMessage) {
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleMode);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
