/*
 * Stores and reads string cache entries as files under the external storage root, in the
 * "qunyin/data" folder, with each file named by the MD5 of a caller's key plus ".json". Writes go
 * through write2SD, which checks the mount state and free space, starts a background cleanup when
 * less than 10 MB is free, then creates the folder and file and writes the bytes. Reads go through
 * readFromSD, which returns an empty array when the file is absent. The root path and the mount
 * state used by every check are read once, when the class loads. The callback variants run the
 * same work on a new thread and report through the two interfaces at the end.
 */
package com.velvemex.maiba.uility;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtilsHelper {

    public static String SDCardRoot;

    private static String SDStateString;

    static{
        // The root ends with a separator, so appending a relative dir such as "qunyin/data" gives
        // a full path.
        SDCardRoot=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        SDStateString=Environment.getExternalStorageState();
    }

    /**
     * The parent folder must already exist, so callers run createSDDir first; if the file exists,
     * createNewFile leaves it as is and the later stream truncates it.
     */
    public static File createFileInSDCard(String dir,String fileName) throws IOException {
        File file =new File(SDCardRoot+dir+File.separator+ fileName);
        file.createNewFile();
        return file;
    }

    public static File createSDDir(String dir){
        File dirFile = new File(SDCardRoot + dir + File.separator);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * Returns 0 when storage is not mounted; otherwise free bytes are available blocks times block
     * size, e.g. 2560 blocks of 4096 bytes give 10485760 bytes.
     */
    public static long getSDAvailableSize(){
        long available = 0;
        if(SDStateString.equals(Environment.MEDIA_MOUNTED)){
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            long blocSize = statfs.getBlockSize();
            //size avaliable
            available = statfs.getAvailableBlocks() * blocSize;
        }
        return available;
    }

    /**
     * writeEnd fires even after writeError, and the boolean result is dropped, so writeEnd does
     * not mean the data was written.
     */
    public static void setCacheData(final String dataKey, final String data, final OnWriteCallBack callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtilsHelper.setCacheData(dataKey,data);
                } catch (Exception e) {
                    if(callback!=null) {
                        callback.writeError(e.getMessage());
                    }
                }
                if(callback!=null){
                    callback.writeEnd();
                }
            }
        }).start();

    }

    public static Boolean setCacheData(final String dataKey, final String data){
        // The same key always maps to the same file, so a second write replaces the first entry.
        String filename = Md5Util.strToMd5(dataKey,true)+".json";
        return FileUtilsHelper.write2SD(filename, data);
    }

    public static boolean write2SD(String filename, String content) {
        return write2SD("qunyin/data",filename,content.getBytes());
    }

    public static boolean write2SD(String dir, String fileName, byte[] buff) {
        boolean result = false;

        if(buff != null){
            OutputStream output = null;
            //write to sdCard
            try {
                // Integer division floors to whole megabytes, e.g. 10485759 bytes gives 9 and
                // starts a cleanup.
                long availableSize = getSDAvailableSize() / 1024 / 1024;
                if(SDStateString.equals(Environment.MEDIA_MOUNTED)){
                    if(availableSize < 10){
                        // The cleanup runs on its own thread, so the free-space check below can
                        // still see the space from before the deletion.
                        appClearCache();
                    }
                }
                if(SDStateString.equals(Environment.MEDIA_MOUNTED)) {
                    // This compares bytes with bytes; a payload no smaller than the free space is
                    // skipped and the method returns false.
                    if(buff.length < getSDAvailableSize()){
                        // create dir
                        createSDDir(dir);
                        //create file
                        File file = createFileInSDCard(dir,fileName);

                        // write
                        output = new BufferedOutputStream(new FileOutputStream(file));
                        output.write(buff);
                        output.flush();
                        // Reached only after write and flush succeed; any IOException leaves the
                        // result false.
                        result = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                try {
                    if(output != null){
                        output.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * After readError, readEnd still runs, passing null as the data.
     */
    public static void getCacheData(final String dataKey, final OnReadCallBack callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = null;
                try {
                    data = FileUtilsHelper.getCacheData(dataKey);
                } catch (Exception e) {
                    if(callback!=null) {
                        callback.readError(e.getMessage());
                    }
                }
                if(callback!=null){
                    callback.readEnd(data);
                }
            }
        }).start();
    }

    public static String getCacheData(final String dataKey){
        String filename = Md5Util.strToMd5(dataKey,true)+".json";
        return FileUtilsHelper.readFromSD(filename);
    }

    public static String readFromSD(String fileName) {
        byte[] buff = readFromSD("qunyin/data",fileName);
        // A missing file yields an empty array and thus an empty string, not null.
        return EncodingUtils.getString(buff,"UTF-8");
    }

    public static byte[] readFromSD(String dir, String fileName) {
        byte[] buff = new byte[0];

        File file = new File(SDCardRoot+dir+File.separator+fileName);
        if(file.exists()){
            InputStream input = null;
            try {
                input = new BufferedInputStream(new FileInputStream(file));
                // The buffer is sized from available() and filled by a single read call.
                byte[] data = new byte[input.available()];

                input.read(data);
                buff = data;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            } finally{
                try {
                    if(input != null){
                        input.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return buff;
    }

    public static void appClearCache(){
        new Thread(){
            @Override
            public void run() {
                FileUtilsHelper.ClearCacheImageAndLocalDataImage();
            }
        }.start();
    }

    /**
     * Deletes only the direct children of the data, image and HTTP cache folders and keeps the
     * folders themselves; a non-empty subfolder is not removed, because delete works only on files
     * and empty folders.
     */
    public static void ClearCacheImageAndLocalDataImage(){
        File cash=new File(SDCardRoot+"Android/data/com.velvemex.maiba/cache/http");
        File appData = new File(SDCardRoot+"qunyin/data"+File.separator);
        File appImage= new File(SDCardRoot+"qunyin/image"+ File.separator);
        if(appData.exists()){
            File[] childFiles=appData.listFiles();
            for (File childFile:childFiles){
                if(childFile.exists()){
                    childFile.delete();
                }
            }
        }
        if(appImage.exists()){
            File[] childFiles=appImage.listFiles();
            for (File childFile:childFiles){
                if(childFile.exists()){
                    childFile.delete();
                }
            }
        }
        if(cash.exists()){
            File[] childFiles=cash.listFiles();
            for (File childFile:childFiles){
                if(childFile.exists()){
                    childFile.delete();
                }
            }
        }
    }

    //open this to the callBack for susccess or fail
    public interface OnWriteCallBack{
        public void writeEnd();
        public void writeError(String message);
    }

    /**
     * readEnd takes an Object, but getCacheData passes a String or null.
     */
    public interface OnReadCallBack{
        public void readEnd(Object data);
        public void readError(String message);
    }

}
