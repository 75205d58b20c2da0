package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 故障码详情接口返回结果
 */
public class CodeDataResult extends NetResult {
}
