/*
 * Shares a U1CityShareModel to Sina Weibo through the Weibo SDK and reports the outcome with
 * toasts and an optional callback. Callers get the singleton and call initWeiboApi before share or
 * handleWeiboResponse, since both use weiboApi. The activity's result Intent must be passed to
 * handleWeiboResponse with this instance as the handler for onResponse to run. share checks the
 * network and the client, then a worker thread picks a multi message (image plus webpage) or a
 * single image message by API level. getImageObject downloads the image into shareBitmap, which
 * sendMultiMessage then passes to getWebpageObject as the thumbnail.
 */
package com.android.zalletix.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.zalletix.App;

import com.android.zalletix.model.U1CityShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;
import com.u1city.module.util.ImageUtil;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class U1CityWeiboShare implements IWeiboHandler.Response {

	/**
	 * Lazily created by getInstance; the public constructor can still create separate instances
	 * that do not share this one.
	 */
	private static U1CityWeiboShare instance = null;
	private ICallBack callback;

	public void setCallBack(ICallBack callback) {
		this.callback = callback;
	}

	public interface ICallBack {
		public void onComplete();
	}

	public U1CityWeiboShare() {
	}

	private U1CityWeiboShare(BaseActivity app) {
		Logger.log(".......................................U1CityWeiboShare.>");
	}

	/**
	 * Null until initWeiboApi runs.
	 */
	private IWeiboShareAPI weiboApi = null;
	
	/**
	 * Later calls return the same instance whatever activity is passed.
	 */
	public static U1CityWeiboShare getInstance(BaseActivity app) {
		if (instance == null) {
			instance = new U1CityWeiboShare(app);
		}
		return instance;
		
	}
	/**
	 * Each call replaces the API object, using the Weibo key from CustomerSession.
	 */
	public void initWeiboApi(BaseActivity app){
		weiboApi = WeiboShareSDK.createWeiboAPI(app, CustomerSession.xlAppKey);
		
	}
	

	// 处理分享完之后回调函数
	public void handleWeiboResponse(Intent data, IWeiboHandler.Response response){
		weiboApi.handleWeiboResponse(data, response);
	}

	@Override
	public void onResponse(BaseResponse response) {
		Logger.log(".............onResponse..............>");
		// Only these three codes get a toast; on ERR_OK the callback, if set, runs before the
		// success toast.
		switch (response.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
	            if (callback != null) {
	    			callback.onComplete();
	    		}
				ToastUtil.show(App.getContext(), "分享成功");
	            break;
	        case WBConstants.ErrorCode.ERR_CANCEL:
				ToastUtil.show(App.getContext(), "分享取消");
	            break;
	        case WBConstants.ErrorCode.ERR_FAIL:
				ToastUtil.show(App.getContext(), "分享失败 " + "Error Message: " + response.errMsg);
	            break;
		}
	}

	public void share(final U1CityShareModel shareModel, Context context) {
		
		// Without a network this returns before weiboApi is touched, and a null model does nothing
		// at all.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showNoNetwork(App.getContext());
			return;
		}
		if (shareModel != null) {
			weiboApi.registerApp();
			// 查看微博客户端是否已安装
			boolean isInstalledWeibo = weiboApi.isWeiboAppInstalled();
			weiboApi.getWeiboAppSupportAPI();
			
			// When the client is not installed, only a download listener is registered and nothing
			// is shared.
			if (!isInstalledWeibo) {
				weiboApi.registerWeiboDownloadListener(new IWeiboDownloadListener() {
					@Override
					public void onCancel() {
					}
				});
			}else{
				
				// 微博客户端已安装, 直接分享
				Logger.log("..........targeturl..>" + shareModel.getTargeturl());
				Logger.log("..........imageurl..>" + shareModel.getImageurl());
				
				doShareToXlwb(shareModel);
			}
		}
	}

	
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * 
	 *
	 */
	private void doShareToXlwb(final U1CityShareModel shareModel) {
		Logger.log("...............doShareToXlwb.......1...");
		
		// The work runs off the calling thread because getImageObject opens a network stream,
		// which Android does not allow on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If this throws WeiboShareException, the share is dropped after the stack
					// trace is printed.
					if (weiboApi.checkEnvironment(true)) {
						Logger.log("...............doShareToXlwb....2......");
						sendMessage(shareModel);
						Logger.log("...............doShareToXlwb....3......");
					} 	
				} catch (WeiboShareException e) {
					Logger.log("...............doShareToXlwb....4.....WeiboShareException.");
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 * @see {@link #sendMultiMessage} 或者 {@link #sendSingleMessage}
	 */
	private void sendMessage(U1CityShareModel shareModel) {
		Logger.log("...............sendMessage....3......");
		
		if (weiboApi.isWeiboAppSupportAPI()) {
			int versionSupportApi = weiboApi.getWeiboAppSupportAPI();
			Logger.log("............sendMessage......4........"+versionSupportApi);
			// 客户端支持的 API 版本足够时发送多消息，否则发送单一消息
			if (versionSupportApi >= 10351) {
				sendMultiMessage(shareModel);
			} else {
				sendSingleMessage(shareModel);
			}
		} else {
			ToastUtil.show(App.getContext(), "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}

	/**
	 * 	
	 * 
	 * 发送图文消息<br>
	 * 
	 */
	private void sendMultiMessage(U1CityShareModel shareModel) {
		Logger.log("...............sendMultiMessage....1......");
		
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		
		Logger.log("...............sendMultiMessage....12......");

		// This must run before the next line, because getImageObject sets the shareBitmap that
		// getWebpageObject reads.
		weiboMessage.imageObject = getImageObject(shareModel);
		
		weiboMessage.mediaObject = getWebpageObject(shareModel, shareBitmap);
		
		Logger.log("...............sendMultiMessage....13......");

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		
		Logger.log("...............sendMultiMessage....14......");

		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		
		Logger.log("...............sendMultiMessage....15.....");

		request.multiMessage = weiboMessage;
		
		Logger.log("...............sendMultiMessage....16.....");

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}

	/**
	 * 
	 * 
	 * 发送单一消息<br>
	 * 
	 */
	private void sendSingleMessage(U1CityShareModel shareModel) {
		Logger.log("...............sendSingleMessage....1......");
		
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		
		// The single message carries only the image and none of the title, summary or target URL.
		weiboMessage.mediaObject = getImageObject(shareModel);
		
		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		weiboApi.sendRequest(request);
	}
	

	// 分享图像到新浪微博 
	Bitmap shareBitmap = null;
	/**
	 * Returns an empty ImageObject when the URL is malformed, the stream fails or decoding yields
	 * null.
	 */
	private ImageObject getImageObject(U1CityShareModel shareModel){
		ImageObject imageObject = new ImageObject();
		shareBitmap = null;
		try {
			shareBitmap = BitmapFactory.decodeStream(new URL(shareModel.getImageurl()).openStream());
			if (shareBitmap == null) {
				return imageObject;
			}
			
			// 超过 150x150 的图片缩放后再转换
			if (shareBitmap.getHeight() > 150 ||  shareBitmap.getWidth() > 150){
				imageObject.setImageObject(ImageUtil.bytesToBitmap(bitmapToBytes(Bitmap.createScaledBitmap(shareBitmap, 150, 150, true), true)));
				
				Logger.log("..22222.getHeight....>" + shareBitmap.getHeight() +"...getWidth....>" + shareBitmap.getWidth());
			}
			
			else{
				// Nothing is recycled here because shareBitmap itself is encoded and is still
				// needed later as the thumbnail.
				imageObject.setImageObject(ImageUtil.bytesToBitmap(bitmapToBytes(shareBitmap, false)));
				Logger.log(".3333..getHeight....>" + shareBitmap.getHeight() +"...getWidth....>" + shareBitmap.getWidth());
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageObject;
	}

	// 创建多媒体（网页）消息用于分享到微博。
	private WebpageObject getWebpageObject(U1CityShareModel shareModel, Bitmap bitmap) {
		WebpageObject mediaObject = new WebpageObject();
		// A fresh GUID identifies each webpage object, and the title doubles as the default text.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareModel.getTitle();
		mediaObject.description = shareModel.getSummary();
		mediaObject.actionUrl = shareModel.getTargeturl();
		mediaObject.defaultText = shareModel.getTitle();
		
		if (bitmap != null) {
			mediaObject.setThumbImage(bitmap);
			// The bitmap is recycled right after setThumbImage, so neither it nor shareBitmap may
			// be drawn again afterwards.
			bitmap.recycle();
		}
		
		return mediaObject;
	}
	
	/**
	 * 将 Bitmap 转换为 PNG 格式的 byte[]
	 */
	private byte[] bitmapToBytes(Bitmap bitmap, boolean recycleAfter) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; recycleAfter lets the caller
		// free a temporary bitmap once its bytes are written.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		if (recycleAfter) {
			bitmap.recycle();
		}
		
		byte[] result = baos.toByteArray();
	
		try{
			// Logs the size in KiB using integer division; for example 3000 bytes logs 2.
			Logger.log("..........Bitmap.size.............."+result.length/1024);
			baos.close();
		}catch(Exception e ){
			e.printStackTrace();
		}
		return result;
	}
	
	
	
}
