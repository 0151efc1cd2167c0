/*
 * Wraps one Glide RequestManager, built from the Application held by SdkGlobalVars, to load remote
 * URLs or local files into ImageViews. A load can add a rounded or circular transform and a
 * drawable shown while loading and on failure. instance() must run before any load method, since
 * it creates the shared manager.
 */
package com.lanrilia.gxqcdc.common.imageloader;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanrilia.gxqcdc.common.SdkGlobalVars;
import com.lanrilia.gxqcdc.net.NetUtils;

public class ImageManager {

	private static ImageManager instance = null;

	private static RequestManager glideRequest = null;

	/**
	 * The RequestManager is bound to the Application, so its loads follow the app's lifecycle
	 * rather than a single screen's.
	 */
	public static ImageManager instance() {
		if (instance == null) {
			instance = new ImageManager();
		}

		if (glideRequest == null) {
			glideRequest = Glide.with(SdkGlobalVars.getInstance().getApp());
		}
		return instance;
	}

	public void loadImage(ImageView imageview, String imagePath) {
		glideRequest.load(imagePath).into(imageview);
	}

	/**
	 * The same resource id serves as both the placeholder and the error image.
	 */
	public void loadImage(ImageView imageview, String imagePath, int defultImage) {
		glideRequest.load(imagePath).placeholder(defultImage)
				.error(defultImage).into(imageview);
	}

	/**
	 * Each call builds a new GlideRoundTransform with the Application context and the given
	 * roundPx.
	 */
	public void loadImageRound(ImageView imageview, String imagePath,
			int roundPx) {
		glideRequest
				.load(imagePath)
				.transform(new GlideRoundTransform(SdkGlobalVars.getInstance().getApp(),
								roundPx)).into(imageview);
	}
	
	public void loadImageRound(ImageView imageview, String imagePath,
            int roundPx, int defultImage) {
	    glideRequest
	            .load(imagePath)
	            .transform(new GlideRoundTransform(SdkGlobalVars.getInstance().getApp(),
	                            roundPx)).placeholder(defultImage)
                        .error(defultImage).into(imageview);
	}

	public void loadImageCircle(ImageView imageview, String imagePath) {
		glideRequest.load(imagePath)
				.transform(new GlideCircleTransform(SdkGlobalVars.getInstance().getApp()))
				.into(imageview);
	}
	
	public void loadImageCircle(ImageView imageview, String imagePath, int defultImage) {
	    glideRequest.load(imagePath)
	            .transform(new GlideCircleTransform(SdkGlobalVars.getInstance().getApp()))
	            .placeholder(defultImage)
                .error(defultImage).into(imageview);
	}

	public void loadImageLocal(ImageView imageview, String imagePath) {
		if(!imagePath.startsWith("file://")) {
			imagePath = "file://" + imagePath;
		}
		Uri imageUri = Uri.parse(imagePath);

		glideRequest.load(imageUri).into(imageview);
	}

	public void loadImageLocal(ImageView imageview, String imagePath, int defultImage) {
		if(!imagePath.startsWith("file://")) {
			imagePath = "file://" + imagePath;
		}
		Uri imageUri = Uri.parse(imagePath);

		glideRequest.load(imageUri).placeholder(defultImage)
                .error(defultImage).into(imageview);
	}
	//判断是否是http开头，所有图片绝对路径在此拼接 ================================================================================
	public String getPicPath(String picFile){
		// Anything not starting with http, a test that also lets https through unchanged, gets
		// NetUtils.IMAGE_URL prepended; a null picFile throws NullPointerException.
		if(!picFile.startsWith("http")){
			picFile = NetUtils.IMAGE_URL + picFile;
		}
		return picFile;
	}
}
