package com.qualerix.ydbao.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {

    /** 商品图片的显示选项 */
    public static DisplayImageOptions WARE_ICON_OPTIONSWARE_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
