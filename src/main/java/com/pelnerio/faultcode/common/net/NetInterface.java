/*
 * Constants shared by the networking code: the server endpoint and the key string used for phone
 * encryption.
 */
package com.pelnerio.faultcode.common.net;

/**
 * 服务器接口地址与手机号加密密钥
 */
public interface NetInterface {
	String SERVER_URL = "http://api.service.example/api/service";
	String AES_KEY = "faultcode.phone.aes";
}
