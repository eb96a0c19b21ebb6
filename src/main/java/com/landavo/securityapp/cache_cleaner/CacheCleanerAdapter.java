/*
 * Shows each CacheDirectoryItem as one row with its name, a short formatted size, its icon and a
 * selected state. Tapping a row flips the item's selected flag in the list itself, updates the
 * row's check view, and passes the new state and row position to an ItemUpdate listener.
 * setCustomUsageStatsList stores the caller's list by reference, so those flag changes can be seen
 * by anyone else holding the same list. The list's size is also the row count.
 */
package com.landavo.securityapp.cache_cleaner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CacheDirectoryItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheCleanerAdapter extends RecyclerView.Adapter<CacheCleanerAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until a list is set.
     */
    private List<CacheDirectoryItem> mCustomUsageStatsList = new ArrayList<>();

    private DateFormat mDateFormat = new SimpleDateFormat();
    ItemUpdate itemUpdate;
    /**
     * Taken from the first parent seen in onCreateViewHolder and used to format sizes while
     * binding; holders are created before they are bound, so it is set by then.
     */
    Context context;
    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mPackageName;
        private final TextView mCacheSize;
        private final ImageView mAppIcon;
        /**
         * parent is the row's click target, checkBox shows the selection through setSelected, and
         * lineDevider is the separator that the last row hides.
         */
        View parent;
        View checkBox;
        View lineDevider;

        public ViewHolder(View v) {
            super(v);

            mPackageName = v.findViewById(R.id.textview_package_name);
            mCacheSize = v.findViewById(R.id.textView2);

            mAppIcon = v.findViewById(R.id.app_icon);
            parent = v.findViewById(R.id.parent);
            checkBox = v.findViewById(R.id.chip4);
            lineDevider = v.findViewById(R.id.line_devider);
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

    public CacheCleanerAdapter() {
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the first parent's context is kept; later parents do not replace it.
        if (context==null)
            context = viewGroup.getContext();
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_delete_cache, viewGroup, false);

        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int p) {

        String pName = mCustomUsageStatsList.get(p).getPackageName();
        viewHolder.getPackageName().setText(pName);
        // The cache size is in bytes and is turned into a short text with a unit for the current
        // locale.
        String  size = android.text.format.Formatter.formatShortFileSize(context, mCustomUsageStatsList.get(p).getCacheSize());
        viewHolder.getCacheSize().setText(size + "");
        viewHolder.getAppIcon().setImageDrawable(mCustomUsageStatsList.get(p).getDrawable());
        Log.i("thevaluis", mCustomUsageStatsList.get(p).isSelected()+"");
        // The view's state is set from the model on every bind, so a recycled holder never keeps
        // another row's checked state.
        viewHolder.checkBox.setSelected(mCustomUsageStatsList.get(p).isSelected());

        // Each bind replaces the listener. The model flag is flipped first, then the view, and
        // only then is the listener told; a null itemUpdate just skips the report.
        viewHolder.parent.setOnClickListener(view->{
            boolean isSelected = !mCustomUsageStatsList.get(p).isSelected();
            mCustomUsageStatsList.get(p).setSelected(isSelected);
            viewHolder.checkBox.setSelected(isSelected);
            if(itemUpdate!=null)
                itemUpdate.onItemChange(isSelected, p);
        });

        // Only the last position hides the divider; for 3 rows, p = 2 gives 3 == size. Other rows
        // set VISIBLE explicitly, because a recycled holder may still be hidden.
        if((p+1)==mCustomUsageStatsList.size()){
            viewHolder.lineDevider.setVisibility(View.GONE);
        }else {
            viewHolder.lineDevider.setVisibility(View.VISIBLE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCustomUsageStatsList.size();
    }

    /**
     * This does not call notifyDataSetChanged, so it belongs before the adapter is attached;
     * CacheCleanerFragment builds a new adapter, sets the list, then calls setAdapter.
     */
    public void setCustomUsageStatsList(List<CacheDirectoryItem> r, ItemUpdate itemUpdate) {
        mCustomUsageStatsList = r;
        this.itemUpdate = itemUpdate;
    }

    /**
     * Receives the row's new selected state and its position in the list.
     */
    public interface ItemUpdate{
        public void onItemChange(boolean isSelected, int p);
    }
}
