package com.landavo.securityapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.ItemPremiumBinding;
import com.landavo.securityapp.models.HomeItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates item_premium as a plain View and binds no HomeItem data into it.
 */
public class PremiumItemsAdapter2 extends RecyclerView.Adapter<PremiumItemsAdapter2.ViewHolder> {
    private List<HomeItem> mCustomUsageStatsList = new ArrayList<>();
    private DateFormat mDateFormat = new SimpleDateFormat();
    Context context;

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
       /**
        * This binding field is never assigned, so it stays null.
        */
       ItemPremiumBinding binding;
        View parent;
        /**
         * Constructor
         * @param v The View object.
         */
        public ViewHolder(View v) {
            super(v);
            parent=v.findViewById(R.id.parent);
        }


    }

    /**
     * Initialize the dataset of the Adapter.
     */
    public PremiumItemsAdapter2(List<HomeItem> data, ItemUpdate itemUpdate2 ) {
        this.itemUpdate =itemUpdate2;
        mCustomUsageStatsList=data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(context==null) context=viewGroup.getContext();

        // Create a new view.
        // Inflated against the parent without attaching, so the XML root's layout params are kept.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_premium, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    ItemUpdate itemUpdate;
    public interface ItemUpdate{
        void onItemChange(boolean status,int position);
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
         // The click listener is empty, so clicking a row does nothing.
         viewHolder.parent.setOnClickListener(view -> {

        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count follows the list even though the row content is fixed.
        return mCustomUsageStatsList.size();
    }

    /**
     * Swap in a new List.
     */
    public void setCustomUsageStatsList(List<HomeItem> customUsageStatsList, ItemUpdate mitemUpdate) {
        // Replaces the list and the callback, with no notify call.
        mCustomUsageStatsList = customUsageStatsList;
        itemUpdate=mitemUpdate;
    }

}
