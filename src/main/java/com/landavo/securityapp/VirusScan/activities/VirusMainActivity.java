/*
 * Scans installed apps for known-bad APKs. onCreate shows the scan screen and starts scan on a
 * worker thread. That thread loads the signature set, hashes each package's APK in turn and posts
 * progress to the UI thread. Matches go into two parallel lists guarded by the lock on
 * infectedApps, which the UI thread also reads. showResults swaps in the result layout once,
 * whether it is reached from the stop button or from the end of the scan.
 */
package com.landavo.securityapp.VirusScan.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.ActivityResultVirusBinding;
import com.landavo.securityapp.databinding.ActivityScanBinding;
import com.landavo.securityapp.databinding.LayoutResultListItemBinding;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hashes the APK file of every installed package with SHA-256 on a background thread and looks
 * each hash up in the signature list shipped as res/raw/virus_signatures (one lowercase hex
 * SHA-256 a line). The stop button shows the results found so far.
 */
public class VirusMainActivity extends AppCompatActivity {
    private ActivityScanBinding scanBinding;
    /**
     * Volatile because the UI thread writes it and the scan thread reads it in its loop condition.
     */
    private volatile boolean stopped = false;
    private boolean resultShown = false;
    /**
     * Counts packages hashed so far, including those whose APK could not be read; guarded together
     * with the two lists by the lock on infectedApps.
     */
    private int scannedCount = 0;
    private final List<PackageInfo> infectedApps = new ArrayList<>();
    /**
     * Parallel to infectedApps: the hash at an index belongs to the package at the same index.
     */
    private final List<String> infectedHashes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(scanBinding.getRoot());
        scanBinding.stopButton.setOnClickListener(v -> {
            stopped = true;
            showResults();
        });
        new Thread(this::scan).start();
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    private void scan() {
        runOnUiThread(() -> scanBinding.statusText.setText(R.string.virus_loading_signatures));
        Set<String> signatures = readSignatures();
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        // The stopped check lets the stop button or onDestroy end the scan before the next
        // package, but a hash already under way is finished first.
        for (int i = 0; i < packages.size() && !stopped; i++) {
            PackageInfo packageInfo = packages.get(i);
            // Progress shown before hashing package i; with 40 packages, the 11th (i = 10) shows
            // 10 * 100 / 40 = 25%.
            int percent = i * 100 / packages.size();
            runOnUiThread(() -> {
                scanBinding.statusText.setText(R.string.virus_scanning_apps);
                scanBinding.secondaryStatusText.setText(packageInfo.packageName);
                scanBinding.progressBar.setProgress(percent);
                scanBinding.progressText.setText(percent + "%");
            });
            String hash = sha256(packageInfo.applicationInfo.sourceDir);
            // The stop button may call showResults while this loop runs; the lock keeps the count
            // and both lists consistent while it copies them.
            synchronized (infectedApps) {
                scannedCount++;
                // A null hash, from an unreadable APK, still counts as scanned but can never
                // match.
                if (hash != null && signatures.contains(hash)) {
                    infectedApps.add(packageInfo);
                    infectedHashes.add(hash);
                }
            }
        }
        // Posted to the UI thread because showResults replaces the content view; if the stop
        // button already showed results, resultShown makes this call return at once.
        runOnUiThread(this::showResults);
    }

    private Set<String> readSignatures() {
        Set<String> signatures = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.virus_signatures)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming drops stray spaces and a trailing carriage return so lines compare
                // equal to computed hashes; case is not changed, so only lowercase entries can
                // match.
                signatures.add(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return signatures;
    }

    // Returns the lowercase hex SHA-256 of the file, or null when it cannot be read.
    private static String sha256(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, so the 32-byte digest becomes a 64-character
                // string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private void showResults() {
        // Both the stop button and the end of the scan call this method, so the second call
        // returns here.
        if (resultShown) {
            return;
        }
        resultShown = true;
        List<PackageInfo> apps;
        List<String> hashes;
        int scanned;
        // The adapter gets copies taken under the lock, so the scan thread cannot change what is
        // shown.
        synchronized (infectedApps) {
            apps = new ArrayList<>(infectedApps);
            hashes = new ArrayList<>(infectedHashes);
            scanned = scannedCount;
        }
        ActivityResultVirusBinding resultBinding = ActivityResultVirusBinding.inflate(getLayoutInflater());
        setContentView(resultBinding.getRoot());
        resultBinding.textView10.setText(getString(R.string.virus_result_summary, scanned, apps.size()));
        resultBinding.empaty.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        resultBinding.imageView2.setOnClickListener(v -> finish());
        resultBinding.resultList.setAdapter(new ResultAdapter(apps, hashes));
    }

    /**
     * Rows of matched apps; apps and hashes are parallel lists, so one position picks both.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
        private final List<PackageInfo> apps;
        private final List<String> hashes;

        ResultAdapter(List<PackageInfo> apps, List<String> hashes) {
            this.apps = apps;
            this.hashes = hashes;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final LayoutResultListItemBinding binding;

            ViewHolder(LayoutResultListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutResultListItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PackageInfo packageInfo = apps.get(position);
            PackageManager pm = getPackageManager();
            holder.binding.itemIcon.setImageDrawable(pm.getApplicationIcon(packageInfo.applicationInfo));
            holder.binding.itemLabel.setText(pm.getApplicationLabel(packageInfo.applicationInfo));
            holder.binding.itemSecondaryLabel.setText(hashes.get(position));
            // ACTION_DELETE with a package: URI asks the system to uninstall that package through
            // its own confirmation screen.
            holder.binding.uninstallButton.setOnClickListener(v -> startActivity(
                    new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageInfo.packageName))));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
