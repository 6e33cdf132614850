/*
 * Loads a remote's IR code table: getJSONObjectFromFile has getJSONStringFromFile read a named
 * .txt from a folder on external storage or from the app assets. It then decrypts the bytes with
 * an AES key derived from SplashActivity.text and parses the plaintext as a JSON array.
 * getFiledata also writes that plaintext to files/final/final.txt on each call. The Pronto helpers
 * turn a space-separated hex code into the comma-separated "frequency,count,count," string the
 * activity transmits, and key_save_remote is the preference key the activity hands to TinyDB.
 */
package com.ixsavo.alldevice.data;

import android.content.Context;
import android.os.Environment;

import com.sheeran.universaltvremotefind.SplashActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public class Share {
    public static String key_tvindex = "key_tv_index";
    public static String key_tvname = "key_tv_name";
    public static Boolean remote = false;
    public static String key_save_remote = "key_remote_save";

    /**
     * Splits on single spaces, so a double space yields an empty word that fails to parse. Word 1
     * becomes the frequency, and words from index 4 on are parsed as hex counts; words 0, 2 and 3
     * are not emitted. Example: "0000 006D 0022 0002 0157 00AC" gives "38028,343,172," with a
     * trailing comma.
     */
    public static String convertProntoHexStringToIntString(String pronto) {
        String result = "";
        String[] code = pronto.split(" ");
        String sFreq = getFrequency(code[1]);
        result += sFreq + ",";
        for (int i = 4; i < code.length; i++) {
            result += Integer.parseInt(code[i], 16) + ",";
        }

        return result;
    }

    public static String getFrequency(String frequency) {
        // 0x006D = 109 gives 1000000 / (109 × 0.241246) = 1000000 / 26.2958… = 38028.8…, truncated
        // by the int cast to 38028. A word of 0000 divides by 0.0, giving Infinity, which the cast
        // turns into Integer.MAX_VALUE.
        int f = Integer.parseInt(frequency, 16);
        f = (int) ((1000000 / (f * 0.241246)));
        return Integer.toString(f);
    }

    /**
     * Returns null when reading, decrypting or parsing throws, so callers must check for null or,
     * like loadCurrentRemote, catch what follows from it.
     */
    public static JSONArray getJSONObjectFromFile(Context context, String filepath
            , String file_path) {

        JSONArray jsonArray = null;

        try {
            // A null from the reader is passed on and fails inside decryption, ending in the catch
            // below.
            byte[] ctext = getJSONStringFromFile(context, filepath, file_path);
            jsonArray = new JSONArray(getfullstring(context, ctext));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * The decrypted bytes are decoded with the platform default charset, which on Android is
     * UTF-8.
     */
    private static String getfullstring(Context context, byte[] encryptedData) throws Exception {

        byte[] keyBytes = generateKey(SplashActivity.text);

        byte[] decryptedData = getFiledata(context, keyBytes, encryptedData);

        return new String(decryptedData);
    }

    /**
     * Cipher.getInstance("AES") uses the provider's default mode and padding, and the key size
     * follows keyBytes (16 bytes from generateKey). doFinal throws when the input fails its
     * padding check, before the file is touched. On success the plaintext overwrites final.txt and
     * is also returned.
     */
    public static byte[] getFiledata(Context context, byte[] keyBytes, byte[] enc) throws Exception {

        SecretKeySpec key = new SecretKeySpec(keyBytes, "MD5");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decrypted = cipher.doFinal(enc);
        // the decrypted copy stays in the app's private storage, out of other apps' reach
        File dir = new File(context.getFilesDir(), "final");

        // mkdir creates only this one level; getFilesDir itself is created by the platform when
        // needed.
        if (!dir.exists())
            dir.mkdir();

        File file = new File(dir, "final.txt");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        bos.write(decrypted, 0, decrypted.length);
        bos.flush();
        bos.close();
        return decrypted;
    }

    /**
     * Produces a 16-byte key. setSeed runs before kgen.init draws from the generator, so the key
     * comes from the generator after seeding with the UTF-8 password bytes. Decrypting the stored
     * files depends on that derivation giving the same bytes for the same password.
     */
    public static byte[] generateKey(String strPassword) throws Exception {
        byte[] bKey = strPassword.getBytes("UTF-8");

        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom randomKey = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        randomKey.setSeed(bKey);
        kgen.init(128, randomKey);
        SecretKey key = kgen.generateKey();
        return key.getEncoded();
    }

    // Reads the file from external storage if it exists there, otherwise from the assets
    public static byte[] getJSONStringFromFile(Context context, String filepath,
                                               String file_path) {
        try {
            InputStream is = null;
            byte[] buffer = null;
            // A name already containing ".txt" anywhere is left alone, so "lg" becomes "lg.txt"
            // while "a.txt.bak" is unchanged.
            if (!filepath.contains(".txt"))
                filepath += ".txt";

            // Paths are joined by plain concatenation, so file_path must end with a separator.
            // With "fonts/" and "lg.txt" the candidate is <external storage>/fonts/lg.txt and the
            // asset fallback is fonts/lg.txt.
            File baseDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + file_path);
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + file_path + filepath);

            // A name such as "../x.txt" resolves outside baseDir and is rejected here. The catch
            // below turns that into null, and the asset lookup is never tried.
            if (!isWithinDirectory(baseDir, file)) {
                throw new FileNotFoundException(file_path + filepath);
            }

            if (file.exists()) {
                is = new FileInputStream(file);
            } else {
                is = context.getAssets().open(file_path + filepath);
            }

            // Reads 8 KB at a time until read returns -1, so the whole file ends up in memory.
            byte[] bufferWords = new byte[8192];
            int bytesRead = 0;
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            while ((bytesRead = is.read(bufferWords)) != -1) {
                bao.write(bufferWords, 0, bytesRead);
            }
            is.close();
            buffer = bao.toByteArray();

            return buffer;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. The added separator
     * stops a sibling such as /storage/fonts2/a.txt from matching the base /storage/fonts. An
     * IOException from getCanonicalPath reaches the caller's catch and becomes null.
     */
    private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

}
