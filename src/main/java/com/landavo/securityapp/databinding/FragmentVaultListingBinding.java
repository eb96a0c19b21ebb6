/*
 * Binds a LinearLayout root to two TextView children, content and itemNumber, looked up by ID in
 * that order. Either inflate method or a direct bind call produces an instance. bind throws
 * NullPointerException naming the first ID it cannot find, so when both are missing the message
 * names content.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code fragment_vault_listing} layout.
 */
public final class FragmentVaultListingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView content;

    /**
     * Typed as TextView here, while ItemVaultFoldersBinding looks up the same item_number ID as an
     * ImageView; each binding casts to the type its own layout uses.
     */
    public final TextView itemNumber;

    private FragmentVaultListingBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
                                        @NonNull TextView itemNumber) {
        this.rootView = rootView;
        this.content = content;
        this.itemNumber = itemNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultListingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultListingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vault_listing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultListingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.item_number;
            TextView itemNumber = rootView.findViewById(id);
            if (itemNumber == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new FragmentVaultListingBinding((LinearLayout) rootView, content, itemNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
