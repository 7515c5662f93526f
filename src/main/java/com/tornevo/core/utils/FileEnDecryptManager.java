/*
 * Converts one file at a time between plain and encrypted form. The result is always written to a
 * temporary file first and renamed over the original only after its stream is closed, so a failure
 * leaves the original intact. getInstance hands out one shared object whose synchronized methods
 * run conversions one after another. The key is read again on each call. The key check is compared
 * before any output is written, and isEncrypted's look at the first bytes stops either call from
 * converting a file twice.
 */
package com.tornevo.core.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Keeps downloaded videos and PDFs encrypted on the device: doEncrypt and doDecrypt turn a file
 * into its encrypted form and back, in place (through a temporary file next to it that then
 * replaces it). An encrypted file is the marker {@code TNVENC01}, 8 bytes that check the key, a
 * random 16-byte IV and the AES/CTR cipher text of the whole file (the same length as the file, so
 * large videos stream through).
 * <p>
 * The key (16, 24 or 32 bytes of UTF-8) comes from the setting {@value #KEY_SETTING}; no key is
 * written in the code. Without a key files are left as they are.
 */
public class FileEnDecryptManager {

    /**
     * Read as a system property on every call by key(), so setting or changing it takes effect on
     * the next call.
     */
    public static final String KEY_SETTING = "tornevo.file.key";

    /**
     * The header is 8 marker bytes, 8 check bytes and 16 IV bytes, so an encrypted file is always
     * 32 bytes longer than the plain one.
     */
    private static final byte[] MAGIC = "TNVENC01".getBytes(StandardCharsets.US_ASCII);
    private static final int CHECK_SIZE = 8;
    /**
     * AES works on 16-byte blocks, and CTR mode needs an IV of exactly that size.
     */
    private static final int IV_SIZE = 16;
    /**
     * Files are streamed in 64 KiB pieces, so memory use stays the same whatever the file size.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    private static FileEnDecryptManager instance;

    /**
     * A fresh random IV for each encryption means encrypting the same file twice gives different
     * bytes.
     */
    private final SecureRandom random = new SecureRandom();

    private FileEnDecryptManager() {
    }

    /**
     * Synchronized, so concurrent callers all receive the same instance; since the conversions
     * lock that instance, two of them never share the temporary name at once.
     */
    public static synchronized FileEnDecryptManager getInstance() {
        if (instance == null) {
            instance = new FileEnDecryptManager();
        }
        return instance;
    }

    /**
     * Encrypts the file at path in place.
     *
     * @return true when this call encrypted it; false when it was already encrypted (so calling
     * again is harmless), is missing, no key is set, or the work failed (the file is then unchanged)
     */
    public synchronized boolean doEncrypt(String path) {
        byte[] key = key();
        File file = path == null ? null : new File(path);
        if (key == null || file == null || !file.isFile()) {
            return false;
        }
        // Worked out before the try so that the catch can delete it.
        File temp = tempFor(file);
        try {
            // Returning here keeps an encrypted file from being wrapped a second time.
            if (isEncrypted(file)) {
                return false;
            }
            byte[] iv = new byte[IV_SIZE];
            random.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            try (InputStream in = new BufferedInputStream(new FileInputStream(file));
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(temp))) {
                // This order (marker, check, IV) must match the order in which doDecrypt reads
                // them back.
                out.write(MAGIC);
                out.write(keyCheck(key, iv));
                out.write(iv);
                copy(in, out, cipher);
            }
            // Runs after the try-with-resources has closed and flushed the temporary file, so the
            // rename moves a complete file.
            return replace(file, temp);
        } catch (IOException | GeneralSecurityException e) {
            Timber.e(e, "Could not encrypt %s", path);
            temp.delete();
            return false;
        }
    }

    /**
     * Decrypts the file at path in place.
     *
     * @return true when this call decrypted it (it should be encrypted again after use); false when
     * it was not encrypted, is missing, no key is set, the key is not the one it was encrypted with,
     * or the work failed (the file is then unchanged)
     */
    public synchronized boolean doDecrypt(String path) {
        byte[] key = key();
        File file = path == null ? null : new File(path);
        if (key == null || file == null || !file.isFile()) {
            return false;
        }
        File temp = tempFor(file);
        try {
            if (!isEncrypted(file)) {
                return false;
            }
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                // The marker was already confirmed by isEncrypted, so it is only skipped here.
                in.skipBytes(MAGIC.length);
                byte[] check = new byte[CHECK_SIZE];
                byte[] iv = new byte[IV_SIZE];
                in.readFully(check);
                in.readFully(iv);
                // MessageDigest.isEqual compares every byte. A mismatch stops here, before any
                // output is written, so the file stays untouched.
                if (!MessageDigest.isEqual(check, keyCheck(key, iv))) {
                    Timber.e("%s was encrypted with another key", path);
                    return false;
                }
                Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(temp))) {
                    copy(in, out, cipher);
                }
            }
            // The inner stream has been closed by now, so the decrypted file is complete before it
            // replaces the original.
            return replace(file, temp);
        } catch (IOException | GeneralSecurityException e) {
            // A file cut short (EOFException) lands here too.
            Timber.e(e, "Could not decrypt %s", path);
            temp.delete();
            return false;
        }
    }

    /** The key from the setting, or null when none (or one of a wrong length) is set. */
    private static byte[] key() {
        String value = System.getProperty(KEY_SETTING);
        if (value == null) {
            return null;
        }
        byte[] key = value.getBytes(StandardCharsets.UTF_8);
        // AES accepts only 128-, 192- or 256-bit keys. Length is counted in UTF-8 bytes, so a
        // 20-character ASCII value is rejected, and non-ASCII characters count more than one byte
        // each.
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            Timber.e("%s must be 16, 24 or 32 bytes long", KEY_SETTING);
            return null;
        }
        return key;
    }

    private static boolean isEncrypted(File file) throws IOException {
        byte[] head = new byte[MAGIC.length];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(head);
        } catch (EOFException e) {
            // A file shorter than the marker counts as plain, so doEncrypt will still encrypt an
            // empty or tiny file.
            return false;
        }
        return Arrays.equals(head, MAGIC);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        // CTR needs no padding, so the output is exactly as long as the input, and a partly read
        // file decrypts the same way.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** 8 bytes of SHA-256 over the key and IV: tells the right key from a wrong one. */
    private static byte[] keyCheck(byte[] key, byte[] iv) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(key);
        digest.update(iv);
        // Only the first 8 of SHA-256's 32 bytes are kept. Because the IV is random, the check
        // differs from file to file even with the same key.
        return Arrays.copyOf(digest.digest(), CHECK_SIZE);
    }

    private static void copy(InputStream in, OutputStream out, Cipher cipher) throws IOException, GeneralSecurityException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            byte[] part = cipher.update(buffer, 0, read);
            // update may return null when it has no output for the piece yet; doFinal then writes
            // whatever remains.
            if (part != null) {
                out.write(part);
            }
        }
        out.write(cipher.doFinal());
    }

    private static File tempFor(File file) {
        // For example, lesson1.mp4 becomes lesson1.mp4.crypt-tmp in the same folder.
        return new File(file.getParentFile(), file.getName() + ".crypt-tmp");
    }

    private static boolean replace(File file, File temp) {
        // If the rename fails, the temporary file is removed and the original keeps its previous
        // content.
        if (temp.renameTo(file)) {
            return true;
        }
        Timber.e("Could not replace %s", file);
        temp.delete();
        return false;
    }
}
