/*
 * Decides at startup whether to show a protocol consent dialog before opening UnityPlayerActivity,
 * through one shared instance whose handler dispatches the request. Activity_onCreate has to run
 * first, since it stores the host activity in a static field that every other method uses for
 * preferences, dialogs and navigation. A PROTOCOL_MSG_TYPE message passed to sendMessage reaches
 * showPrivacyDialog, which reads the stored protocol value and either shows ProtocolDialog or goes
 * straight on to the Unity activity. login and alertUserAgreement call into the Xiaomi game center
 * SDK with the same stored activity.
 */
package com.unity3d.players.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.players.SdkConfig;
import com.unity3d.players.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class Privacy extends Activity {
    private static final String TAG = "Privacy";
    private Handler mHandler;
    /**
     * Static, so it is shared by every caller; it stays null until Activity_onCreate sets it, and
     * all later calls depend on it.
     */
    private static Activity _mActivity;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once, even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final Privacy INSTANCE = new Privacy();
    }

    /**
     * The handler only reacts to PROTOCOL_MSG_TYPE and then shows the consent dialog. Any other
     * code, such as the CONSENT_MSG_TYPE sent below, is ignored.
     */
    private Privacy() {
        // A Handler built without a Looper binds to the looper of the thread that first calls
        // getInstance, so that thread needs a looper.
        mHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == SdkConfig.PROTOCOL_MSG_TYPE) {
                    Log.e(TAG, "隐私政策");
                    Privacy.this.showPrivacyDialog();
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing here.
                return false;
            }
        });
    }

    public static final Privacy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void Activity_onCreate(Activity activity) {
        _mActivity = activity;
    }

    /**
     * delayMillis is not used, and the message is delivered with no delay.
     */
    public void sendMessage(int status, int delayMillis) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = status;
        mHandler.sendMessage(message);
    }

    //show privacy dialog
    public void showPrivacyDialog() {
        // A missing key also yields the default 0.
        final int value = getPreferences(AdsConstant.SP_PROTOCOL_KEY,
                AdsConstant.DEFAULT_SP_PROTOCOL_VALUE);
        // Only a stored 0 shows the dialog; any other value, for example 1, skips it and opens the
        // Unity activity.
        if (value == AdsConstant.DEFAULT_SP_PROTOCOL_VALUE) {
            Log.e(TAG, "Show protocol dialog.");
            ProtocolDialog dialog = new ProtocolDialog(_mActivity);
            dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                @Override
                public void agree() {
                    // The 100 ms delay runs on the current thread's looper; onUserAgreed is called
                    // after finish, still with the same activity reference.
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(_mActivity, UnityPlayerActivity.class);
                        _mActivity.startActivity(intent);
                        _mActivity.finish();
                        MiCommplatform.getInstance().onUserAgreed(_mActivity);
                    }, 100);
                }

                @Override
                public void cancel() {
                    // Declining closes the host activity without ever starting the Unity activity.
                    _mActivity.finish();
                }
            });
            // Stops a tap outside the dialog from dismissing it without a choice.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // CONSENT_MSG_TYPE does not match the handler's PROTOCOL_MSG_TYPE, so this message only
            // reaches the callback, which returns false.
            sendMessage(SdkConfig.CONSENT_MSG_TYPE, 1000);
            // Same 100 ms hand-off as the agree path, but without notifying the Xiaomi SDK.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent(_mActivity, UnityPlayerActivity.class);
                    _mActivity.startActivity(intent);
                    _mActivity.finish();
                }
            }, 100);
        }
    }

    /**
     * Returns defValue when the key is absent from the SP_NAME file, and logs the result either
     * way.
     */
    private int getPreferences(String key, int defValue) {
        SharedPreferences preferences = _mActivity.getSharedPreferences(AdsConstant.SP_NAME,
                Context.MODE_PRIVATE);
        int value = preferences.getInt(key, defValue);
        Log.e(TAG, "Key:" + key + ", Preference value is: " + value);
        return value;
    }

    public void login() {
        // The listener body is empty, so the login result code and account info are ignored.
        MiCommplatform.getInstance().miLogin(_mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {

            }
        });
    }

    private void alertUserAgreement() {
        // Uses its own preferences file and boolean key, separate from the protocol value read by
        // getPreferences.
        SharedPreferences sharedPreferences = _mActivity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        Boolean userAgreementResult = sharedPreferences.getBoolean("userAgreementResult", false);
        if (userAgreementResult) {
            MiCommplatform.getInstance().requestPermission(_mActivity);
            MiCommplatform.getInstance().onUserAgreed(_mActivity);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(_mActivity);
            alertDialog.setTitle("重要提示");
            alertDialog.setMessage("请同意用户协议");
            // Agreeing stores true through apply, which writes asynchronously, so later calls skip
            // the dialog and go straight to the permission request.
            alertDialog.setPositiveButton("同意", (dialog, which) -> {
                MiCommplatform.getInstance().requestPermission(_mActivity);
                MiCommplatform.getInstance().onUserAgreed(_mActivity);
                //保存结果
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("userAgreementResult", true);
                editor.apply();
                dialog.dismiss();
            });
            alertDialog.setNegativeButton("拒绝", (dialog, which) -> {
                dialog.dismiss();
                // Refusing ends the whole app process, not just the activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            alertDialog.create().show();
        }
    }
}
