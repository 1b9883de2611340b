package com.norvomex.main.util;

import com.norvomex.main.AppConst;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 存储目录与小文件读写。
 */
public class FileUtils {

	/** 宝宝名字 mp3 所在目录，带结尾分隔符；makeRootPath 之后才有值 */
	public static String NAMEMP3PATH;

	private static FileUtils instance;

	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/** 建立全部存储路径（AppConst.initBasePath）并建好应用目录 */
	public static void makeRootPath() {
		AppConst.initBasePath(false);
		NAMEMP3PATH = AppConst.SDPATH + "/dorronex/.xbllive/13/";
		new File(AppConst.SD).mkdirs();
		new File(AppConst.MENU_INFO_DIRECTORY).mkdirs();
		new File(NAMEMP3PATH).mkdirs();
	}

	/** SDPATH 下的文件 */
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

	/** 整个文件的文本，不存在时为 null */
	public static String getString(String path) {
		File file = new File(path);
		return file.isFile() ? SDCardOperation.readSimplelyFile(file) : null;
	}
}
