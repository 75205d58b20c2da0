package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 模块接口返回结果
 */
public class NetResult extends com.pelnerio.faultcode.common.entity.NetResult {
}
