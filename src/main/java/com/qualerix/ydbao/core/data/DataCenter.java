/*
 * Abstract base for the data managers. It keeps the current account id in its own private
 * preferences file and turns a Serializable cache object into a string and back. serialize writes
 * the object with ObjectOutputStream, reads the bytes as ISO-8859-1 and URL-encodes the text so it
 * fits a SharedPreferences string; deSerialization undoes these steps in reverse order.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.utils.YDBaoLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 数据缓存基类，支持缓存类型以java Serialization实现的可序列化对象
 *
 */
public abstract class DataCenter<T> implements DataSerializeInterface<T> {
    private static String Tag = "DataSerializeInterface";

    private static final String CURRENT_PREFERENCE = "current_preference";

    private static final String CURRENT_ACOUNT_ID = "current_id";
    private String mCurrentAcountId;

    private Context context;

    private SharedPreferences dataSharedPreferences;

    /**
     * Opened lazily; logout sets this to null, so the file is reopened on next use.
     */
    private SharedPreferences getSharedPreferences() {
        if (dataSharedPreferences == null) {
            dataSharedPreferences = context.getSharedPreferences(CURRENT_PREFERENCE, Context.MODE_PRIVATE);
        }
        return dataSharedPreferences;
    }

    public DataCenter(Context context) {
        this.context = context;
    }

    public String getCurrentAcountId() {
        mCurrentAcountId = getSharedPreferences().getString(CURRENT_ACOUNT_ID, "");
        return mCurrentAcountId;
    }

    public void setCurrentAcountId(String currentAcountId) {
        getSharedPreferences().edit().putString(CURRENT_ACOUNT_ID, currentAcountId).commit();
        this.mCurrentAcountId = currentAcountId;
    }

    /**
     * Clears only the current_preference file, so subclasses that override this must clear their
     * own files.
     */
    public void logout() {
        getSharedPreferences().edit().clear().commit();
        mCurrentAcountId = null;
        dataSharedPreferences = null;
    }

    @Override
    public String serialize(T object) throws IOException {
        YDBaoLogger.v(Tag, "写入缓存开始：");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        // ISO-8859-1 maps every byte 0 to 255 to exactly one char and back, so byte 0xAC becomes
        // U+00AC and returns unchanged; decoding the bytes as UTF-8 would corrupt invalid
        // sequences.
        String serStr = URLEncoder.encode(byteArrayOutputStream.toString("ISO-8859-1"), "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        YDBaoLogger.v("ECBAO", "写入缓存成功:" + serStr);
        return serStr;
    }

    @Override
    public T deSerialization(String data) throws IOException, ClassNotFoundException {
        YDBaoLogger.v("ECBAO", "读取缓存开始:" + data);
        T some = null;
        // A null string returns null before any stream is made, which is how callers see that
        // nothing is stored.
        if (data == null)
            return null;

        String redStr = URLDecoder.decode(data, "UTF-8");
        ByteArrayInputStream byteArrayInputStream;
        byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // The cast to T is unchecked, so a stored object of another class is not caught here; it
        // surfaces as a ClassCastException where the caller uses the result.
        some = (T) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        YDBaoLogger.v(Tag, "读取缓存结束");
        return (T) some;
    }
}
