/*
 * Binds a ConstraintLayout root to an ImageView and a FrameLayout, and exposes the root a second
 * time as parent. bind finds item_number, casts the root, then finds selected_bg. A missing child
 * raises a NullPointerException naming its ID, and a root of another type raises a
 * ClassCastException. Both inflate overloads inflate the tree detached and end in bind.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_vault_items} layout.
 */
public final class ItemVaultItemsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Uses the same item_number ID as ItemVaultFoldersBinding and is also typed ImageView here.
     */
    public final ImageView itemNumber;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout parent;

    public final FrameLayout selectedBg;

    private ItemVaultItemsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemNumber,
                                  @NonNull ConstraintLayout parent, @NonNull FrameLayout selectedBg) {
        this.rootView = rootView;
        this.itemNumber = itemNumber;
        this.parent = parent;
        this.selectedBg = selectedBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVaultItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVaultItemsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Setting attachToParent to true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_vault_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVaultItemsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.item_number;
            ImageView itemNumber = rootView.findViewById(id);
            if (itemNumber == null) {
                break missingId;
            }

            ConstraintLayout parent = (ConstraintLayout) rootView;

            // If item_number was found but selected_bg is not, id now holds R.id.selected_bg, so
            // the message names selected_bg.
            id = R.id.selected_bg;
            FrameLayout selectedBg = rootView.findViewById(id);
            if (selectedBg == null) {
                break missingId;
            }

            return new ItemVaultItemsBinding((ConstraintLayout) rootView, itemNumber, parent, selectedBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
