package com.landavo.securityapp.applock.applock.vaultmodels;

import java.util.List;

/**
 * Content of the vault's meta_info file: its folders and the app-lock pattern of the install that
 * wrote it.
 */
public class MetaDataParent {
    /**
     * Gson writes and reads these fields under their own names, so renaming one changes the
     * meta_info JSON and stops a later install from reading an earlier one's file.
     */
    private List<VaultFolderModel> values;
    private String password;

    public MetaDataParent(List<VaultFolderModel> values, String password) {
        this.values = values;
        this.password = password;
    }

    public List<VaultFolderModel> getValues() {
        return values;
    }

    public String getPassword() {
        return password;
    }
}
