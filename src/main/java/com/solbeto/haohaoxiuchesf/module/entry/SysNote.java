package com.solbeto.haohaoxiuchesf.module.entry;

/**
 * 系统消息
 */
public class SysNote {
}
