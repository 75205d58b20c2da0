package com.solbeto.haohaoxiuchesf.module.engine.base;

/**
 * 模块内的网络回调，与common.net.NetHelper相同
 */
public abstract class NetHelper extends com.pelnerio.faultcode.common.net.NetHelper {
}
