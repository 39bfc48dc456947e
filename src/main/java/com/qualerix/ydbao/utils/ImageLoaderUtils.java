package com.qualerix.ydbao.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载配置
 */
public class ImageLoaderUtils {

    /**
     * 商品图标：内存与磁盘缓存
     */
    public static DisplayImageOptions WARE_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
