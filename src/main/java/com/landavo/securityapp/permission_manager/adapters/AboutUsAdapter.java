/*
 * Shows APP_Models entries as icon-and-name rows inflated from special_access_item and passes row
 * taps to an optional Item callback with the tapped position. setCustomUsageStatsList stores the
 * caller's list by reference and notifies nothing, so a change is shown only after the adapter is
 * attached or told to refresh.
 */
package com.landavo.securityapp.permission_manager.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.APP_Models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.ViewHolder> {

    private List<APP_Models> mCustomUsageStatsList = new ArrayList<>();
    Activity context;
    private DateFormat mDateFormat = new SimpleDateFormat();
    Item item;

    public AboutUsAdapter(Activity context, Item item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.special_access_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getPackageName() returns mPackageName, so the app name set two lines below replaces this
        // text, and the row shows only the app name.
        holder.getPackageName().setText(mCustomUsageStatsList.get(position).getPermissionName());
        holder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(position).getDrawable());
        holder.mPackageName.setText(mCustomUsageStatsList.get(position).getAppName());
        // With a null Item the rows get no click listener, so taps do nothing.
        if (item != null) {
            holder.parent.setOnClickListener(view -> {
                // The position is captured at bind time; it stays correct only while the list is
                // not reordered without a rebind.
                item.onClickItem(position);
            });

        }

    }

    @Override
    public int getItemCount() {
        return mCustomUsageStatsList.size();
    }


    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up on the next
     * bind.
     */
    public void setCustomUsageStatsList(List<APP_Models> customUsageStatsList) {
        this.mCustomUsageStatsList = customUsageStatsList;
    }

    public void launchInfoScreen(Activity activity, String packageName) {
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding needs no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final ImageView mAppIcon;
        View parent;

        public ViewHolder(View itemView) {
            super(itemView);
            mPackageName = itemView.findViewById(R.id.textview_package_name);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            parent = itemView.findViewById(R.id.parent);
        }


        public TextView getPackageName() {
            return mPackageName;
        }

        public ImageView getAppIcon() {
            return mAppIcon;
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface Item {
        void onClickItem(int pos);
    }
}
