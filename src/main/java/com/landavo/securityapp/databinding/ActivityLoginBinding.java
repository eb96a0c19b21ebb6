/*
 * Binds the views of the activity_login layout. inflate builds the view tree and hands it to bind,
 * which looks up each required child by id and wraps them with the LinearLayout root. Callers use
 * getRoot as the content view and the public fields to reach the rate and share icons, the RAM
 * usage text and the list.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code activity_login} layout, the home screen.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Returned by getRoot. The bind step casts the layout's top view to LinearLayout, so a root of
     * a different type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnRate;

    @NonNull
    public final ImageView icShare;

    @NonNull
    public final TextView ramUsage;

    @NonNull
    public final RecyclerView recycler;

    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRate,
                                 @NonNull ImageView icShare, @NonNull TextView ramUsage,
                                 @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.btnRate = btnRate;
        this.icShare = icShare;
        this.ramUsage = ramUsage;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // attaching. The addView below then attaches only when asked, and in that case parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so breaking out of this labelled block leaves id naming
        // the first child that is missing. Children after it are not searched.
        missingId: {
            id = R.id.btn_rate;
            ImageView btnRate = rootView.findViewById(id);
            if (btnRate == null) {
                break missingId;
            }

            id = R.id.ic_share;
            ImageView icShare = rootView.findViewById(id);
            if (icShare == null) {
                break missingId;
            }

            id = R.id.ram_usage;
            TextView ramUsage = rootView.findViewById(id);
            if (ramUsage == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            return new ActivityLoginBinding((LinearLayout) rootView, btnRate, icShare, ramUsage, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
