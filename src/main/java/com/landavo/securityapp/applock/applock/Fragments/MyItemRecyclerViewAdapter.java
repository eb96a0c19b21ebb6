/*
 * Shows a list of VaultItem entries in a RecyclerView, with each row inflated from vault_list_item
 * and showing only a thumbnail. The thumbnail comes from VaultUtilities.generateBitmap, called
 * with the item's file number on every bind, so a row scrolled back into view builds its bitmap
 * again.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultItem;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;

import java.util.List;

public class MyItemRecyclerViewAdapter
        extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept as passed in, so changes the caller makes to it show only after the adapter
     * is notified.
     */
    private final List<VaultItem> mValues;

    public MyItemRecyclerViewAdapter(List<VaultItem> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vault_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Bitmap bitmap = VaultUtilities.generateBitmap(mValues.get(position).getFileNumber());
        holder.thumbnail.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public ImageView thumbnail;
        public VaultFolderModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // onBindViewHolder fills this image view, the one with id item_number.
            thumbnail = view.findViewById(R.id.item_number);
        }
    }
}
