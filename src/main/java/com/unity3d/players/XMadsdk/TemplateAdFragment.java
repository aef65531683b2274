/*
 * Lays a full-window template ad over an activity. initAdTemplate inflates the fragment_template
 * layout into the activity's decor view and dims the screen with a half-transparent, clickable
 * cover. It then builds an MMAdTemplate with the Application found by reflection and requests an
 * ad. requestAd sets up a 1080×1920 view and loads into the container. On success it stores the
 * first ad in mAd and calls showAd; on failure it stores the error in mAdError. The cover is
 * cleared on load failure, on an empty result and when the ad is dismissed.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class TemplateAdFragment extends Fragment{

    private MMAdTemplate mAdTemplate;
    private RelativeLayout mContainer;   //模板容器

    private int mSize = 0;//大小
    /**
     * Holds the first ad from the latest successful load. showAd reads it back, so it has to be
     * set before showAd runs, or getValue() is null.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();//此会更新一个值
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;

    /**
     * One shared instance made when the class loads. Each initAdTemplate call overwrites its
     * container, cover and ad object.
     */
    private static final TemplateAdFragment INSTANCE = new TemplateAdFragment();
    public static TemplateAdFragment getInstance(){
        return INSTANCE;
    }
    private ImageView imageView;

    private static String TAG = "原生";

    /**
     * Built after the three padding fields are set, so it holds 0, 50, 100 in that order.
     * setAdSize indexes into it.
     */
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);

    public void initAdTemplate(Activity _this){
        // The layout is looked up by name and added straight to the decor view, so it covers
        // the whole window.
        View inflate = LayoutInflater.from(_this)
                .inflate(getLayoutResourceId("fragment_template",_this),
                        getDecorView(_this), false);
        getDecorView(_this).addView(inflate);
        mContainer = inflate.findViewById(R.id.template_container);
        imageView = inflate.findViewById(R.id.BJmb);
        // A black view at half alpha dims what lies underneath. Being clickable, it takes the
        // taps, so the screen below can't be touched until the ad is dismissed or fails.
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setClickable(true);
        imageView.setAlpha(0.5f);

        //初始化广告
        mAdTemplate = new MMAdTemplate(getApp(),"YOUR_TEMPLATE_AD_TAG_ID");
        mAdTemplate.onCreate();
        Log.e(TAG,"广告初始化");
        requestAd();//请求广告
    }

    public ViewGroup getDecorView(Activity activity) {
        // Casts the window's decor view to ViewGroup so views can be added to it.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private int getLayoutResourceId(String layoutName, Activity _this) {
        // getIdentifier returns 0 when the package has no layout of that name, and inflating id 0
        // then throws.
        return _this.getResources().getIdentifier(layoutName, "layout", _this.getPackageName());
    }

    // 控制广告容器
    public void setContainer(RelativeLayout container){
        // Replaces the container found by initAdTemplate; requestAd uses whichever was set last.
        this.mContainer = container;
    }

    // 申请广告
    public void requestAd(){
        Log.e(TAG,"配置广告与请求广告中");
        //配置信息，确定广告样式
        selectAdSize();
        //向MMAdConfig类传入配置广告样式
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Padding always 0 here; mSize from selectAdSize() is not applied.
        mContainer.setPadding(0,0,0,0);
        // The ad is rendered into this container once it is shown.
        adConfig.setTemplateContainer(mContainer);

        Log.e(TAG,"正在准备判断");
        //判断广告请求是否成功，并加入监听
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {    //广告请求成功调用，注意，此时广告还没有展示出来
                // LiveData.setValue may only be called on the main thread, so this relies on the
                // SDK delivering the callback there.
                Log.e(TAG,"成功与否？");
                if(list!=null && !list.isEmpty()){
                    // Only the first ad is kept; with a list of three, just index 0 is shown.
                    mAd.setValue(list.get(0));//得到广告
                    Log.e(TAG,"成功");
                    showAd();//展示广告并加入监听
                }else{
                    // An empty or null list is stored as error code -100, and the cover is cleared.
                    mAdError.setValue(new MMAdError(-100));//失败调用这个
                    imageView.setClickable(false);
                    imageView.setAlpha(0.0f);
                    Log.e(TAG,"失败");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {  //广告请求失败调用
                // The error is stored, and the cover is made transparent and non-clickable so the
                // screen beneath takes touches again.
                mAdError.setValue(mmAdError);
                imageView.setClickable(false);
                imageView.setAlpha(0.0f);
            }
        });
    }

    // 按控件选择
    public void setAdSize(int index){
        // The index maps 0→0, 1→50 and 2→100; anything outside 0..2 makes the list throw
        // IndexOutOfBoundsException.
        this.mSize = adSizeList.get(index);
    }

    public void selectAdSize() {
        // Always picks index 0, so mSize ends at 0.
        setAdSize(0);
    }

    // 展示广告
    public void showAd(){

        // Called from the load callback right after mAd is set, so getValue() returns that ad.
        Log.e(TAG,"showAd展示");
        //展示广告，并加入监听
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG,"监听onAdLoaded被触发");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG,"监听onAdRenderFailed被触发");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // Show errors are only logged; the cover stays up.
                MLog.e("TemplateAdFragment", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
            }

            @Override
            public void onAdShow() {     // 广告展现
                Log.e(TAG,"监听onAdShow被触发，广告启动");
            }

            @Override
            public void onAdClicked() {  // 广告点击
                Log.e(TAG,"监听onAdClicked被触发，广告被点击");
            }

            @Override
            public void onAdDismissed() {   // 广告关闭
                Log.e(TAG,"监听onAdDismissed被触发,广告关闭");
                // Dismissal is the normal path that lifts the cover and lets touches through.
                imageView.setClickable(false);
                imageView.setAlpha(0.0f);
            }
        });
    }

    public Application getApp(){
        Log.e(TAG,"反射");
        Application app = null;
        try {
            // Reads the process's Application through
            // ActivityThread.currentActivityThread().getApplication(), so no Context is needed.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            Object at = currentActivityThread.invoke(null);
            Method getApplication = activityThread.getMethod("getApplication");
            app = (Application) getApplication.invoke(at);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // This is null when any reflective step fails, and initAdTemplate passes it straight to
        // MMAdTemplate.
        return app;
    }
}
