/*
 * Launch screen that asks sdkmgr to show the privacy prompt as soon as it is created.
 */
package com.unity3d.players;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class PermissionActivity extends Activity {
    private static final String TAG="PermissionActivity";
    Activity mActivity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkmgr.getInstance().showPrivacy(this);
    }



    /**
     * Opens UnityPlayerActivity two seconds after the call and then finishes this activity, so
     * back does not return here.
     */
    public void next(){
        Log.e(TAG,"next");
        // The no-argument Handler binds to the calling thread's looper, so next() must be called
        // on a thread that has one, such as the UI thread.
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PermissionActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(runnable,2000);
    }
}
