/*
 * Wraps a native library behind a lazily created singleton. The first getInstance call registers
 * the IM callback with native code and then initializes it with a JSON block holding the local
 * path, service address, device address and identifiers. Each business call goes through
 * invokeAction, which tries LocalInvokeHandler first when that handler is enabled and otherwise
 * uses the native Invoke.
 */
package com.vellevan.laikeyi.jni;

import android.util.Log;

import com.google.gson.JsonObject;
import com.vellevan.laikeyi.config.AppPathConfig;
import com.vellevan.laikeyi.application.MyApplication;
import com.vellevan.laikeyi.appendplug.im.IMCallback;
import com.vellevan.laikeyi.util.DeviceUtil;
import com.vellevan.laikeyi.util.LogUtil;

/**
 * jni接口封装类
 * 
 */
public class JniInvoke {
	
	private static JniInvoke instance;
	
	/**
	 * Held statically so it is ready before the instance exists. Setting it after the first
	 * getInstance call no longer reaches native code.
	 */
	private static IMCallback imCallback;
	
	private JniInvoke(){};
	
	public static void setImCallback(IMCallback callback){
		imCallback = callback;
	}
	
	/**
	 * 第一次调用之前必须先调用  setImCallback 传入回调
	 */
	public static synchronized JniInvoke getInstance(){
		if(instance  == null){
			instance = new JniInvoke();
			// The callback is handed over before initialization. If setImCallback was never
			// called, null is passed.
			instance.SetIMCallback(imCallback);//先注册回调给jni
			instance.InitDataInteraction(66561, buildInitParams());
			Log.i("haha", "JniInvoke初始化完成");
		}
		return instance;
	}
	
	/**
	 * 业务接口调用封装
	 * 
	 * @param actionType 调用方法的类型
	 * @param jsonParam
	 *            调用方法参数
	 * @return String json结果
	 */
	public String invokeAction(int actionType, String jsonParam) {
		LogUtil.log("jniinvoke", "action:"+actionType + "  jsonparams:" + jsonParam);
		
		String result;
		// A null result from the local handler means it cannot serve this action, so the call goes
		// to native code instead. Any non-null string, even an empty one, is returned as is.
		if(LocalInvokeHandler.getInstance().isEnabled()){
			String localRet = LocalInvokeHandler.getInstance().invoke(actionType, jsonParam);
			if(localRet == null){ //本地处理不了 调用jni
				result = Invoke(actionType, jsonParam);
			}else{
				result = localRet;
			}
		}else{
			result = Invoke(actionType, jsonParam);
		}
		
		LogUtil.log("jniinvoke", "result:"+result);
		return result;
		
	}

	//构建初始化参数
	private static String buildInitParams(){
		MyApplication app = MyApplication.getInstance();
		JsonObject json = new JsonObject();
		json.addProperty("LOCAL_PATH", AppPathConfig.getLocalPath());
		json.addProperty("SERVER_PATH", "http://service.example/jsonRpc4Client/CommonService.json");
		json.addProperty("MAC", app.getMacAddress());
		json.addProperty("TOKEN","YOUR_TOKEN");
		json.addProperty("UUID", DeviceUtil.getUuid());
		return json.toString();
	}
	

	/**
	 * 业务接口调用
	 * 
	 * @param nActionType 调用方法的类型
	 * @param strJsonParams
	 *            调用方法参数
	 * @return String json结果
	 */
	private native String Invoke(int nActionType, String strJsonParams);

	private native boolean InitDataInteraction(int nConnType, String strInitParams);
	
	private native void SetIMCallback(IMCallback cb);
}
