package com.qualerix.ydbao.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options shared by the goods pictures.
 */
public class ImageLoaderUtils {

    public static DisplayImageOptions WARE_ICON_OPTIONSWARE_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
