/*
 * Declares the same two message-sending calls as MsgHelper, for fragment interaction.
 */
package com.pelnerio.faultcode.base;

import android.os.Message;

/**
 * @Description: fragment交互接口
 */
public interface MsgInterface {
	public void sendEmptyMsg(int what);

	public void sendMsg(Message msg);
}
