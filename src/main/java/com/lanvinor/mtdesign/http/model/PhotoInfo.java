/*
 * An image that is either a server material or a local photo, told apart by localType. toPath
 * wraps the matching local path as a file URI for Universal Image Loader and returns an empty
 * string for any other type.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

	public final static int IAMGE_TYPE_MATERIAL = 0;//服务器图片
	public final static int IAMGE_TYPE_PHOTO = 1;//本地图片
	
	@Expose public String LibraryId;
	@Expose public String Name; 
	@Expose public String FileIdUrl; 
	@Expose public String MiniFileIdUrl; 
	
	public int localType = IAMGE_TYPE_MATERIAL; 
	public String netLocalPath; //材料时本地地址
	
	public PhotoInfo(long mediaId, String filePath) {
		// A media id of 42 gives "Media.DATA_42".
		LibraryId = "Media.DATA_" + mediaId;
		FileIdUrl = filePath;
		localType = IAMGE_TYPE_PHOTO;
	}
	
	public boolean isTypeLocalImg() {
		return localType == IAMGE_TYPE_PHOTO;
	}
	
	public boolean isTypeMaterialImg() {
		return localType == IAMGE_TYPE_MATERIAL;
	}
	
	public String toPath() {
		String path="";
		if(isTypeLocalImg()) {//本地图片
			path = ImageDownloader.Scheme.FILE.wrap(FileIdUrl);
		}else if(isTypeMaterialImg()) {//网络图片
			// Material images load from the downloaded copy in netLocalPath, not from FileIdUrl,
			// so that path must be set first.
			path = ImageDownloader.Scheme.FILE.wrap(netLocalPath);
		}
		return path;
	}
}
