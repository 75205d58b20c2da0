/*
 * Holds a parsed popular-search response: messages, databasever and a data list of ItemModel
 * entries with three string fields. The list is created empty, so readers can iterate it even when
 * no items were parsed.
 */
package com.pelnerio.faultcode.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  热门搜索
 */
public class PopularWordModel implements Serializable {

    public String              messages;
    public String              databasever;
    public List<ItemModel>     data    = new ArrayList<ItemModel>();

    public static class ItemModel {

        public String sid;
        public String scontent;
        public String probability;
    }
}
