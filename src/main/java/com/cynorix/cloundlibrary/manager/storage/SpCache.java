/*
 * Wraps one SharedPreferences file behind a process-wide singleton, storing strings, longs,
 * booleans and Java-serialized objects, with a synchronous commit on every write. init must run
 * before getInstance, which otherwise returns null. Every accessor uses the public preferences and
 * the single shared editor. Objects round-trip as Base64 text of their serialized bytes, so
 * getObject can read back only values written by putObject.
 */
package com.cynorix.cloundlibrary.manager.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpCache {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Set only by init; a second init call replaces it with a new instance bound to the given file
     * name.
     */
    private static SpCache instance;

    private SpCache() {
    }

    public synchronized static SpCache getInstance() {
        return instance;
    }

    /**
     * Unlike getInstance, this is not synchronized, and mode goes straight to
     * Context.getSharedPreferences.
     */
    public static void init(Context context, String name, int mode) {
        instance = new SpCache();
        instance.preferences = context.getSharedPreferences(name, mode);
        instance.editor = instance.preferences.edit();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * commit() writes to disk on the calling thread and its boolean result is discarded; returning
     * this allows chains such as putString(a, x).putLong(b, 1).
     */
    public SpCache putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();

        return this;
    }

    public SpCache putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();

        return this;
    }

    /**
     * Returns defValue when the key is absent, but a key holding a non-long value makes
     * SharedPreferences throw ClassCastException.
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SpCache putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();

        return this;
    }

    public SpCache remove(String key) {
        editor.remove(key);
        editor.commit();

        return this;
    }

    /**
     * The object graph must be Serializable. Otherwise writeObject throws
     * NotSerializableException, an IOException, which is printed, and the key is left unchanged.
     */
    public void putObject(String key, Object object) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // The DEFAULT flag inserts line breaks into the Base64 text; getObject decodes with
            // the same flag.
            String objectVal = new String(android.util.Base64.encode(
                    byteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null) objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public <T> T getObject(String key, Class<T> cls) {
        Object object = null;
        // An absent key returns null without decoding. A key written by putString with non-Base64
        // text makes decode throw IllegalArgumentException, which is not caught.
        if (preferences.contains(key)) {
            byte[] stringBase64 = android.util.Base64.decode(preferences.getString(key, null),
                    android.util.Base64.DEFAULT);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(stringBase64);

            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                object = objectInputStream.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    byteArrayInputStream.close();
                    if (objectInputStream != null)
                        objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cast is unchecked, so a stored object of another type fails with ClassCastException
        // where the caller assigns the result.
        return (T) object;
    }
}
