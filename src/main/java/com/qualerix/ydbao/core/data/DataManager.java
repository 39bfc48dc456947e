/*
 * Process-wide singleton that builds each data manager once and hands them out. Several methods
 * forward straight to the user and network managers. logout fans out to every manager in a fixed
 * order.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;

import com.qualerix.ydbao.core.model.LogisticsDetailListModel;
import com.qualerix.ydbao.core.model.User;

/**
 * 全局数据管理器
 *
 */
public class DataManager {

    /**
     * volatile makes double-checked locking work: without it another thread could see the
     * reference before the constructor's writes.
     */
    private static volatile DataManager dataManager = null;
    private UserManager userManager = null;
    private QuickEntryManager quickEntryManager = null;
    private MessageManager messageManager = null;
    private StoreManager storeManager = null;
    private SystemSettingManager systemSettingManager = null;
    private AcountsManager acountsManager = null;
    private NetWorkManager netWorkManager = null;
    private SupplierManager supplierManager = null;

    private Context context;

    /**
     * All eight managers are built eagerly here, each with this same context.
     */
    private DataManager(Context context) {
        this.context = context;
        quickEntryManager = new QuickEntryManager(context);
        userManager = new UserManager(context);
        messageManager = new MessageManager(context);
        storeManager = new StoreManager(context);
        systemSettingManager = new SystemSettingManager(context);
        acountsManager = new AcountsManager(context);
        netWorkManager = new NetWorkManager(context);
        supplierManager = new SupplierManager(context);
    }

    /**
     * The unlocked check skips synchronization once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each building one. Later calls ignore
     * their context, so the first caller's context is kept.
     */
    public static DataManager getInstance(Context context) {
        if (dataManager == null) {
            synchronized (DataManager.class) {
                if (dataManager == null) {
                    dataManager = new DataManager(context);
                }
            }
        }
        return dataManager;
    }


    public AcountsManager getAcountsManager() {

        return acountsManager;
    }

    /**
     * Replacing a manager here changes what the forwarding methods and logout use, because they
     * read these fields at call time.
     */
    public void setAcountsManager(AcountsManager acountsManager) {
        this.acountsManager = acountsManager;
    }

    public NetWorkManager getNetWorkManager() {
        return netWorkManager;
    }

    public void setNetWorkManager(NetWorkManager netWorkManager) {
        this.netWorkManager = netWorkManager;
    }

    /**
     * Only hands the model to netWorkManager; saveNetwork is a separate call.
     */
    public void setNetwork(LogisticsDetailListModel network) {
        netWorkManager.setNetwork(network);
    }

    public void saveNetwork() {
        netWorkManager.save();
    }

    public LogisticsDetailListModel getNetwork() {
        return netWorkManager.getNetwork();
    }

    /**
     * Both overloads forward to the matching UserManager overload.
     */
    public void setUser(Context context, User user) {
        userManager.setUser(context, user);
    }

    public void setUser(User user) {
        userManager.setUser(user);
    }

    public void saveUser() {
        userManager.save();
    }

    public User getUser() {
        return userManager.getUser();
    }

    public boolean isHasLogin() {
        return userManager.isHasLogin();
    }


    public UserManager getUserManager() {
        return userManager;
    }

    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public QuickEntryManager getQuickEntryManager() {
        return quickEntryManager;
    }

    public void setQuickEntryManager(QuickEntryManager quickEntryManager) {
        this.quickEntryManager = quickEntryManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public void setMessageManager(MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    public StoreManager getStoreManager() {
        return storeManager;
    }

    public void setStoreManager(StoreManager storeManager) {
        this.storeManager = storeManager;
    }


    public SystemSettingManager getSystemSettingManager() {
        return systemSettingManager;
    }

    public void setSystemSettingManager(SystemSettingManager systemSettingManager) {
        this.systemSettingManager = systemSettingManager;
    }

    public SupplierManager getSupplierManager() {
        return supplierManager;
    }

    public void setSupplierManager(SupplierManager supplierManager) {
        this.supplierManager = supplierManager;
    }

    /**
     * Calls logout on each of the eight managers in this order; an exception from one stops the
     * ones after it.
     */
    public void logout() {
        quickEntryManager.logout();
        messageManager.logout();
        userManager.logout();
        storeManager.logout();
        acountsManager.logout();
        netWorkManager.logout();
        systemSettingManager.logout();
        supplierManager.logout();
    }

    public void delete() {

    }

}
