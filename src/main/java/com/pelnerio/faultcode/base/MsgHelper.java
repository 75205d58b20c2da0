/*
 * Declares sending an android.os.Message, or only a what code; MeBaseFragment stores one.
 */
package com.pelnerio.faultcode.base;

import android.os.Message;

/**
 * @ClassName: MsgHelper
 * @Description: 消息事件接口
 */
public interface MsgHelper {
	public void sendEmpteyMsg(int what);

	public void sendMsg(Message msg);
}
