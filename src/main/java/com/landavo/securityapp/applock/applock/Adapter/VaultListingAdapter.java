/*
 * Draws each VaultItem as a bitmap from VaultUtilities.generateBitmap, with a highlight when it is
 * selected. The public isSelection flag switches taps between opening an item through the owner
 * and toggling its selected state. A long press turns the flag on and reports it through
 * isSelectionAvailable. Selection state lives on the VaultItem objects in the shared list, and
 * this adapter never clears the flag or the selections.
 */
package com.landavo.securityapp.applock.applock.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.applock.applock.vaultmodels.VaultItem;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;
import com.landavo.securityapp.databinding.ItemVaultItemsBinding;

import java.util.List;

/**
 * Thumbnails of a folder's items. A tap opens an item; a long press starts selection, in which taps
 * select and unselect items.
 */
public class VaultListingAdapter extends RecyclerView.Adapter<VaultListingAdapter.ViewHolder> {
    private final Activity activity;
    private final List<VaultItem> items;
    private final OnItemClick onItemClick;
    /**
     * Public so the owner can read or end selection mode; inside this adapter only a long press
     * sets it.
     */
    public boolean isSelection = false;

    public VaultListingAdapter(Activity activity, List<VaultItem> items, OnItemClick onItemClick) {
        this.activity = activity;
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVaultItemsBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VaultItem item = items.get(position);
        holder.binding.itemNumber.setImageBitmap(VaultUtilities.generateBitmap(item.getFileNumber()));
        holder.binding.selectedBg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.binding.parent.setOnClickListener(v -> {
            if (isSelection) {
                item.setSelected(!item.isSelected());
                // Rebinding the row updates its highlight; onSelectionUpdate then tells the owner
                // that the selection changed.
                notifyItemChanged(holder.getAdapterPosition());
                onItemClick.onSelectionUpdate();
            } else {
                onItemClick.onDoIt(holder.getAdapterPosition());
            }
        });
        holder.binding.parent.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed during selection, so the release is
            // handled as an ordinary tap and toggles the item.
            if (isSelection) return false;
            isSelection = true;
            // The pressed item becomes the first selected one.
            item.setSelected(true);
            notifyItemChanged(holder.getAdapterPosition());
            onItemClick.isSelectionAvailable(true);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVaultItemsBinding binding;

        ViewHolder(ItemVaultItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClick {
        void onDoIt(int position);

        void isSelectionAvailable(boolean isSelection);

        void onSelectionUpdate();
    }
}
