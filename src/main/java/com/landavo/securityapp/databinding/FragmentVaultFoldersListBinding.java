/*
 * Holds typed references to a ConstraintLayout root and four child views: a back ImageView, a
 * FloatingActionButton, a RecyclerView and a title TextView. Callers either inflate the layout
 * through one of the two inflate methods or hand an already inflated view to bind. Both paths end
 * in bind, which looks up each child by ID and builds the instance. All fields are final and are
 * set once in the private constructor, so an instance keeps the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landavo.securityapp.R;

/**
 * Binding for the {@code fragment_vault_folders_list} layout.
 */
public final class FragmentVaultFoldersListBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView back;

    public final FloatingActionButton floatingActionButton;

    public final RecyclerView list;

    public final TextView screenTitle;

    private FragmentVaultFoldersListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                            @NonNull FloatingActionButton floatingActionButton,
                                            @NonNull RecyclerView list, @NonNull TextView screenTitle) {
        this.rootView = rootView;
        this.back = back;
        this.floatingActionButton = floatingActionButton;
        this.list = list;
        this.screenTitle = screenTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaultFoldersListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaultFoldersListBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout parameters are computed against it;
        // attaching is always done separately below. When attachToParent is true, parent must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_vault_folders_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaultFoldersListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the ID that was not found. For example, if back and floatingActionButton are
        // found but list is not, id is R.id.list when the block is left.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.floatingActionButton;
            FloatingActionButton floatingActionButton = rootView.findViewById(id);
            if (floatingActionButton == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.screen_title;
            TextView screenTitle = rootView.findViewById(id);
            if (screenTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new FragmentVaultFoldersListBinding((ConstraintLayout) rootView, back, floatingActionButton,
                    list, screenTitle);
        }
        // Reached only through a break; the resource name of the missing ID goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
