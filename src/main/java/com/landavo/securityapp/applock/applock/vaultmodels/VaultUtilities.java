package com.landavo.securityapp.applock.applock.vaultmodels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.realm.Realm;

/**
 * Files of the vault. The hidden folder holds each item's file under its number, beside it
 * "&lt;number&gt;.info" with the item's record, and "meta_info" with the folders and the app-lock
 * pattern; records and meta_info are encrypted JSON. They let a later install restore the vault.
 */
public class VaultUtilities {
    /**
     * Every file of the vault, including meta_info and the .info records, is resolved under this
     * folder.
     */
    public static File hiddenRootFolder;
    public static String default_fol_1 = "private";
    private static final String INFO = ".info";
    private static final int THUMBNAIL_SIZE = 200;
    private static final Gson gson = new Gson();

    /** Moves the images into the hidden folder, each under a new file number. */
    public static List<VaultItem> ImportFiles(String folderName, List<Image> images, MutableLiveData<Long> progress) {
        List<VaultItem> items = new ArrayList<>();
        for (Image image : images) {
            File source = new File(image.getPath());
            // The current time in milliseconds is the first candidate, raised by one until no file
            // has that name. Two images in the same millisecond get, for example, 1000 and 1001.
            long number = System.currentTimeMillis();
            while (new File(hiddenRootFolder, String.valueOf(number)).exists()) number++;
            // An image whose move or record write throws is left out of the returned list, and the
            // loop goes on with the next one.
            try {
                // The record is written only after the file has been moved into place.
                move(source, new File(hiddenRootFolder, String.valueOf(number)));
                VaultItem item = new VaultItem(folderName, number, source.getAbsolutePath());
                writeInfo(item);
                items.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public static Bitmap generateBitmap(long fileNumber) {
        String path = new File(hiddenRootFolder, String.valueOf(fileNumber)).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size doubles while both halved sides would still be at least THUMBNAIL_SIZE.
        // A 1600x1200 image gives 4 (400x300), because 8 would make the height 150.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= THUMBNAIL_SIZE
                && options.outHeight / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap generateBitmapBig(long fileNumber) {
        // Decodes at full resolution with no sampling, so memory grows with the image's pixel
        // count.
        return BitmapFactory.decodeFile(new File(hiddenRootFolder, String.valueOf(fileNumber)).getPath());
    }

    /** Writes meta_info: the stored folders and the saved app-lock pattern. */
    public static void updateMetaFile(Activity activity) {
        try {
            // An empty string is stored when no pattern has been saved.
            String password = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("password", "");
            Realm realm = Realm.getDefaultInstance();
            // copyFromRealm detaches the folders, so Gson can still read them after the Realm is
            // closed on the next line.
            List<VaultFolderModel> folders = realm.copyFromRealm(realm.where(VaultFolderModel.class).findAll());
            realm.close();
            String json = gson.toJson(new MetaDataParent(folders, password));
            // Replaces the whole file. Each write uses a fresh random IV, so the bytes differ even
            // when the content is the same.
            write(new File(hiddenRootFolder, "meta_info"), encryptMsg(json, generateKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A vault from an earlier install: a meta_info and at least one item record. */
    public static boolean isAnyOldFileFound() {
        File meta = new File(hiddenRootFolder, "meta_info");
        // length() is 0 both when meta_info is missing and when it is empty.
        return meta.length() != 0 && !infoFiles().isEmpty();
    }

    /** The items recorded in the hidden folder whose files are still there, by file number. */
    public static List<VaultItem> restoreAllFiles() {
        List<VaultItem> items = new ArrayList<>();
        for (File info : infoFiles()) {
            try {
                // A record that can't be read, decrypted or parsed is skipped.
                VaultItem item = gson.fromJson(decryptMsg(toByteArray(new FileInputStream(info)), generateKey()), VaultItem.class);
                if (new File(hiddenRootFolder, String.valueOf(item.getFileNumber())).exists()) items.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Numbers start from the import time, so ascending order follows import order.
        items.sort(Comparator.comparingLong(VaultItem::getFileNumber));
        return items;
    }

    /** After a folder rename: rewrites the items' records with their new folder name. */
    public static void changeMetainfoInBG(List<VaultItem> items) {
        // Each call starts a new thread and returns at once. A failed write for one item doesn't
        // stop the rest.
        new Thread(() -> {
            for (VaultItem item : items) {
                try {
                    writeInfo(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Moves the item's file back to where it came from and drops its record and its row. The same
     * for an item of a deleted folder (folderDeleted) as for one reverted from its folder.
     */
    public static void revertObjects(VaultItem item, boolean folderDeleted) {
        File hidden = new File(hiddenRootFolder, String.valueOf(item.getFileNumber()));
        // If the move back fails, the record and the row are kept, so the item stays in the vault.
        try {
            File target = new File(item.getOriginalPath());
            // Recreates the original folder in case it no longer exists.
            target.getParentFile().mkdirs();
            move(hidden, target);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The record and the row are removed only after the file is back in place.
        new File(hiddenRootFolder, item.getFileNumber() + INFO).delete();
        Realm realm = Realm.getDefaultInstance();
        // Every row with this number is deleted.
        realm.executeTransaction(r -> r.where(VaultItem.class)
                .equalTo("fileNumber", item.getFileNumber()).findAll().deleteAllFromRealm());
        realm.close();
    }

    /** AES key of the vault's files; fixed, so that a new install can read an earlier one's vault. */
    public static SecretKey generateKey() throws Exception {
        // SHA-256 gives 32 bytes, and the first 16 make an AES-128 key. The same input yields the
        // same key on every install.
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest("com.landavo.securityapp.vault".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    /** AES-GCM; the random IV is written in front of the cipher text. */
    public static byte[] encryptMsg(String message, SecretKey secret) throws Exception {
        // GCM uses a 12-byte IV. A new one is drawn for each message, because an IV must never be
        // reused under the same key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // doFinal appends the 128-bit tag, so the output is 12 + message bytes + 16. For example,
        // 100 bytes of JSON give 128.
        cipher.init(Cipher.ENCRYPT_MODE, secret, new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return out;
    }

    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is read from the first 12 bytes. Input that is too short to hold an IV and a tag,
        // or that has been altered, makes this throw.
        cipher.init(Cipher.DECRYPT_MODE, secret, new GCMParameterSpec(128, cipherText, 0, 12));
        return new String(cipher.doFinal(cipherText, 12, cipherText.length - 12), StandardCharsets.UTF_8);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] toByteArray(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static List<File> infoFiles() {
        File[] files = hiddenRootFolder.listFiles((dir, name) -> name.endsWith(INFO));
        // listFiles returns null when the folder is missing or can't be read, and that is treated
        // as having no records.
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    private static void writeInfo(VaultItem item) throws Exception {
        write(new File(hiddenRootFolder, item.getFileNumber() + INFO), encryptMsg(gson.toJson(item), generateKey()));
    }

    private static void write(File file, byte[] data) throws IOException {
        // Opening the stream truncates any existing file before the write.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void move(File from, File to) throws IOException {
        // renameTo fails across file systems. In that case the data is copied and the source is
        // then deleted.
        if (from.renameTo(to)) return;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // If the source can't be deleted, the copy stays at the destination and the move is
        // reported as failed.
        if (!from.delete()) throw new IOException("Cannot remove " + from);
    }
}
