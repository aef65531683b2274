/*
 * Singleton that forwards application and activity lifecycle events to the privacy and analytics
 * helpers. Application_onCreate, onPause and onResume pass through to umsdk. showPrivacy first
 * attaches the activity to Privacy and then sends PROTOCOL_MSG_TYPE with 1000 as the second
 * argument.
 */
package com.unity3d.players;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.unity3d.players.privacy.Privacy;
import com.unity3d.players.umsdk.umsdk;

public class sdkmgr {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private final static sdkmgr INSTANCE = new  sdkmgr();

    public static sdkmgr getInstance() {
        return INSTANCE;
    }

    public void showPrivacy(Activity _this){
        Privacy.getInstance().Activity_onCreate(_this);
        //隐私协议
        Privacy.getInstance().sendMessage(SdkConfig.PROTOCOL_MSG_TYPE, 1000);
        Log.e("","隐私政策showPrivacy");
    }

    public void Application_onCreate(Application _App){
        Log.e("sdkmgr","Application_onCreate");
        umsdk.getInstance().Application_init(_App);
    }

    public void onPause(Activity _this){
        Log.e("sdkmgr","onPause");
        umsdk.getInstance().onPause(_this);
    }

    public void onResume(Activity _this){
        Log.e("sdkmgr","onResume");
        umsdk.getInstance().onResume(_this);
    }
}
