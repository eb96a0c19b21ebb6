/*
 * Binds a layout whose root view is itself the only view of interest, a CheckedTextView, so no ID
 * lookups happen. bind casts the given view and stores it as both rootView and text1.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_folder_options} layout, whose root is a single {@link CheckedTextView}.
 */
public final class ItemFolderOptionsBinding implements ViewBinding {
    @NonNull
    private final CheckedTextView rootView;

    // Same view as the root.
    public final CheckedTextView text1;

    private ItemFolderOptionsBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFolderOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFolderOptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.item_folder_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFolderOptionsBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a CheckedTextView; no child lookup is done,
        // so any CheckedTextView passes.
        CheckedTextView text1 = (CheckedTextView) rootView;
        return new ItemFolderOptionsBinding(text1, text1);
    }
}
