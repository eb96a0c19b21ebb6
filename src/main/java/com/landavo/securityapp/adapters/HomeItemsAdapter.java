package com.landavo.securityapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.databinding.ItemHomeOptionBinding;
import com.landavo.securityapp.models.HomeItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists HomeItem tiles and forwards tile clicks to an ItemUpdate callback.
 */
public class HomeItemsAdapter extends RecyclerView.Adapter<HomeItemsAdapter.ViewHolder> {
    private List<HomeItem> mCustomUsageStatsList = new ArrayList<>();
    private DateFormat mDateFormat = new SimpleDateFormat();
    Context context;

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
      ItemHomeOptionBinding binding;

        /**
         * Constructor
         * @param v The item binding.
         */
        public ViewHolder(ItemHomeOptionBinding v) {
            super(v.getRoot());
            this.binding=v;


        }


    }

    /**
     * Initialize the dataset of the Adapter.
     */
    public HomeItemsAdapter(List<HomeItem> data, ItemUpdate itemUpdate2 ) {
        this.itemUpdate =itemUpdate2;
        mCustomUsageStatsList=data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Takes the context from the first parent it sees and keeps it for later use.
        if(context==null) context=viewGroup.getContext();
        // Create a new view.
        ItemHomeOptionBinding v = ItemHomeOptionBinding.inflate(LayoutInflater.from(viewGroup.getContext()));
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }
    ItemUpdate itemUpdate;
    public interface ItemUpdate{
        void onItemChange(int position);
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        HomeItem homeItem = mCustomUsageStatsList.get(position);
         viewHolder.binding.imageView.setImageResource(homeItem.getIcon());
        // Each space in the name becomes a line break, so "Virus Scan" shows on two lines.
        viewHolder.binding.textView2.setText(homeItem.getName().replace(" ","\n"));
        viewHolder.binding.textView3.setText(homeItem.getSubtitle());
         viewHolder.binding.container.setOnClickListener(view -> {
             // A null callback means clicks are ignored.
             if(itemUpdate!=null){
               // Passes the position captured at bind time, not the holder's current adapter
               // position.
               itemUpdate.onItemChange(position);
             }
        });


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
        // Replaces the list and the callback together, with no notify call.
        mCustomUsageStatsList = customUsageStatsList;
        itemUpdate=mitemUpdate;
    }

}
