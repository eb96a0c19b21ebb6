/*
 * Wraps a FrameLayout root and its one required ViewPager2 child, so callers reach the pager
 * through a typed field instead of a lookup. Both inflate methods end in bind, which does the
 * single findViewById and throws NullPointerException naming the ID if the pager is absent.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code fragment_vault_image_detail} layout.
 */
public final class FragmentVaultImageDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ViewPager2 pager;

    private FragmentVaultImageDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultImageDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root itself only when asked; parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.fragment_vault_image_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultImageDetailBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the block has a single exit: a null pager breaks out with id set to
        // R.id.pager.
        missingId: {
            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a FrameLayout.
            return new FragmentVaultImageDetailBinding((FrameLayout) rootView, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
