/*
 * Deletes crash dump files, meaning every entry ending in ".dmp" or ".DMP" in one fixed app files
 * directory, and logs the result of each deletion.
 */
package com.fenbetra.mbzj;

import android.util.Log;

import java.io.File;

/**
 * 删除文件相关工具类
 */
public class delFileUtil {

    /**
     * 开始删除指定路径下的.dmp文件
     */
    public static void delFile(byte[] data) {
        File file = new File("/data/data/com.fenbetra.blcx/files");
        File[] fl = file.listFiles();
        // listFiles returns null when the path is missing or is not a directory, so nothing is
        // deleted.
        if (fl == null) {
            return;
        }
        for( int i = 0 ; i < fl.length ; i++){
            // Only these two exact spellings match; a name ending in ".Dmp" is kept.
            if(fl[i].toString().endsWith(".dmp") || fl[i].toString().endsWith(".DMP")) {
                boolean bl = fl[i].delete();//将目录中的指定文件进行删除；
                if (bl) {
                    Log.i("JNI FROM C++", "delete file.dmp success!");
                }else{
                    Log.i("JNI FROM C++", "delete file.dmp false!");
                }
            }
        }
    }

}
