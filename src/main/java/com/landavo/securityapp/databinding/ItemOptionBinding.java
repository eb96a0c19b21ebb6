/*
 * Binds a LinearLayout root to an icon ImageView and a title TextView. Callers get an instance
 * from inflate, which inflates the layout detached and optionally adds it to a parent, or from
 * bind on an existing view. bind finds icon, then title, and throws NullPointerException naming
 * the first ID it cannot find.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_option} layout.
 */
public final class ItemOptionBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * ItemPremiumBinding also looks up the icon ID; findViewById is scoped to this root, so the
     * views of the two layouts do not mix.
     */
    public final ImageView icon;

    public final TextView title;

    private ItemOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                              @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemOptionBinding((LinearLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
