/*
 * Shows each app's label, short cache size and icon in rows inflated from list_item_delete_cache,
 * and opens the system app details screen for a tapped row. The whole list arrives through
 * setCustomUsageStatsList, and onBindViewHolder reads a row from it each time that row comes into
 * view.
 */
package com.landavo.securityapp.cache_cleaner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CustomUsageStats;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SortByCacheAdapter extends RecyclerView.Adapter<SortByCacheAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until the fragment supplies results.
     */
    private List<CustomUsageStats> mCustomUsageStatsList = new ArrayList<>();
    private DateFormat mDateFormat = new SimpleDateFormat();
    /**
     * This Activity is used both to format sizes and to start the settings screen.
     */
    Activity context;

    public SortByCacheAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_delete_cache, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // appName stays null when the label lookup failed, and the TextView then shows no text.
        holder.getPackageName().setText(mCustomUsageStatsList.get(position).appName);
        // When the size is 0 the text is left empty, also on a recycled row.
        if (mCustomUsageStatsList.get(position).cacheSize != 0) {
            // formatShortFileSize turns the byte count into a short localized string with a unit,
            // using fewer digits than formatFileSize.
            holder.getCacheSize().setText("" + Formatter.formatShortFileSize(context, mCustomUsageStatsList.get(position).cacheSize));
        } else {
            holder.getCacheSize().setText("");
        }
        holder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(position).appIcon);
        // The listener reads the list at tap time using the position captured at bind time. It
        // passes packagen, the package name, not the displayed label.
        holder.parent.setOnClickListener(v -> launchInfoScreen(context, mCustomUsageStatsList.get(position).packagen));
        holder.next.setVisibility(View.VISIBLE);

        // Hides the divider under the final row only; a recycled row shows it again.
        if (position + 1 == mCustomUsageStatsList.size()) {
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
     * Looks up the row's views once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final TextView mCacheSize;
        private final ImageView mAppIcon;
        View parent;
        ImageView next;
        View lineDevider;

        public ViewHolder(View itemView) {
            super(itemView);
            mPackageName = itemView.findViewById(R.id.textview_package_name);
            mCacheSize = itemView.findViewById(R.id.textView2);
            mAppIcon = itemView.findViewById(R.id.app_icon);
            parent = itemView.findViewById(R.id.parent);
            next = itemView.findViewById(R.id.next);
            lineDevider = itemView.findViewById(R.id.line_devider);
        }

        public TextView getCacheSize() {
            return mCacheSize;
        }

        public TextView getPackageName() {
            return mPackageName;
        }

        public ImageView getAppIcon() {
            return mAppIcon;
        }
    }

    /**
     * Replaces the underlying usage stats list of the Adapter; callers notify the change.
     */
    public void setCustomUsageStatsList(List<CustomUsageStats> customUsageStatsList) {
        // Keeps the caller's reference rather than a copy, so the adapter and the fragment share
        // one list object.
        mCustomUsageStatsList = customUsageStatsList;
    }


    /**
     * Opens the system App info page for the package; a name such as "a.b.c" becomes the URI
     * "package:a.b.c".
     */
    public void launchInfoScreen(Activity activity, String appPackageName) {
        Intent intent2 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent2.setData(Uri.fromParts("package", appPackageName, null));
        activity.startActivity(intent2);
    }


}
