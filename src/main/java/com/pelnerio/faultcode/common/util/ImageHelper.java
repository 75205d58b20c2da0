package com.pelnerio.faultcode.common.util;

/**
 * 图片加载器，由MainActivity.getImageLoader提供给各fragment
 */
public class ImageHelper {
}
