/*
 * Binds a ConstraintLayout root to an icon ImageView, a divider View, an AppCompatCheckBox and a
 * TextView, and exposes the root again as parent. bind looks up the children in the order
 * app_icon, line_devider, switchView, textview_package_name. The first missing one ends the block
 * and raises a NullPointerException naming it. Both inflate methods inflate the layout detached
 * and then call bind.
 */
package com.landavo.securityapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_list} layout.
 */
public final class ItemListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView appIcon;

    /**
     * Typed as plain View, so any view type carrying that ID is accepted.
     */
    public final View lineDevider;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout parent;

    /**
     * ItemPremiumBinding reads the same switchView ID as an ImageView. Here it is cast to
     * AppCompatCheckBox, which fails with ClassCastException if this layout's view is of another
     * type.
     */
    public final AppCompatCheckBox switchView;

    public final TextView textviewPackageName;

    private ItemListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
                            @NonNull View lineDevider, @NonNull ConstraintLayout parent,
                            @NonNull AppCompatCheckBox switchView, @NonNull TextView textviewPackageName) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.lineDevider = lineDevider;
        this.parent = parent;
        this.switchView = switchView;
        this.textviewPackageName = textviewPackageName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_icon;
            ImageView appIcon = rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.line_devider;
            View lineDevider = rootView.findViewById(id);
            if (lineDevider == null) {
                break missingId;
            }

            // Cast between lookups, so a root that is not a ConstraintLayout fails here with
            // ClassCastException after app_icon and line_devider have already been found.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.switchView;
            AppCompatCheckBox switchView = rootView.findViewById(id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.textview_package_name;
            TextView textviewPackageName = rootView.findViewById(id);
            if (textviewPackageName == null) {
                break missingId;
            }

            return new ItemListBinding((ConstraintLayout) rootView, appIcon, lineDevider, parent, switchView,
                    textviewPackageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
