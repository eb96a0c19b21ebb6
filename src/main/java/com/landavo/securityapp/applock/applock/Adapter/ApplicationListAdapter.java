/*
 * Binds each launcher app to a row whose checkbox shows whether its package is in the stored
 * locked list. A click on an unlocked app stores it as locked, calls AppLockUtilities.startSercice
 * and tells the owner. A click on a locked app keeps it checked and leaves unlocking to the owner,
 * which can later call updateLockedApps with false. Lock state is read from storage on every bind
 * and click; the adapter keeps no copy of it.
 */
package com.landavo.securityapp.applock.applock.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.applock.applock.Data.AppInfo;
import com.landavo.securityapp.applock.applock.Utils.AppLockUtilities;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;
import com.landavo.securityapp.databinding.ItemListBinding;

import java.util.List;

/**
 * Rows of apps with a checkbox that is checked for locked apps. Checking an unlocked app locks it at
 * once; unchecking a locked one only asks the owner (OnCheckChange) to confirm the removal.
 */
public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ViewHolder> {
    private final List<AppInfo> appInfos;
    private final Activity activity;
    private final OnCheckChange onCheckChange;
    /**
     * One helper for the adapter; each isLocked call reads the locked list afresh through it.
     */
    private final SharedPreference sharedPreference = new SharedPreference();

    public ApplicationListAdapter(List<AppInfo> appInfos, Activity activity, String type, OnCheckChange onCheckChange) {
        this.appInfos = appInfos;
        this.activity = activity;
        this.onCheckChange = onCheckChange;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo appInfo = appInfos.get(position);
        holder.binding.appIcon.setImageDrawable(appInfo.getIcon());
        holder.binding.textviewPackageName.setText(appInfo.getName());
        holder.binding.switchView.setChecked(isLocked(appInfo));
        holder.binding.switchView.setOnClickListener(v -> {
            // Read at click time rather than taken from the bound position, since rows may have
            // moved since binding.
            int pos = holder.getAdapterPosition();
            AppInfo app = appInfos.get(pos);
            if (isLocked(app)) {
                // Stays checked until the removal is confirmed.
                holder.binding.switchView.setChecked(true);
                // isChecked false with askToRemove true: the owner decides whether the app is
                // unlocked.
                onCheckChange.checkIsChanged(pos, false, true);
            } else {
                updateLockedApps(app, true);
                AppLockUtilities.startSercice(activity, false);
                onCheckChange.checkIsChanged(pos, true, false);
            }
        });
    }

    private boolean isLocked(AppInfo appInfo) {
        return sharedPreference.getLocked(activity).contains(appInfo.getPackageName());
    }

    /** Stores the app as locked or not; a state it already has is left as it is. */
    public void updateLockedApps(AppInfo appInfo, boolean selected) {
        // Adding is skipped when the package is already stored, so it is never stored twice;
        // removal is passed on without that check.
        if (selected && !isLocked(appInfo)) {
            sharedPreference.addLocked(activity, appInfo.getPackageName());
        } else if (!selected) {
            sharedPreference.removeLocked(activity, appInfo.getPackageName());
        }
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemListBinding binding;

        ViewHolder(ItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCheckChange {
        /**
         * pos is the adapter position and isChecked the new lock state; askToRemove is true only
         * when a locked app's box was clicked.
         */
        void checkIsChanged(int pos, boolean isChecked, boolean askToRemove);
    }
}
