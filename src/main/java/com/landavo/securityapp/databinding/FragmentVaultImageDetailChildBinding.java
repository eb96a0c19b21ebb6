/*
 * Wraps a FrameLayout root holding a single PhotoView, reached through the child field. Inflation
 * and binding follow one path: inflate builds the view tree without attaching it, optionally adds
 * it to the parent and hands it to bind. bind finds the PhotoView by ID or throws
 * NullPointerException naming that ID.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.landavo.securityapp.R;

/**
 * Binding for the {@code fragment_vault_image_detail_child} layout.
 */
public final class FragmentVaultImageDetailChildBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final PhotoView child;

    private FragmentVaultImageDetailChildBinding(@NonNull FrameLayout rootView, @NonNull PhotoView child) {
        this.rootView = rootView;
        this.child = child;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultImageDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultImageDetailChildBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Setting attachToParent to true with a null parent ends in a NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_vault_image_detail_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultImageDetailChildBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.child;
            // findViewById searches the root and its descendants, so the PhotoView may sit at any
            // depth under the FrameLayout.
            PhotoView child = rootView.findViewById(id);
            if (child == null) {
                break missingId;
            }

            // The root must itself be a FrameLayout, or this cast fails.
            return new FragmentVaultImageDetailChildBinding((FrameLayout) rootView, child);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
