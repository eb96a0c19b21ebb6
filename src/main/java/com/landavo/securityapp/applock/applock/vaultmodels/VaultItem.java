package com.landavo.securityapp.applock.applock.vaultmodels;

import io.realm.Realm;

/**
 * One hidden file: the folder it shows in, its number (its file name in the hidden folder) and the
 * path it was moved from.
 */
public class VaultItem {
    private String folderName;
    private long fileNumber;
    private String originalPath;
    /**
     * transient, so the selection stays out of the .info record that Gson writes.
     */
    private transient boolean selected;

    public VaultItem() {
    }

    public VaultItem(String folderName, long fileNumber, String originalPath) {
        this.folderName = folderName;
        this.fileNumber = fileNumber;
        this.originalPath = originalPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getFileNumber() {
        return fileNumber;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Runs on the caller's thread and opens and closes a Realm instance there.
     */
    public static void saveToRealm(VaultItem item) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealm(item));
        realm.close();
    }
}
