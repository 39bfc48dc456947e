package com.qualerix.ydbao.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示配置
 */
public class ImageLoaderUtils {

    public static DisplayImageOptions WARE_ICON_OPTIONSWARE_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
