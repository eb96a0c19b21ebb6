/*
 * Binds a LinearLayout root to a divider View and a name TextView, found in that order. bind is
 * the only construction path: the inflate overloads inflate the layout detached, optionally add it
 * to parent and pass it on. A missing child throws a NullPointerException naming its ID.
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
 * Binding for the {@code layout_app_result} layout.
 */
public final class LayoutAppResultBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so the lookup accepts whatever view carries line_devider in this
     * layout; ItemListBinding reads the same ID the same way.
     */
    public final View lineDevider;

    public final TextView name;

    private LayoutAppResultBinding(@NonNull LinearLayout rootView, @NonNull View lineDevider,
                                   @NonNull TextView name) {
        this.rootView = rootView;
        this.lineDevider = lineDevider;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAppResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppResultBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_app_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAppResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.line_devider;
            View lineDevider = rootView.findViewById(id);
            if (lineDevider == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LayoutAppResultBinding((LinearLayout) rootView, lineDevider, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
