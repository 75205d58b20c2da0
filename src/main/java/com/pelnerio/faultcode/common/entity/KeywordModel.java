/*
 * Mutable record for one search-history row; nothing here checks or fills its fields.
 */
package com.pelnerio.faultcode.common.entity;

/**历史搜索
 *	uid	用户UUID	string	是
 *	keyword	关键字	string	是
 *	key_id	自增ID	int	是
 *	searchNum	搜索顺序
 *
 */
public class KeywordModel {
	public int key_id;
	public String uid;
	public String keyword;
	public int searchNum; 
}
