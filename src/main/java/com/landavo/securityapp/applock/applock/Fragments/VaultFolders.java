/*
 * Shows the vault's folder list and lets the user create, rename and delete folders. It keeps
 * three stores in step: a Realm database, an encrypted meta_info file in the hidden folder on
 * external storage, and the activity's shared liveData list. On start, the permission check leads
 * to getFoldersList, which loads folders from Realm on a worker thread. When Realm holds no
 * folders, getFoldersList either offers to restore old data or seeds default folders. Each create,
 * rename or delete runs in a background Realm transaction, rewrites meta_info through
 * VaultUtilities.updateMetaFile and then calls getFoldersList again, whose postValue makes the
 * observer set up in onCreateView install a fresh adapter.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Adapter.VaultFolderAdapter;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.DefaultAppDialoge;
import com.landavo.securityapp.applock.applock.vaultmodels.MetaDataParent;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultItem;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder list fragment that also receives the adapter's row callbacks, onDoIt and
 * onShowFolderOptions, each with a position into liveData's current list.
 */
public class VaultFolders extends Fragment implements VaultFolderAdapter.OnItemClick {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Column count taken from the arguments in onCreate; it stays 1 when no arguments were given.
     */
    private int mColumnCount = 1;
    RecyclerView recyclerView;
    VaultFolderAdapter vaultFolderAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Host activity, cast in onCreate. Its liveData holds the folder list that this fragment and
     * the image detail screens index by position.
     */
    AppLockMainActivity mainActivity;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VaultFolders() {
    }

