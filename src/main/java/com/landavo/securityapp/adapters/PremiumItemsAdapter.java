package com.landavo.securityapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.databinding.ItemPremiumBinding;
import com.landavo.securityapp.models.HomeItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows HomeItem rows in the premium layout and sets no click handling.
 */
public class PremiumItemsAdapter extends RecyclerView.Adapter<PremiumItemsAdapter.ViewHolder> {
    private List<HomeItem> mCustomUsageStatsList = new ArrayList<>();
    private DateFormat mDateFormat = new SimpleDateFormat();
    Context context;

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
       ItemPremiumBinding binding;

        /**
         * Constructor
         * @param v The item binding.
         */
        public ViewHolder(ItemPremiumBinding v) {
            super(v.getRoot());
            this.binding=v;


        }


    }

    /**
     * Initialize the dataset of the Adapter.
     */
    public PremiumItemsAdapter(List<HomeItem> data, ItemUpdate itemUpdate2 ) {
        // The callback is stored here but no bind step ever calls it.
        this.itemUpdate =itemUpdate2;
        mCustomUsageStatsList=data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Takes the context from the first parent it sees and keeps it for later use.
        if(context==null) context=viewGroup.getContext();

        // Create a new view.
        ItemPremiumBinding v = ItemPremiumBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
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
        // The list must be non-null and have an item at every bound position.
        HomeItem homeItem = mCustomUsageStatsList.get(position);
         viewHolder.binding.icon.setImageResource(homeItem.getIcon());
        viewHolder.binding.titlePremium.setText(homeItem.getName());
        viewHolder.binding.premiumSubtitle.setText(homeItem.getSubtitle());


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCustomUsageStatsList.size();
    }

    /**
     * Swap in a new List.
     */
    public void setCustomUsageStatsList(List<HomeItem> customUsageStatsList, ItemUpdate mitemUpdate) {
        // Replaces the list and the callback, with no notify call; the caller must refresh the
        // view.
        mCustomUsageStatsList = customUsageStatsList;
        itemUpdate=mitemUpdate;
    }

}
