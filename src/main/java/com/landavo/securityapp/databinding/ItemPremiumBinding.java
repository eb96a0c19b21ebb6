/*
 * Binds a LinearLayout root to a CardView, two ImageViews and two TextViews, and exposes the root
 * again as parent. bind looks up card_view, icon, premium_subtitle, switchView and title_premium
 * in that order. The first miss breaks out of the labeled block, and the thrown
 * NullPointerException names that ID. Each inflate method inflates the layout without attaching it
 * and then calls bind, so every instance holds five found children plus the root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.landavo.securityapp.R;

/**
 * Binding for the {@code item_premium} layout.
 */
public final class ItemPremiumBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CardView cardView;

    public final ImageView icon;

    /**
     * Same object as rootView.
     */
    public final LinearLayout parent;

    public final TextView premiumSubtitle;

    /**
     * An ImageView here, though ItemListBinding reads the same ID as an AppCompatCheckBox; the
     * cast follows this layout's view type.
     */
    public final ImageView switchView;

    public final TextView titlePremium;

    private ItemPremiumBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
                               @NonNull ImageView icon, @NonNull LinearLayout parent,
                               @NonNull TextView premiumSubtitle, @NonNull ImageView switchView,
                               @NonNull TextView titlePremium) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.icon = icon;
        this.parent = parent;
        this.premiumSubtitle = premiumSubtitle;
        this.switchView = switchView;
        this.titlePremium = titlePremium;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the root is added to parent afterwards, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.item_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // Casting the root does not touch id; if the cast fails, a ClassCastException escapes
            // instead of the missing-view message.
            LinearLayout parent = (LinearLayout) rootView;

            id = R.id.premium_subtitle;
            TextView premiumSubtitle = rootView.findViewById(id);
            if (premiumSubtitle == null) {
                break missingId;
            }

            id = R.id.switchView;
            ImageView switchView = rootView.findViewById(id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.title_premium;
            TextView titlePremium = rootView.findViewById(id);
            if (titlePremium == null) {
                break missingId;
            }

            return new ItemPremiumBinding((LinearLayout) rootView, cardView, icon, parent, premiumSubtitle,
                    switchView, titlePremium);
        }
        // Example: if card_view and icon are found but premium_subtitle is absent, id stays at
        // R.id.premium_subtitle, and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