    /**
     * Builds the fragment through arguments, so the column count survives the framework recreating
     * it with the empty constructor.
     */
    @SuppressWarnings("unused")
    public static VaultFolders newInstance(int columnCount) {
        VaultFolders fragment = new VaultFolders();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mainActivity = (AppLockMainActivity) getActivity();
        // Creates the hidden directory at the storage root; mkdir does nothing if it already
        // exists. Publishing it in hiddenRootFolder must happen before any folder loading, because
        // every meta_info path is built from it.
        File hiddenFolder = new File(Environment.getExternalStorageDirectory(), "hidden");
        hiddenFolder.mkdir();
        VaultUtilities.hiddenRootFolder = hiddenFolder;
        sharedPreferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault_folders_list, container, false);
        // The floating button opens the create-folder dialog.
        view.findViewById(R.id.floatingActionButton).setOnClickListener(view1 -> VaultFolders.this.createNewFolder());
        // Set the adapter
        recyclerView = view.findViewById(R.id.list);
        // Runs each time the view is created, so the list reloads whenever the view is rebuilt and
        // permission is held.
        requestWriteExternalPermission();
        // Bound to the view lifecycle, so updates stop once the view is destroyed. Each posted
        // list replaces the adapter as a whole rather than updating the old one.
        mainActivity.liveData.observe(getViewLifecycleOwner(), new Observer<List<VaultFolderModel>>() {
            @Override
            public void onChanged(List<VaultFolderModel> vaultFolderModels) {
                VaultFolderAdapter adapter = new VaultFolderAdapter(getActivity(), vaultFolderModels, VaultFolders.this);
                VaultFolders.this.recyclerView.setAdapter(adapter);
            }
        });
        view.findViewById(R.id.back).setOnClickListener(view12 -> mainActivity.openDrawer());
        return view;
    }

    /**
     * Loads folders at once when write access is already granted, and on devices below API 23,
     * where permissions are granted at install. Otherwise it asks for write and read access with
     * request code 1, and loading continues in onRequestPermissionsResult. Any exception is
     * printed and swallowed, leaving the list empty.
     */
    public synchronized void requestWriteExternalPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Allready granted
                    getFoldersList(mainActivity);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                getFoldersList(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called inside getFoldersList's write transaction when Realm has no folders and no old files
     * exist. A non-empty meta_info is rebuilt into folders; otherwise two folders are seeded,
     * default_fol_1 and "public", written to meta_info and posted. The realm argument is used only
     * for seeding.
     */
    public void generateFolder(Realm realm) throws IOException {
        File newFile = new File(VaultUtilities.hiddenRootFolder,"meta_info");
        // Recreates the hidden folder, the parent of meta_info, in case it was removed after
        // onCreate.
        newFile.getParentFile().mkdir();
        if ( newFile.exists() && newFile.length()!=0){
            try {
                // Passing null skips attaching each folder's stored items, so the posted models
                // carry only what meta_info holds.
                getFoldersFromMetafile(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                List<VaultFolderModel> values = new ArrayList<>();
                values.add(new VaultFolderModel(VaultUtilities.default_fol_1));
                values.add(new VaultFolderModel("public"));
                // copyToRealm needs an open write transaction, which the caller supplies.
                realm.copyToRealm(values);
                VaultUtilities.updateMetaFile(getActivity());
                mainActivity.liveData.postValue(values);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads meta_info, decrypts it with the VaultUtilities key, parses the JSON into
     * MetaDataParent, saves each folder via saveToRealmBG and posts the folder list. When a realm
     * is given, each folder also gets detached copies of its VaultItems, matched by folderName.
     * Any failure is printed. A failure before parsing returns null; a failure after parsing
     * returns the parsed object without posting it.
     */
    private MetaDataParent getFoldersFromMetafile(@Nullable Realm realm) {
        MetaDataParent metaDataParent = null;
        try{
            File mainFile  = new File(VaultUtilities.hiddenRootFolder, "meta_info");
            Gson gson = new Gson();
            byte[] data1 = VaultUtilities.toByteArray(new FileInputStream(mainFile));
            final String header = VaultUtilities.decryptMsg(data1, VaultUtilities.generateKey());
            metaDataParent = gson.fromJson(header, MetaDataParent.class);
            for (VaultFolderModel model : metaDataParent.getValues()) {
                VaultFolderModel.saveToRealmBG(model);
                if ( realm!=null )model.setFilesNames(realm.copyFromRealm(realm.where(VaultItem.class).equalTo("folderName", model.getFolName()).findAll()));
            }
            mainActivity.liveData.postValue(metaDataParent.getValues());
        }catch (Exception e){
            e.printStackTrace();
        }
        return metaDataParent;
    }

    /**
     * Performs the same read, decrypt and parse as getFoldersFromMetafile but leaves Realm and
     * liveData alone. Returns null on any failure.
     */
    private MetaDataParent readMetaData(){
        MetaDataParent metaDataParent = null;
        try{
            File mainFile  = new File(VaultUtilities.hiddenRootFolder, "meta_info");
            Gson gson = new Gson();
            byte[] data1 = VaultUtilities.toByteArray(new FileInputStream(mainFile));
            final String header = VaultUtilities.decryptMsg(data1, VaultUtilities.generateKey());
            metaDataParent = gson.fromJson(header, MetaDataParent.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return metaDataParent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only grantResults[0], the write permission requested first, decides whether the list
            // loads. A denial leaves the list unloaded.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getFoldersList(mainActivity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDoIt(int position) {
        // A tap opens the folder's contents, identified by its position in the list.
        mainActivity.addFragment(VaultListing.newInstance(position));
    }

    @Override
    public void onShowFolderOptions(int position) {
        // The options callback shows the rename/delete menu for that position.
        showFolderOptionsDialoge(position);
    }

    /**
     * Realm instances are tied to one thread, so the worker thread opens its own and closes it
     * after a single write transaction. There are three outcomes: existing folders are posted with
     * their items attached, old files lead to the restore prompt, and anything else falls through
     * to generateFolder. The mainActivity parameter hides the field of the same name.
     */
    public void getFoldersList(AppLockMainActivity mainActivity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<VaultFolderModel> all = realm.where(VaultFolderModel.class).findAll();
                        if (all.size() != 0) {
                            // Detached copies stay usable on the main thread after this realm is
                            // closed.
                            List<VaultFolderModel> models = realm.copyFromRealm(all);
                            for (VaultFolderModel folderModel : models) {
                                folderModel.setFilesNames(realm.copyFromRealm(realm.where(VaultItem.class).equalTo("folderName", folderModel.getFolName()).findAll()));
                            }
                            mainActivity.liveData.postValue(models);
                            // Returning here skips the first-run branches below.
                            return;
                        }
                        if (VaultUtilities.isAnyOldFileFound()){
                            // The restore dialog must be built on the UI thread, not this worker.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showOldDataRestoreDialoge();
                                }
                            });
                        }else {
                            try {
                                generateFolder(realm);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                realm.close();
            }
        }).start();
    }

    /**
     * Asks whether to restore an old backup. ConfirmOldPassword checks the entry against the
     * password stored in meta_info, and only a match calls restoreOldFiles.
     */
    private void showOldDataRestoreDialoge(){
        MetaDataParent metaDataParent = readMetaData();
        // Without a readable meta_info there is no pattern to check a restore against.
        if (metaDataParent == null) {
            return;
        }
        new DefaultAppDialoge(getActivity(), getString(R.string.old_backup_found), getString(R.string.backup), new DefaultAppDialoge.DialogeClick() {
            @Override
            public void onpressOK() {
                new ConfirmOldPassword(getActivity(), metaDataParent.getPassword(), new ConfirmOldPassword.PasswordCheckInterface() {
                    @Override
                    public void onPasswordMatch() {
                        restoreOldFiles();
                    }
                }).show();
            }
        }).show();
    }

    /**
     * On a worker thread, gets the items back from VaultUtilities.restoreAllFiles and inserts them
     * in one transaction. It then rebuilds folders from meta_info in that same transaction, so the
     * item queries used for attaching see the rows just inserted.
     */
    private void restoreOldFiles(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VaultItem> vaultItems = VaultUtilities.restoreAllFiles();
                Realm r = Realm.getDefaultInstance();
                r.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealm(vaultItems);
                        getFoldersFromMetafile(r);
                    }
                });
                r.close();
            }
        }).start();
    }

    private void updateDatabaseFromFiles(){

    }

    /**
     * Shows a menu titled with the folder's name. Item 0 is rename; any other item asks for
     * confirmation and then deletes the folder on a worker thread. liveData must hold a list that
     * contains this position.
     */
    void showFolderOptionsDialoge(int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mainActivity.liveData.getValue().get(position).getFolName());
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter(getActivity(), R.layout.item_folder_options);
        arrayAdapter.add("Rename Folder");
        arrayAdapter.add("Delete Folder");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                // Index 0 is "Rename Folder" because it was added first.
                if ( which==0 ){
                    showRenameDialoge(position);
                }else {
                    new DefaultAppDialoge(getActivity(), getString(R.string.are_u_sure_to_delete), getString(R.string.ok), new DefaultAppDialoge.DialogeClick() {
                        @Override
                        public void onpressOK() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    deleteAFolder(position);
                                }
                            }).start();
                        }
                    }).show();
                }
            }
        });
        builder.show();
    }

    /**
     * Prefills the current name and renames off the main thread, because renaming touches Realm
     * and the meta file.
     */
    void showRenameDialoge(int position){
        final String oldStr = mainActivity.liveData.getValue().get(position).getFolName();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Rename the folder");

        // Set up the input
        final EditText input = new EditText(getActivity());
        if (position!=-1) input.setText(oldStr);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String newFolName = input.getText().toString();
                // An empty name or the unchanged name leaves everything as it was.
                if (newFolName.isEmpty() || newFolName.equals(oldStr)) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        renameFolder(getActivity(), oldStr, newFolName);
                    }
                }).start();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Runs on the calling thread with its own Realm. It finds the folder by its old name and moves
     * every item to the new name. The stored rows are changed so the change persists, and the
     * detached copies carrying the new name go to VaultUtilities.changeMetainfoInBG. It then
     * renames the folder, rewrites meta_info and reloads the list.
     */
    public void renameFolder(Activity activity, String oldNamae, String newName){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                VaultFolderModel results = realm.where(VaultFolderModel.class).equalTo("folName", oldNamae).findFirst();
                RealmResults<VaultItem> storedItems = realm.where(VaultItem.class).equalTo("folderName", oldNamae).findAll();
                // The copies are detached from Realm, so they are changed separately from the
                // stored rows in the next loop.
                List<VaultItem> vaultItems = realm.copyFromRealm(storedItems);
                for (VaultItem vaultItem : vaultItems){
                    vaultItem.setFolderName(newName);
                }
                for (VaultItem storedItem : storedItems){
                    storedItem.setFolderName(newName);
                }
                VaultUtilities.changeMetainfoInBG(vaultItems);
                results.setFolName(newName);
                realm.copyToRealm(results);
                VaultUtilities.updateMetaFile(activity);
                // The reload runs its own write transaction on a new thread. Realm serialises
                // write transactions, so it starts only after this one commits and reads the
                // renamed data.
                getFoldersList((AppLockMainActivity) activity);
            }
        });
        realm.close();
    }

    /**
     * Takes the folder from liveData by position before opening Realm, then removes every folder
     * record with that name. The folder's items are copied out and handed to revertObjects on a
     * separate thread. Finally it rewrites meta_info and reloads the list.
     */
    public void deleteAFolder(int position){
        VaultFolderModel fol = mainActivity.liveData.getValue().get(position);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(VaultFolderModel.class).equalTo("folName", fol.getFolName()).findAll().deleteAllFromRealm();
                // Copied out of Realm so the worker thread below can use them after this
                // transaction and realm close.
                List<VaultItem > vaultItems = realm.copyFromRealm(realm.where(VaultItem.class).equalTo("folderName", fol.getFolName()).findAll());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (VaultItem vaultItem :vaultItems)VaultUtilities.revertObjects(vaultItem, true);
                    }
                }).start();
                VaultUtilities.updateMetaFile(mainActivity);
                getFoldersList(mainActivity);
            }
        });
        realm.close();
    }

    /**
     * On OK, a worker-thread transaction reads every folder, checks the new name with
     * isUniqueAndNotEmpty, then stores the folder, rewrites meta_info and reloads the list. An
     * empty or duplicate name is dropped with no message, and the dialog closes either way.
     */
    void createNewFolder(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Create new folder");
        final EditText input = new EditText(getActivity());
        input.setHint("new Folder name");
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String newFolName = input.getText().toString();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                List<VaultFolderModel> list = realm.copyFromRealm(realm.where(VaultFolderModel.class).findAll());
                                if ( isUniqueAndNotEmpty(list, newFolName) ){
                                    VaultFolderModel vaultItem = new VaultFolderModel(newFolName);
                                    realm.copyToRealm(vaultItem);
                                    VaultUtilities.updateMetaFile(getActivity());
                                    getFoldersList(mainActivity);
                                }
                            }
                        });
                        realm.close();
                    }
                }).start();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * The comparison is exact and case-sensitive. With an existing "public", the name "public" is
     * rejected while "Public" passes. A name of only spaces counts as not empty.
     */
    private boolean isUniqueAndNotEmpty(List<VaultFolderModel> list, String name){
        if ( name.isEmpty() )return false;
        for (VaultFolderModel vaultFolderModel : list){
            if ( vaultFolderModel.getFolName().equals(name) )return false;
        }
        return true;
    }
}
