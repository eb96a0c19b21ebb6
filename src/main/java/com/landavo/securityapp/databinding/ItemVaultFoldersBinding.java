/*
 * Binds a ConstraintLayout root to a TextView and an ImageView, and exposes the root again as
 * parent. bind finds content, then item_number, and throws NullPointerException naming the first
 * one missing. Both inflation paths go through bind after building the detached tree.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_vault_folders} layout.
 */
public final class ItemVaultFoldersBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView content;

    /**
     * Shares the item_number ID with FragmentVaultListingBinding, where it is a TextView, but here
     * it is an ImageView; a view of another type in this layout would fail the cast in bind.
     */
    public final ImageView itemNumber;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout parent;

    private ItemVaultFoldersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
                                    @NonNull ImageView itemNumber, @NonNull ConstraintLayout parent) {
        this.rootView = rootView;
        this.content = content;
        this.itemNumber = itemNumber;
        this.parent = parent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVaultFoldersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVaultFoldersBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_vault_folders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVaultFoldersBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.item_number;
            ImageView itemNumber = rootView.findViewById(id);
            if (itemNumber == null) {
                break missingId;
            }

            // Cast after both lookups succeed, so a root of the wrong type throws
            // ClassCastException only once the children have been found.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            return new ItemVaultFoldersBinding((ConstraintLayout) rootView, content, itemNumber, parent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
