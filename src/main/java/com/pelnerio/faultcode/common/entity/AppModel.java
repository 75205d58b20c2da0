/*
 * Holds a parsed app-list response: messages, databasever and a data list of AppItemModel entries
 * with four string fields each; data starts empty, never null.
 */
package com.pelnerio.faultcode.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * App应用列表
 */
public class AppModel {

    public String        messages;
    public String        databasever;
    public List<AppItemModel> data = new ArrayList<AppItemModel>();

    public static class AppItemModel {
        public String aid;
        public String url;
        public String imageurl;
        public String aname;
    }
}
