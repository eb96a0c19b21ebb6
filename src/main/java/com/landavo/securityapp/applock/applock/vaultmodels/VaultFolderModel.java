package com.landavo.securityapp.applock.applock.vaultmodels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;

/**
 * One vault folder. Only its name is stored; its items are looked up in the store by folder name.
 */
public class VaultFolderModel {
    /** One worker for every save, so folders are stored in the order they are handed in. */
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor();
    private String folName;
    /**
     * transient, so Gson leaves the items out of meta_info and only the folder name is written
     * there.
     */
    private transient List<VaultItem> filesNames = new ArrayList<>();

    public VaultFolderModel() {
    }

    public VaultFolderModel(String folName) {
        this.folName = folName;
    }

    public String getFolName() {
        return folName;
    }

    public void setFolName(String folName) {
        this.folName = folName;
    }

    public List<VaultItem> getFilesNames() {
        return filesNames;
    }

    public void setFilesNames(List<VaultItem> filesNames) {
        this.filesNames = filesNames;
    }

    /**
     * Returns at once. The copy runs on SAVER, which opens and closes a Realm of its own because a
     * Realm instance belongs to the thread that opened it.
     */
    public static void saveToRealmBG(VaultFolderModel model) {
        SAVER.execute(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealm(model));
            realm.close();
        });
    }
}
