/*
 * Holds one group entry keyed by eid and cid and keeps its logo, bag and web packages in step with
 * the addresses it holds. Each package's address is remembered through Utils.setXtimgStringinfo
 * under a key built from PREFIX_TG, eid and cid. A download starts only when the address is
 * non-empty and either differs from the remembered one or the local folder fails its check. After
 * unzipping, the old folder is renamed aside and the temp folder is copied into place on the GL
 * thread. The address is remembered only if that folder then passes.
 */
package com.norvomex.main.model;

import android.text.TextUtils;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.FileUtils;
import com.norvomex.main.util.InvisDownExactHelper;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;

public class GroupVo {
	/**
	 * Shared prefix of every file name and key: eid 3 and cid "a" give world_3_a.png and
	 * world_3_a_LOGO.
	 */
	private static String PREFIX_TG="world_";
	public int eid;
	public String cids;
	public String cidspaid;
	public String cid;
	public String cozip;
	public String cname;
	public long csort;
	public String clogo;
	public int cstype;
	public String csbag;
	public GroupVo(int eid){
		this.eid=eid;
	}
	//###################################logo ui###################################
	//把小图标存为png，存到文件里
	public boolean needDownloadLogo(){
		// True when clogo is set and either the remembered address under getLogourlKey differs,
		// ignoring case, or the png is missing from AppConst.MENU_INFO_DIRECTORY.
		return !TextUtils.isEmpty(clogo)&&(isLogourlChanged()||!isLogofileExist());
	}
	public String getLogoTempName(){
		return PREFIX_TG+eid+"_"+cid+".tmp";
	}
	public String getLogoFinalName(){
		return PREFIX_TG+eid+"_"+cid+".png";
	}
	public String getLogourlKey(){
		return PREFIX_TG+eid+"_"+cid+"_LOGO";
	}
	private boolean isLogofileExist(){
		File file=new File(AppConst.MENU_INFO_DIRECTORY+getLogoFinalName());
		return file!=null&&file.exists();
	}
	private boolean isLogourlChanged(){
		return !Utils.getXtimgStringinfo(getLogourlKey()).equalsIgnoreCase(clogo);
	}
	//###################################bag###################################
	//把zip包里的内容解压文件夹，存到文件夹里
	private String getBagFolder(){
		// The final bag location is WORLD_DIRECTORY plus eid/cid. The unzip callback expects the
		// new content at the matching WORLD_TEMP_DIRECTORY path.
		return AppConst.WORLD_DIRECTORY+eid+"/"+cid;
	}
	private String getTempBagFolder(){
		return AppConst.WORLD_TEMP_DIRECTORY+eid+"/"+cid;
	}
	private boolean isBagurlChanged(){
		return !Utils.getXtimgStringinfo(getBagurlKey()).equalsIgnoreCase(csbag);
	}
	private boolean needDownloadBag(){
		return !TextUtils.isEmpty(csbag)&&(isBagurlChanged()||!checkBagFolderGood());
	}
	private String getBagurlKey(){
		return PREFIX_TG+eid+"_"+cid+"_BAG";
	}
	/**
	 * startDownloadBag calls this only after the copied folder passes its check. A failed install
	 * therefore keeps the old address, and needDownloadBag stays true on the next call.
	 */
	public void saveBagurl(){
		if(!TextUtils.isEmpty(csbag)){
			Utils.setXtimgStringinfo(getBagurlKey(), csbag);
		}
	}
	/**
	 * Cached expected file count. A positive value is kept between checks; otherwise
	 * getCheckFileNum is asked again. An install resets it to 0 so it is re-read.
	 */
	private int checkfilenum=0;
	private int getCheckFileNum(){
		return 0;
	}
	/**
	 * Differs from the private overload only in the flag passed, which goes to the log.
	 */
	public boolean isBagFolderGood(){
		LogUtil.i("XBLTV_INVISTASK","checkBagFolderGood(true)--->");
		return checkBagFolderGood(true);
	}
	private boolean checkBagFolderGood(){
		LogUtil.i("XBLTV_INVISTASK","checkBagFolderGood(false)--->");
		return checkBagFolderGood(false);
	}
	private boolean checkBagFolderGood(boolean isjnicall){
		checkfilenum=checkfilenum > 0 ? checkfilenum : getCheckFileNum();
		int filestotal=Utils.countFilesTotal(getBagFolder());
		LogUtil.i("XBLTV_INVISTASK","isBagFolderGood checkNum--->"+checkfilenum+",filestotal--->"+filestotal+",isjnicall:"+isjnicall);
		// Passes only when the expected count is positive, the folder holds at least one file, and
		// it holds no fewer files than expected.
		return checkfilenum > 0 && filestotal > 0 && checkfilenum<=filestotal ;
	}
	
