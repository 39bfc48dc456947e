/*
 * Stores one object per key as the Base64 text of its Java serialization in a private preferences
 * file, and rebuilds the object on read.
 */
package com.qualerix.ydbao.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以Java序列化把对象存入SharedPreferences并读回
 */
public class SaveObjToSPAndGetObjFromSp {

    public static void saveObject(Context context, String file, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Throws if object, or anything it holds, is not Serializable; the catch below then
            // only logs and nothing is saved.
            oos.writeObject(object);
            oos.close();
            // commit writes synchronously, so the value is on disk when this returns.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            YDBaoLogger.e("SaveObjToSP", "saveObject " + e.getMessage());
        }
    }

    public static Object readObject(Context context, String file, String key) {
        String data = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            YDBaoLogger.e("SaveObjToSP", "readObject " + e.getMessage());
            // Callers get null both for a missing key and for data that no longer deserializes,
            // and must cast the result themselves.
            return null;
        }
    }
}
