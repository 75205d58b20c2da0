package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 保存报告接口返回结果
 */
public class HelpDataResult extends NetResult {
}
