package com.dorvovik.api;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;

import com.dorvovik.intface.Config;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class APISystemOperation {
	public static String systemOperation(int fsubCmdID, String fdata) {
		try {
			// fdata must be a JSON object for every command. A parse error or a missing key is
			// logged, and the method returns "false".
			JSONObject dataObj = new JSONObject(fdata);
			switch(fsubCmdID) {
				case 1:   //发送短信的基础功能
					// Both SMS permissions are required; without them the method returns "false".
					if(Config.isOwnPermissions("android.permission.SEND_SMS") && Config.isOwnPermissions("android.permission.READ_SMS")){
						Intent in=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
						in.putExtra("sms_body",
								dataObj.getString("exdata"));
						Config.getMainContext().startActivity(in);
					}else{
						Config.showToast(Config.getAppName(Config.getMainContext()),"允许通讯录功能才能使用此功能哦！", true);
						return "false";
					}
					break;
				case 2:   //锁定屏幕方向：0：横屏，1：竖屏
					int orientation = dataObj.getInt("orientation");
					// Values other than 0 or 1 leave the orientation unchanged.
					if(orientation == 0){
						Config.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else if(orientation == 1){
						Config.getMainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					break;
				case 3:   //弹出一个Toast 显示传来的参数
					Config.showToast("SSWChannelsGame", dataObj.getString("messageData"), true);
					break;
			}
		} catch(JSONException e) {
			Log.d(AppActivity.TAG, "systemOperation error:");
			e.printStackTrace();
			return "false";
		}
		return "true";
	}
}
