/*
 * Shows each VaultFolderModel as one row labelled with its name and file count; for example, a
 * folder "Photos" with three file names reads "Photos (3)". Taps and long presses go to the owner
 * as adapter positions through OnItemClick. The adapter itself never changes the folder list.
 */
package com.landavo.securityapp.applock.applock.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.databinding.ItemVaultFoldersBinding;

import java.util.List;

/**
 * The vault's folders with their item counts; a tap opens a folder, a long press shows its options.
 */
public class VaultFolderAdapter extends RecyclerView.Adapter<VaultFolderAdapter.ViewHolder> {
    private final Activity activity;
    private final List<VaultFolderModel> folders;
    private final OnItemClick onItemClick;

    public VaultFolderAdapter(Activity activity, List<VaultFolderModel> folders, OnItemClick onItemClick) {
        this.activity = activity;
        this.folders = folders;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVaultFoldersBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VaultFolderModel folder = folders.get(position);
        holder.binding.content.setText(folder.getFolName() + " (" + folder.getFilesNames().size() + ")");
        // The position is read when the click happens, so it stays right after rows are inserted
        // or removed.
        holder.binding.parent.setOnClickListener(v -> onItemClick.onDoIt(holder.getAdapterPosition()));
        holder.binding.parent.setOnLongClickListener(v -> {
            onItemClick.onShowFolderOptions(holder.getAdapterPosition());
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemVaultFoldersBinding binding;

        ViewHolder(ItemVaultFoldersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClick {
        /**
         * Called with the tapped folder's position.
         */
        void onDoIt(int position);

        void onShowFolderOptions(int position);
    }
}
