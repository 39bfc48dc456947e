/*
 * Keeps the logged-in User and a notification id in a per-account preferences file, with the
 * serialized user stored under the USER key. The login state depends only on whether a current
 * account id is set. setCurrentLoginAcount switches the account and drops the file handle, so the
 * next read opens that account's file; it does not drop the cached user field. logout clears the
 * file, the user, the handle and the notification id.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.utils.SaveObjToSPAndGetObjFromSp;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.YDBaoLogger;

import java.io.IOException;

/**
 * 登录成功后，缓存用户登录信息
 */
public class UserManager extends DataCenter<User> {
    private static String TAG = "UserManager";

    private SharedPreferences sharedPreferences;

    private static final String USER_PREFERENCE = "USER";

    /**
     * Cached user; null makes getUser read from the file.
     */
    public User user = null;

    private Context context;

    /**
     * Starts as "" so the first getNotifactionId call reads the stored value.
     */
    private String notifactionId="";

    public UserManager(Context context) {
        super(context);
        this.context = context;
    }

    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // Per-account file: "USER" plus the current account id. It is resolved once and reset
            // by logout() and setCurrentLoginAcount().
            String _sharedpreference = USER_PREFERENCE + getCurrentAcountId();
            sharedPreferences = context.getSharedPreferences(_sharedpreference, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Errors are printed and swallowed, so a failed serialize leaves the old stored user.
     */
    private void setUserFromSP(User oldUser) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            String value = this.serialize(oldUser);
            editor.putString(USER_PREFERENCE, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private User getUserFromSP() {
        YDBaoLogger.v(TAG, "获取用户缓存");
        try {
            String srl = getSharedPreferences().getString(USER_PREFERENCE, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public User getUser() {
        if (user == null) {
            user = getUserFromSP();
        }
        return user;
    }

    /**
     * This overload writes through SaveObjToSPAndGetObjFromSp to a separate file and key, so
     * getUserFromSP does not see it; getUser returns it only while the field stays set.
     */
    public void setUser(Context context,User oldUser) {
        user = oldUser;
        SaveObjToSPAndGetObjFromSp.saveObject(context,"LOGINUSERFILENAME","LOGINUSERKEY",
                oldUser);
    }

    public void setUser(User oldUser) {
        user = oldUser;
        setUserFromSP(oldUser);
    }

    public String getNotifactionId() {
        // Treats both null (after logout) and "" as not loaded; an absent key yields "" again, so
        // each call rereads until a non-empty id is stored.
        if(notifactionId==null||"".equals(notifactionId)){
            notifactionId = getNotifactionIdFromSP();
        }
        return notifactionId;
    }

    private String getNotifactionIdFromSP(){
        notifactionId = getSharedPreferences().getString("notifactionId","");
        return notifactionId;
    }

    public void setNotifactionId(String notifaction_id) {
        getSharedPreferences().edit().putString("notifactionId",notifaction_id).commit();
        notifactionId = notifaction_id;
    }

    public void setUserToken(String token){
        // Needs a user in memory or in the file; otherwise user stays null and setToken throws
        // NullPointerException.
        getUser();
        this.user.setToken(token);
        setUserFromSP(user);
    }



    /**
     * 是否登录
     */
    public boolean isHasLogin() {
        // Logged in only when a current account id is set.
        return StringUtil.isNotBlank(getCurrentAcountId());
    }

    public void setCurrentLoginAcount(String visitId) {
        this.setCurrentAcountId(visitId);
        // Dropping the handle makes the next access open the file of the new account.
        sharedPreferences = null;
    }

    public void save() {
        this.setUserFromSP(user);
    }

    @Override
    public void logout() {
        // Clears only the current account's file; the copy stored by setUser(Context, User) stays.
        getSharedPreferences().edit().clear().commit();
        user = null;
        sharedPreferences = null;
        notifactionId = null;
    }

}
