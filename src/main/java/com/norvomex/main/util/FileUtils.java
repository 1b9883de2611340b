package com.norvomex.main.util;

import com.norvomex.main.AppConst;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Storage directories and small file reads and writes.
 */
public class FileUtils {

    /** Directory of the baby-name mp3s, with trailing separator; set by makeRootPath */
    public static String NAMEMP3PATH;

    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /** Sets all storage paths (AppConst.initBasePath) and creates the app directory */
    public static void makeRootPath() {
        AppConst.initBasePath(false);
        NAMEMP3PATH = AppConst.SDPATH + "/dorronex/.xbllive/13/";
        new File(AppConst.SD).mkdirs();
        new File(AppConst.MENU_INFO_DIRECTORY).mkdirs();
        new File(NAMEMP3PATH).mkdirs();
    }

    /** A file under SDPATH */
    public File getFile(String relativePath) {
        return new File(AppConst.SDPATH + relativePath);
    }

    public static void saveFile(byte[] data, String dir, String name) {
        try {
            new File(dir).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(data);
            }
        } catch (Exception e) {
            ErrorLogSave.logSave("saveFile " + name, e);
        }
    }

    public static void saveBabyInfo(String path, String content) {
        File file = new File(path);
        saveFile(String.valueOf(content).getBytes(), file.getParent(), file.getName());
    }

    /** The whole file's text, or null */
    public static String getString(String path) {
        File file = new File(path);
        return file.isFile() ? SDCardOperation.readSimplelyFile(file) : null;
    }
}
