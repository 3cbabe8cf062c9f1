/*
 * Opens a local file in whatever app handles its type, with the MIME type looked up from the
 * file's extension, and checks whether a download URL names an APK file.
 */
package com.obtelio.scheme.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;

/**
 * 文件打开工具
 */

public class FileOpenUtils {

   public static void openFile(Context context, String filePath) {
       try {
           // The value is the extension, despite the variable name; when it is empty, mime stays
           // the empty string.
           String fileName = FileNameUtils.getExtension(filePath);
           String mime = "";
           if (!TextUtils.isEmpty(fileName)) {
               MimeTypeMap singleton = MimeTypeMap.getSingleton();
               // MimeTypeMap returns null for an extension it does not know, so the intent can
               // carry a null type.
               mime = singleton.getMimeTypeFromExtension(fileName);
           }
           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setDataAndType(Uri.fromFile(new File(filePath)), mime);
           // NEW_TASK lets startActivity work when the context is not an Activity, such as the
           // application context.
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           // Any exception, such as no activity handling the type, is printed and swallowed, so
           // the caller gets no signal of failure.
           context.startActivity(intent);
       }catch (Exception e) {
           e.printStackTrace();
       }

   }

   public static boolean isApkFile(String downloadUrl) {
       boolean isApk = false;
       if (!TextUtils.isEmpty(downloadUrl)) {
           // The name comes from the URL alone, with no content-disposition or MIME hint; a URL
           // ending in /Game.APK gives Game.APK, which matches after lowercasing.
           String filename = URLUtil.guessFileName(downloadUrl, null, null);
           if (!TextUtils.isEmpty(filename)) {
               isApk = filename.toLowerCase().endsWith(".apk");
           }
       }
       return isApk;
   }
}
