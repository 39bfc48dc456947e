/*
 * Callbacks for the four clickable toolbar parts; CommonToolBar calls them on click and discards
 * their boolean results.
 */
package com.qualerix.ydbao.ui.toolbar;

public interface CommonToolbarListener {
    /**
     *左侧文字点击事件
     */
    public boolean onLeftTextListener();
    /**
     *右侧侧文字点击事件
     */
    public boolean onRightTextListener();
    /**
     * 左侧图标点击事件
     *
     */
    public boolean onLeftImageListener();
    /**
     * 右侧图标点击事件
     *
     */
    public  boolean onRightImageListener();

}
