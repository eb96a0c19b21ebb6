package com.landavo.securityapp.adapters;

import android.app.Activity;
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

/**
 * Lists APP_CATEGORY rows; a click goes to the callback when one is set, otherwise to the system
 * app details screen.
 */
public class AllAppsListingAdapter extends RecyclerView.Adapter<AllAppsListingAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 until setCustomUsageStatsList supplies a list.
     */
    private List<APP_CATEGORY> mCustomUsageStatsList = new ArrayList<>();
    private DateFormat mDateFormat = new SimpleDateFormat();
    Activity context;

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final ImageView mAppIcon;
        View parent;
        View linedevider;
        /**
         * Constructor
         *
         * @param v The View object.
         */
        public ViewHolder(View v) {
            super(v);

            mPackageName = v.findViewById(R.id.textview_package_name);
            mAppIcon = v.findViewById(R.id.app_icon);
            parent=v.findViewById(R.id.parent);
            linedevider=v.findViewById(R.id.line_devider);
        }

        /**
         * Returns the package name {@link TextView}
         */
        public TextView getPackageName() {
            return mPackageName;
        }

        /**
         * Returns the app icon {@link ImageView}
         */
        public ImageView getAppIcon() {
            return mAppIcon;
        }
    }

    /**
     * Stores the host activity and the optional click callback.
     */
    public AllAppsListingAdapter(Activity context, Item item2) {
        this.context=context;
        this.item=item2;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_row, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    Item item;
    public interface Item{
      void onItemClick(int position);
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The row text comes from getPermissionName, not from a package name.
        viewHolder.getPackageName().setText(mCustomUsageStatsList.get(position).getPermissionName());

        viewHolder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(position).getDrawable());
        // The lambda captures the bind-time position, so it points at the wrong row if items move
        // without a rebind.
        viewHolder.parent.setOnClickListener(view -> {
            // Without a callback, open the system app details screen
            if(item!=null)
            item.onItemClick(position);
            else launchInfoScreen(context,mCustomUsageStatsList.get(position).getPermissionID());
        });
        // Only the last row hides the divider. Both branches set visibility because recycled
        // holders keep their previous state.
        if(position+1==mCustomUsageStatsList.size()){
            viewHolder.linedevider.setVisibility(View.GONE);

        }else viewHolder.linedevider.setVisibility(View.VISIBLE);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCustomUsageStatsList.size();
    }

    /**
     * Swap in a new List.
     */
    public void setCustomUsageStatsList(List<APP_CATEGORY> customUsageStatsList) {
        // Keeps the caller's list without copying it, and does not notify the adapter, so the
        // caller must call notifyDataSetChanged afterwards.
        mCustomUsageStatsList = customUsageStatsList;
    }
    /**
     * Opens Settings for the given package, for example a URI of package:com.example.
     */
    public void launchInfoScreen( Activity context, String packageName){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }
}
