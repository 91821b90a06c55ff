/*
 * Bridges the game to VivoUnionSDK for privacy consent, login, exit and payment. It reports each
 * result to native code as a JSON string through JNIintface.OperationResult. A lazily created
 * singleton, YSDK, holds the Application context used for toasts. The static _act, set through
 * setCocos2dActive, is the activity passed to each SDK call and must be set before any of them
 * runs. getquanxian persists the first-launch flag, requests runtime permissions and reruns
 * APIInterface.initSDK on the UI thread.
 */
package com.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.dorvovik.intface.JNIintface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCallback {
    public Context context;
    /**
     * getGameInstance creates this on first use; initSDKInstance writes into YSDK rather than into
     * this, so YSDK must already exist when it is called.
     */
    public static GameCallback YSDK;
    public static Activity _act;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * pay uses this as the app id; the appId field in the order JSON is only logged.
     */
    public static String gameKey = "YOUR_VIVO_APP_ID";


    public GameCallback initSDKInstance(Context context) {
        Log.d("YSDKCallback", "init()");
        YSDK.context = context;
        Log.d("YSDKCallback", "init() over");
        return YSDK;
    }


    public static GameCallback getGameInstance() {

        // Creates the instance on the first call and returns that same instance afterwards.
        if (YSDK != null) {
            return YSDK;
        }
        YSDK = new GameCallback();
        return YSDK;
    }

    /**
     * Static, so getGameInstance().initSDK() in APIUserClass reaches this directly; it only
     * reports privacy agreement for _act.
     */
    public static void initSDK() {

        VivoUnionSDK.onPrivacyAgreed(_act);

    }


    public void welogin() {
        VivoUnionSDK.onPrivacyAgreed(_act);
        // Registered before login starts, so the result has a handler; each welogin call registers
        // a new callback.
        VivoUnionSDK.registerAccountCallback(_act, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Log.d("YSDKCallback", "welogin in()");
                // Sent as mainCmdID 101, subCmdID 15. The SDK openId goes under "unicode" and
                // "openId" is empty. The name is Base64 of its default-charset bytes without
                // wrapping, so "ab" becomes "YWI=".
                JSONObject lineBuf = new JSONObject();
                try {
                    lineBuf.put("openId", "");
                    lineBuf.put("unicode", openId);
                    lineBuf.put("wPlatformID", "2");
                    lineBuf.put("cbGender", "1");
                    lineBuf.put("szNickName", Base64.encodeToString(userName.getBytes(), Base64.NO_WRAP));
                    lineBuf.put("szHeadUrl", "");
                    lineBuf.put("szToken", authToken);
                    JSONObject lineptr = new JSONObject();
                    lineptr.put("mainCmdID", 101);
                    lineptr.put("subCmdID", 15);
                    lineptr.put("data", lineBuf);

                    JNIintface.OperationResult(lineptr.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });
        VivoUnionSDK.login(_act);
    }


    public void exit() {

        // Only a confirmation sends mainCmdID 101, subCmdID 22; a cancel sends nothing.
        VivoUnionSDK.exit(_act, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                JSONObject lineptr = new JSONObject();
                try {
                    lineptr.put("mainCmdID", 101);
                    lineptr.put("subCmdID", 22);
                    // data is the string "{}", so the output holds "data":"{}" as a quoted string,
                    // not as an object.
                    lineptr.put("data", "{}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even if building failed, carrying whatever fields were set before the
                // exception.
                JNIintface.OperationResult(lineptr.toString());
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    /*
     * 功能：判断Activity当前屏幕上所有的view
     * 参数：父view的对象
     * 返回值：view集合
     *
    */
    static List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        // Depth-first pre-order: each child is added before its own descendants, and the root is
        // never included; null or non-group input gives an empty list. Example: root with children
        // A (holding A1) and B gives [A, A1, B].
        if (view != null && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View viewChild = viewGroup.getChildAt(i);
                //再次 调用本身
                allchildren.add(viewChild);
                allchildren.addAll(getAllChildViews(viewChild));
            }
        }
        return allchildren;
    }


    public void share(String appId, String unionid, String openid, int nShareType, String param) {
        Log.d("share", "type:" + appId
                + ",title:" + unionid
                + ",content:" + openid
                + ",shareType:" + nShareType
                + ",url:" + param);
    }

    String GetValue(String key, String src) {
        String buf = "";
        try {
            // Reads key=value&… text: it skips the key plus one separator and stops at the next
            // '&' or at the end. Example: key "b" in "a=1&b=2&c=3" gives index 4, back "2&c=3",
            // result "2". An absent key, or a key at the very end (substring out of range,
            // caught), gives "".
            int index = src.indexOf(key);
            if (index == -1)
                return "";
            String back = src.substring(index + key.length() + 1, src.length());
            int backindex = back.indexOf("&");
            if (backindex == -1)
                backindex = back.length();
            buf = back.substring(0, backindex);
            System.out.print("key = " + key + ";value = " + buf + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf;
    }

    static void getquanxian() {
        // Throws NullPointerException if setCocos2dActive has not run.
        SharedPreferences sp = _act.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_login", false);
        // commit writes synchronously, so the flag is stored before initSDK runs and before
        // initSdkApplication reads it on the next launch.
        editor.commit();
        //动态获取权限
        List<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.READ_PHONE_STATE");
        permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissionList.add("android.permission.ACCESS_FINE_LOCATION");

        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        // requestPermissions returns at once, so initSDK below is queued without waiting for the
        // user's answer.
        ActivityCompat.requestPermissions(_act, permissions, REQUEST_PERMISSIONS_CODE);


        // Activity.runOnUiThread runs the task immediately if already on the UI thread; otherwise
        // it posts it.
        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //初始化游戏，广告
                APIInterface.initSDK();
            }
        });


    }


    public void pay(final JSONObject jsonobj) throws JSONException {
        // Every key is required: getString throws JSONException for a missing one, and it
        // propagates to the caller before any SDK call is made.
        String appId = jsonobj.getString("appId");
        final String cpOrderNumber = jsonobj.getString("cpOrderNumber");
        String orderAmount = jsonobj.getString("orderAmount");
        String productName = jsonobj.getString("productName");
        String productDesc = jsonobj.getString("productDesc");
        String vivoSignature = jsonobj.getString("vivoSignature");
        String notifyUrl = jsonobj.getString("notifyUrl");
        String openid = jsonobj.getString("openid");

        Log.d("YSDKCallback", "appId:" + appId);
        Log.d("YSDKCallback", "cpOrderNumber:" + cpOrderNumber);
        Log.d("YSDKCallback", "orderAmount:" + orderAmount);
        Log.d("YSDKCallback", "productName:" + productName);
        Log.d("YSDKCallback", "productDesc:" + productDesc);
        Log.d("YSDKCallback", "vivoSignature:" + vivoSignature);
        Log.d("YSDKCallback", "notifyUrl:" + notifyUrl);

        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setVivoSignature(vivoSignature)
                .setCpOrderNo(cpOrderNumber)
                .setOrderAmount(orderAmount)
                .setAppId(gameKey)
                .setProductName(productName)
                .setProductDesc(productDesc)
                .setExtUid(openid)
                .setNotifyUrl(notifyUrl)
                .build();

        VivoUnionSDK.payV2(_act, vivoPayInfo,
                new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int retCode, OrderResultInfo orderResultInfo) {

                        try {
                            JSONObject lineptr = new JSONObject();
                            // retCode 0 sends error 0 with mainCmdID 101, subCmdID 24. Any other
                            // code sends subCmdID 10, error 1 and operationType "2", with no
                            // mainCmdID key. Both toasts use this instance's context, which
                            // initSDKInstance set.
                            if (retCode == 0) {
                                lineptr.put("error", 0);
                                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                lineptr.put("mainCmdID", 101);
                                lineptr.put("subCmdID", 24);
                                lineptr.put("data", "{}");
                            } else {
                                lineptr.put("subCmdID", 10);      //固定参数
                                lineptr.put("error", 1);
                                lineptr.put("operationType", "2");
                                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            JNIintface.OperationResult(lineptr.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void showToastTips(final String strMsg) {

    }


    ///回调函数
    public interface CallbackMessageBox {
        public void onCallbackAffirmButton();

        public void onCallbackCancelButton();
    }

    public static void setMessageBox(Activity activity, String strOkButton, String strCancelButton, String strMsg, final CallbackMessageBox callbackMessageBox) {
        // strOkButton labels the negative button and triggers onCallbackAffirmButton;
        // strCancelButton labels the positive button and triggers onCallbackCancelButton.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(strMsg);
        builder.setNegativeButton(strOkButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callbackMessageBox.onCallbackAffirmButton();
            }
        });
        builder.setPositiveButton(strCancelButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        callbackMessageBox.onCallbackCancelButton();
                    }
                });

        builder.show();
    }

    public static void setMessageBox(Activity activity, String strCancelButton, String strMsg, final CallbackMessageBox callbackMessageBox) {
        // Single-button variant: the button is labelled strCancelButton and triggers
        // onCallbackAffirmButton.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(strMsg);
        builder.setPositiveButton(strCancelButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callbackMessageBox.onCallbackAffirmButton();
            }
        });


        builder.show();

    }


    public static void setCocos2dActive(Activity act) {
        // The stored activity is used by every union SDK call and by getquanxian;
        // APIInterface.initCocos2dActivity calls this.
        _act = act;
    }
}