	public void startDownloadBag() {
		if(needDownloadBag()){
			LogUtil.i("XBLTV_INVISTASK", "startDownloadBag eid:"+eid+",cid:"+cid);
			InvisDownExactHelper.newInstance().startLoad(csbag, new InvisDownExactHelper.UnzipCompleteCallBack() {
				
				@Override
				public void onUnzipComplete() {
					final String bagpath=getBagFolder();
					File bagFile=new File(bagpath);
					//旧文件夹改名后在后台线程删除
					if(bagFile.exists()){
						// The nanoTime suffix gives each renamed-aside folder its own name.
						// Deletion runs on a new thread, so the callback does not wait for it.
						final File deletefiles=new File(bagpath+"_"+System.nanoTime()+".laji");
						if(bagFile.renameTo(deletefiles)){
							new Thread(new Runnable(){
								
								@Override
								public void run() {
									LogUtil.i("XBLTV_INVISTASK", "startDownloadBag delete old folder--->"+bagpath);
									FileUtils.delete(deletefiles);
								}
							}).start();
						}
					}
					final String tmppath=getTempBagFolder();
					final File tmpFile=new File(tmppath);
					if(tmpFile.exists()){
						// Copy, temp removal, count reset and address save run in this order on
						// the GL thread. The check must follow the copy because it counts files in
						// the final folder.
						Norvomex.execOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								LogUtil.i("XBLTV_INVISTASK", "startDownloadBag copy folder--->"+bagpath);
								FileUtils.copyFolder(tmppath, bagpath);
								FileUtils.delete(tmpFile);
								checkfilenum=0;
								if(checkBagFolderGood()){
									LogUtil.i("XBLTV_INVISTASK", "startDownloadBag save bagurl--->"+csbag);
									saveBagurl();
								}
							}
						});
					}else{
						// With no temp folder there is nothing to install: the entry is logged as
						// map_eid_cid:cname in AppConst.appErrList, and the address is not saved.
						AppConst.appErrList.add("map_"+eid+"_"+cid+":"+cname);
					}
					
				}
			});
		}
	}
	//###################################web ui###################################
	//把zip包里的内容解压文件夹，存到文件夹里
	public String getWebFolder(){
		return AppConst.WEBVIEW_DIRECTORY+eid+"/"+cid;
	}
	private String getTempWebFolder(){
		return AppConst.WEBVIEW_TEMP_DIRECTORY+eid+"/"+cid;
	}
	private boolean isWeburlChanged(){
		return !Utils.getXtimgStringinfo(getWeburlKey()).equalsIgnoreCase(cozip);
	}
	private boolean needDownloadWeb(){
		LogUtil.e("XBLTV_INVISTASK", "needDownloadWeb--->");
		return !TextUtils.isEmpty(cozip)&&(isWeburlChanged()||!checkWebFolderGood());
	}
	private String getWeburlKey(){
		return PREFIX_TG+eid+"_"+cid+"_WEB";
	}
	public void saveWeburl(){
		if(!TextUtils.isEmpty(cozip)){
			Utils.setXtimgStringinfo(getWeburlKey(), cozip);
		}
	}
	private int checkwebfilenum=0;
	private int getCheckWebFileNum(){
		return 0;
	}
	public boolean isWebFolderGood(){
		LogUtil.i("XBLTV_INVISTASK","checkWebFolderGood(true)--->");
		return checkWebFolderGood(true);
	}
	public boolean checkWebFolderGood(){
		LogUtil.i("XBLTV_INVISTASK","checkWebFolderGood(false)--->");
		return checkWebFolderGood(false);
	}
	private boolean checkWebFolderGood(boolean isjnicall){
		// Unlike the bag check, this first requires the folder to exist, and returns false without
		// counting when it does not.
		boolean ret=Utils.isPathExist(getWebFolder());
		if(ret){
			checkwebfilenum=checkwebfilenum > 0 ? checkwebfilenum : getCheckWebFileNum();
			int filestotal=Utils.countFilesTotal(getWebFolder());
			LogUtil.i("XBLTV_INVISTASK","isWebFolderGood checkNum--->"+checkwebfilenum+",filestotal--->"+filestotal+",isjnicall:"+isjnicall);
			if(checkwebfilenum > 0 && filestotal > 0 && checkwebfilenum<=filestotal ){
				ret=true;
			}else{
				ret=false;
			}
		}
		return ret;
	}
	public void startDownloadWeb() {
		LogUtil.i("XBLTV_INVISTASK", "startDownloadWeb--->");
		if(needDownloadWeb()){
			LogUtil.i("XBLTV_INVISTASK", "startDownloadWeb eid:"+eid+",cid:"+cid);
			InvisDownExactHelper.newInstance().startLoad(cozip, new InvisDownExactHelper.UnzipCompleteCallBack() {
				
				@Override
				public void onUnzipComplete() {
					final String webpath=getWebFolder();
					File webFile=new File(webpath);
					//旧文件夹改名后在后台线程删除
					if(webFile.exists()){
						// Unlike the bag case, the renamed-aside name is fixed as webpath.laji,
						// with no time suffix.
						final File deletefiles=new File(webpath+".laji");
						if(webFile.renameTo(deletefiles)){
							new Thread(new Runnable(){
								
								@Override
								public void run() {
									LogUtil.i("XBLTV_INVISTASK", "startDownloadWeb delete old folder--->"+webpath);
									FileUtils.delete(deletefiles);
								}
							}).start();
						}
					}
					final String tmppath=getTempWebFolder();
					final File tmpFile=new File(tmppath);
					if(tmpFile.exists()){
						Norvomex.execOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								LogUtil.i("XBLTV_INVISTASK", "startDownloadWeb copy folder--->"+webpath);
								FileUtils.copyFolder(tmppath, webpath);
								FileUtils.delete(tmpFile);
								checkwebfilenum=0;
								if(checkWebFolderGood()){
									LogUtil.i("XBLTV_INVISTASK", "startDownloadWeb save weburl--->"+cozip);
									saveWeburl();
								}
							}
						});
					}else{
						// Web failures go to AppConst.appErrList2 with a web_ prefix, kept apart
						// from bag failures.
						AppConst.appErrList2.add("web_"+eid+"_"+cid+":"+cname);
					}
					
				}
			});
		}
	}
	
}
