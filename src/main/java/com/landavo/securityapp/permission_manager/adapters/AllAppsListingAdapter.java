/*
 * Shows APP_CATEGORY entries as rows from app_row, each with a label and icon. A tap goes to the
 * optional Item callback, or, when the adapter was built without one as SearchHiddenApps does,
 * opens the system app-details screen for the entry's getPermissionID(). The list set through
 * setCustomUsageStatsList is held by reference, and nothing here calls a notify method.
 */
package com.landavo.securityapp.permission_manager.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.APP_CATEGORY;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AllAppsListingAdapter extends RecyclerView.Adapter<AllAppsListingAdapter.ViewHolder> {

    private List<APP_CATEGORY> mCustomUsageStatsList = new ArrayList<>();
    Activity context;
    private DateFormat mDateFormat = new SimpleDateFormat();
    Item item;

    public AllAppsListingAdapter(Activity context, Item item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.app_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.getPackageName().setText(mCustomUsageStatsList.get(position).getPermissionName());
        holder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(position).getDrawable());
        // Set on every bind, replacing the listener a recycled row carried, so a tap always uses
        // the position from the latest bind.
        holder.parent.setOnClickListener(view -> {
            if (item != null) {
                item.onItemClick(position);

            } else {
                // Reached only when the constructor got a null Item; getPermissionID() is passed
                // as the package name for the settings URI.
                launchInfoScreen(context, mCustomUsageStatsList.get(position).getPermissionID());
            }
        });
        // Hides the divider under the last row only; a recycled row shows it again.
        if ((position + 1) == mCustomUsageStatsList.size()) {
            holder.lineDevider.setVisibility(View.GONE);
        } else {
            holder.lineDevider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mCustomUsageStatsList.size();
    }


    /**
     * Stores the caller's list itself, without notifying the RecyclerView; set it before attaching
     * the adapter or refresh afterwards.
     */
    public void setCustomUsageStatsList(List<APP_CATEGORY> customUsageStatsList) {
        this.mCustomUsageStatsList = customUsageStatsList;
    }

    /**
     * Builds a package URI for the app-details settings action; for package "com.example.app" the
     * data is "package:com.example.app". startActivity throws ActivityNotFoundException if no
     * activity handles the intent.
     */
    public void launchInfoScreen(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    /**
     * Caches the name, icon, clickable parent and divider views of one row, so binding does no
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final ImageView mAppIcon;
        View parent, lineDevider;

        public ViewHolder(View itemView) {
            super(itemView);
            mPackageName = itemView.findViewById(R.id.textview_package_name);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            parent = itemView.findViewById(R.id.parent);
            lineDevider = itemView.findViewById(R.id.line_devider);
        }


        public TextView getPackageName() {
            return mPackageName;
        }

        public ImageView getAppIcon() {
            return mAppIcon;
        }
    }

    /**
     * Given the adapter position captured when the row was bound.
     */
    public interface Item {
        void onItemClick(int position);
    }
}
