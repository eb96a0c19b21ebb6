/*
 * Binds a LinearLayout root to an ImageView and two TextViews found by ID, and exposes the root a
 * second time as container. bind runs the lookups in the order imageView, textView2, textView3 and
 * stops at the first absent one, throwing NullPointerException with that ID's resource name.
 * Either inflate method reaches bind after inflating the root detached.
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
 * Binding for the {@code item_home_option} layout.
 */
public final class ItemHomeOptionBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind casts the root and passes it for both.
     */
    public final LinearLayout container;

    public final ImageView imageView;

    public final TextView textView2;

    public final TextView textView3;

    private ItemHomeOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                  @NonNull ImageView imageView, @NonNull TextView textView2,
                                  @NonNull TextView textView3) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Setting attachToParent to true requires a non-null parent, since addView is called on
        // it.
        View root = inflater.inflate(R.layout.item_home_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup and does not set id, so a root that is not a
            // LinearLayout fails with ClassCastException rather than with the missing-view
            // message.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            return new ItemHomeOptionBinding((LinearLayout) rootView, container, imageView, textView2, textView3);
        }
        // id always holds a real lookup ID here, because every break follows an assignment of id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
