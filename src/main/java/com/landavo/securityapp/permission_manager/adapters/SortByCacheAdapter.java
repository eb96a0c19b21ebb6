/*
 * Renders APP_Models entries as permission_row rows with the app name, an icon and a checkbox that
 * reflects whether the entry is enabled. Tapping a row opens the system app-details screen for the
 * entry's package. The list is replaced by reference through setCustomUsageStatsList without any
 * notify call, and the divider under the final row is hidden.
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.APP_Models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SortByCacheAdapter extends RecyclerView.Adapter<SortByCacheAdapter.ViewHolder> {

    private List<APP_Models> mCustomUsageStatsList = new ArrayList<>();
    Activity context;
    private DateFormat mDateFormat = new SimpleDateFormat();
    boolean allPermissionsOfApp = true;


    /**
     * allPermissionsOfApp is only stored here; the shown binding logic does not read it.
     */
    public SortByCacheAdapter(Activity context, boolean allPermissionsOfApp) {
        this.context = context;
        this.allPermissionsOfApp = allPermissionsOfApp;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.permission_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.getPackageName().setText(mCustomUsageStatsList.get(position).getAppName());
        // A loaded drawable wins; entries with a null drawable fall back to the resource id from
        // getResourseId.
        if (mCustomUsageStatsList.get(position).getDrawable() != null) {
            holder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(position).getDrawable());
        } else {
            holder.getAppIcon().setImageResource(mCustomUsageStatsList.get(position).getResourseId());

        }
        // Shows isEnabled through the view's selected state rather than its checked state, and
        // binding leaves the checked state untouched.
        holder.aSwitch.setSelected(mCustomUsageStatsList.get(position).isEnabled());
        // The selector drawable is set again on every bind, so a recycled row always uses it.
        holder.aSwitch.setButtonDrawable(R.drawable.enable_disable_selector);

        // The package is looked up when the row is tapped, using the position captured when it was
        // bound.
        holder.parent.setOnClickListener(view -> {
            launchInfoScreen(context, mCustomUsageStatsList.get(position).getPackageName());
        });
        // Hides the divider on the last row only; a recycled row shows it again.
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
     * Keeps a reference to the caller's list; the RecyclerView is not notified of the change.
     */
    public void setCustomUsageStatsList(List<APP_Models> customUsageStatsList) {
        this.mCustomUsageStatsList = customUsageStatsList;
    }

    /**
     * Opens the system settings page for one app through a package URI, for example
     * "package:com.example.app"; startActivity throws ActivityNotFoundException if nothing can
     * handle it.
     */
    public void launchInfoScreen(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    /**
     * Caches the text, icon, checkbox, divider and clickable parent of one row when it is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final ImageView mAppIcon;
        View parent;
        AppCompatCheckBox aSwitch;
        View lineDevider;

        public ViewHolder(View itemView) {
            super(itemView);
            mPackageName = itemView.findViewById(R.id.textview_package_name);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            parent = itemView.findViewById(R.id.parent);
            aSwitch = itemView.findViewById(R.id.switch1);
            lineDevider = itemView.findViewById(R.id.line_devider);
        }


        public TextView getPackageName() {
            return mPackageName;
        }

        public ImageView getAppIcon() {
            return mAppIcon;
        }
    }
}
