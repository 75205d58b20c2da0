/*
 * Copies the bundled level.db asset into the app's databases directory and checks whether that
 * copy exists.
 */
package com.pelnerio.faultcode.common.db;

import android.content.Context;

import com.pelnerio.faultcode.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 启动数据库管理，拷贝数据库到本地
 */
public class DBManager {
    /**
     * 初始化数据库配置
     */
    public synchronized boolean initDB(Context context) {
        boolean isInit = false;
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("level.db");
            FileUtil futil = new FileUtil();
            // String.replace swaps every occurrence of "files" in the path, e.g.
            // /data/data/pkg/files becomes /data/data/pkg/databases.
            String fileDir = context.getFilesDir().getAbsolutePath().replace("files", "databases");
            isInit = futil.saveFromIs(fileDir, "level.db", is);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return isInit;
    }

    /**
     * 检查level.db是否存在
     */
    public static boolean checkLevelDb(Context context) {
        String fileDir;
        // Uses the same path derivation as initDB, so it checks the file initDB writes.
        fileDir = context.getFilesDir().getAbsolutePath().replace("files", "databases");

        File dbFile = new File(fileDir, "level.db");


        return dbFile.exists();
    }
}
