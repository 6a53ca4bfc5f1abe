/*
 * Connects the Lua game code running in a Cocos2d-x activity to Android actions: opening a URL and
 * paying through Alipay. onCreate stores the activity in a static field, and the static entry
 * points use that field, so they need onCreate to have run first. aliPay saves the Lua callback
 * handle in shared static state, reports "1000" on entry, and reports "1001" if the helper's
 * detection check fails. Otherwise it later relays the mapped payment status from a main-looper
 * Handler. The order helpers build quoted key="value" pairs joined by "&".
 */
package com.dranoto.gkf;

import alipay.MobileSecurePayHelper;
import alipay.MobileSecurePayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public  class Gkf extends Cocos2dxActivity{
	
	public static Gkf STATIC_GKF = null;
	
	
	public static final String TAG = "alipay-sdk";
	
	/**
	 * Shared by every aliPay call and read by the handler only when a result message arrives, so a
	 * newer aliPay call redirects where an earlier payment's result is reported.
	 */
	private static int luaCallbackFunction = -999;
	
	
	static {
		System.loadLibrary("game");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        STATIC_GKF = this;
    }
	
	
	
	
	
	public static void openUrl(final String openUrl) {
		STATIC_GKF.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent(); 
				it.setAction(Intent.ACTION_VIEW); 
				it.setData(Uri.parse(openUrl));
				STATIC_GKF.startActivity(it);
			}
		});
	}
	
	
	
	
	/**
	 * Returns false only when detectMobile_sp reports false; returns true even if pay returns
	 * false or an exception is caught, so Lua should rely on the callback codes instead.
	 */
	public static boolean aliPay(final String orderInfo ,int luacallback) {
		try{
			

		    //保存Lua回调，用于通知支付结果
			luaCallbackFunction = luacallback;
			
		    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "1000");
		    
		    
			//call the alipay mobile sp
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(STATIC_GKF);
			boolean isMobile_spExist = mspHelper.detectMobile_sp();
			
			if(!isMobile_spExist) {
				log("isMobile_spExist=" +  isMobile_spExist);
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "1001");
				return false;
			}
			
			
			
			Log.i("GKF","start pay");
			
			MobileSecurePayer msp = new MobileSecurePayer();
			// 这里通过调用MobileSecurePayer的pay方法来进行付款
			// 注意这里共需要四个参数
			// 第一个参数是进行支付所需要的信息，
			// 第二个参数就是一个进行支付情况回调的一个handler，通过handler的消息机制来传递支付情况
			// 第三个参数是一个整数标识
			// 第四个参数则是MobileSecurePayer停留显示的Activit（一般就为当前的Activity）
		
			Handler mHandler = new Handler(STATIC_GKF.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					//提示出现的结果
					log("resultObj="+msg.obj);
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;
					log("resultStatus=" + resultStatus);

			    
					// 判断resultStatus 为“9000”则代表支付成功，
					if (TextUtils.equals(resultStatus, "6001")) {
						Toast.makeText(STATIC_GKF, "操作已经取消。", Toast.LENGTH_SHORT).show();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "6001");
					} else if(TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(STATIC_GKF, "支付成功", Toast.LENGTH_SHORT).show();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "9000");
					} else if(TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(STATIC_GKF, "支付结果确认中", Toast.LENGTH_SHORT).show();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "8000");
					} else {
						Toast.makeText(STATIC_GKF, "支付失败", Toast.LENGTH_SHORT).show();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction, "4000");
					}

				}
			};
			
			log("orderInfo=" + orderInfo);
			
			// The returned flag is only logged; the payment outcome arrives later through
			// mHandler.
			boolean bRet = msp.pay(orderInfo, mHandler, 101, STATIC_GKF);
			
			log("bRet=" + bRet);
	
	        
		}catch(Exception ex ) {
			ex.printStackTrace();
		}
		
		return true;

	
	}
	
	
	
	
	
	public static String getOutTradeNo() { 
	    // The date part is always 10 characters, and substring(0, 15) keeps those plus the first
	    // five characters of the random int, e.g. "0312154530" + "-123456789" gives
	    // "0312154530-1234".
	    SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss"); 
	    Date date = new Date(); 
	    String  key = format.format(date); 
	    Random r = new Random(); 
	    key = key + r.nextInt();
	    key = key.substring(0, 15); 
	    return key;
	}
	
	
	
	
	/**
	 * Values are inserted between double quotes without escaping, e.g. seller=a gives seller="a".
	 */
	public static String GetOrderInfo(String seller, String orderid,  String productname, String money, String callbackurl)
	{
		String strOrderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=\"" + seller + "\"";
		
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=\"" + orderid + "\"";
		strOrderInfo += "&";
		
		strOrderInfo += "subject=\"" + productname + "\"";
	
		strOrderInfo += "&";
		strOrderInfo += "body=\"暂无\"";
		
		strOrderInfo += "&";
		strOrderInfo += "total_fee=\"" + money + "\"";
		
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + callbackurl + "\"";
		
	    return strOrderInfo;
	}
	
	
	
	/**
	 * Yields sign_type="RSA", kept apart from the string GetOrderInfo builds.
	 */
	public static String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}
	
	
	
	
	/**
	 * Discards its argument, so the log(...) calls write nothing; only the Log.i call in aliPay
	 * reaches logcat.
	 */
	public static void log(String s) {
	}
	
}
