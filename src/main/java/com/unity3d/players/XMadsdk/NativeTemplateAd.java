/*
 * Loads a template ad from the mediation SDK into a container inside a layout laid over an
 * Activity's window, then shows it. initAd adds one overlay and creates an MMAdTemplate.
 * loadNativeTemplateAd swaps in a different overlay, builds a new template and loads with the
 * container from that overlay. On success the first ad goes into mAd, the backdrop view becomes a
 * half-transparent grey clickable layer and showAd renders the ad. A render error or a dismissal
 * hides and disables the backdrop again. The class is a plain singleton with a private
 * constructor; the overlay view is static, and onDestroyNativeTemplateAd releases the latest ad.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeTemplateAd {
    /**
     * Latest loaded ad, read by showAd and onDestroyNativeTemplateAd.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    /**
     * Records either the SDK's error or MMAdError(-100) for an empty result.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private MMAdTemplate mAdTemplate;

    /**
     * The only instance; the constructor below is private.
     */
    private final static NativeTemplateAd INSTANCE = new NativeTemplateAd();

    /**
     * Backdrop view from the current overlay; shown on load and hidden on error or dismissal.
     */
    private ImageView imageView;

    /**
     * Static overlay reference; each new overlay replaces it after the old one is removed from the
     * current decor view.
     */
    private static View view;

    //按名称查找布局资源ID
    private int
    getLayoutResourceId(String name,Activity context) {
        // Returns 0 if no layout of that name exists in the app package, and inflating 0 then
        // throws.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    private ViewGroup mContainer;

    public static NativeTemplateAd getNativeTemplateAdInstance() {
        return INSTANCE;
    }

    private static final String TAG = "------NativeTemplateAd";

    private NativeTemplateAd() {

    }

    public void initAd(Activity activity) {
        // Adds a full overlay to the window in place of the one an earlier call added; inflated
        // without attaching, so the lookups below find this overlay's views.
        getDecorView(activity).removeView(view);
        // Inflated against the decor view for its layout params but not attached; addView below
        // attaches it.
        view = LayoutInflater.from(activity).inflate(getLayoutResourceId("activity_native_advance_text_icon_512_512",activity),getDecorView(activity),false);
        getDecorView(activity).addView(view);
        // initAd takes the backdrop from view_content_layout, while loadNativeTemplateAd takes it
        // from BJmb in another layout.
        imageView = view.findViewById(R.id.view_content_layout);
        mContainer = view.findViewById(R.id.template_container);

        /*第一步：创建广告实例，传入当前app上下文以及注册的广告位id，并调用实例的生命周期
        onCreate接口*/
        mAdTemplate = new MMAdTemplate(activity.getApplication(), "794b695f3458bf1b5aa9050ff5b24c62");
        // onCreate is called right after construction, before any load.
        mAdTemplate.onCreate();
    }

    //加载模板广告
    public void loadNativeTemplateAd(Activity activity) {

        // loadNativeTemplateAd repeats the ad setup itself, so initAd is not a prerequisite; each
        // call builds a new MMAdTemplate and a new overlay in place of the last one.
        getDecorView(activity).removeView(view);
        // This overlay uses a different layout from initAd but looks up the same
        // template_container id.
        view = LayoutInflater.from(activity).inflate(getLayoutResourceId("fragment_template",activity),getDecorView(activity),false);
        getDecorView(activity).addView(view);
        imageView = view.findViewById(R.id.BJmb);

        mContainer = view.findViewById(R.id.template_container);

        /*第一步：创建广告实例，传入当前app上下文以及注册的广告位id，并调用实例的生命周期
        onCreate接口*/
        mAdTemplate = new MMAdTemplate(activity.getApplication(), "794b695f3458bf1b5aa9050ff5b24c62");
        mAdTemplate.onCreate();
        //第二步：组装广告的请求参数
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // Clears any padding from the layout so the ad fills the container.
        mContainer.setPadding(0,0,0,0);
        // The SDK renders the ad into this container, so it must belong to the overlay just added.
        adConfig.setTemplateContainer(mContainer);// 设置模版广告的容器
        //第三步：加载广告
        MMAdTemplate.TemplateAdListener loadListener = new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                //广告请求成功
                if (ads != null && ads.size() > 0) {
                    // Only the first ad of the list is kept.
                    mAd.setValue(ads.get(0));
                    //第四步：调用showAd接口,进行加载广告
                    imageView.setClickable(true);
                    // Grey at alpha 0.5 gives a half-transparent layer, and making it clickable
                    // lets it take touches aimed at the views beneath it.
                    imageView.setBackgroundColor(Color.parseColor("#cccccc"));
                    imageView.setAlpha(0.5f);
                    Log.e(TAG, "原生广告请求成功");
                    mAdTemplate.isLoading =false;
                    // Runs after setValue, so showAd reads this ad; setValue requires the callback
                    // to run on the main thread.
                    showAd();
                } else {
                    Log.e(TAG, "原生广告请求为null");
                    // An empty or null list is recorded as code -100; the backdrop stays hidden.
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                //广告请求失败
                Log.e(TAG, "原生广告请求失败error==" + error.toString());
                mAdError.setValue(error);
            }

        };
        // Asynchronous; loadListener receives the result later.
        mAdTemplate.load(adConfig, loadListener);
    }

    private void showAd() {
        //第四步：调用showAd接口
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                //广告开始加载
                Log.e(TAG, "onAdLoaded原生广告正在加载广告");
            }

            @Override
            public void onAdRenderFailed() {
                //渲染失败
                Log.e(TAG, "onAdRenderFailed原生广告渲染失败");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                //广告加载出错的回调
                imageView.setClickable(false);
                imageView.setAlpha(0f);
                Log.e(TAG, "onError原生广告加载错误error==" + mmAdError.toString());
            }

            @Override
            public void onAdShow() {
                //广告展示的回调
                Log.e(TAG, "onAdShow原生广告正在展示");
            }

            @Override
            public void onAdClicked() {
                //广告被点击的回调
                Log.e(TAG, "onAdClicked原生广告被点击了");
            }

            @Override
            public void onAdDismissed() {
                //广告被关闭的回调: 当用户手动关闭广告后回调
                Log.e(TAG, "onAdDismissed原生广告已被关闭");
                // Same reset as onError, so a dismissed ad leaves no visible or touch-blocking
                // layer.
                imageView.setClickable(false);
                imageView.setAlpha(0f);
            }
        });


    }

    //    释放nav广告资源
    public void onDestroyNativeTemplateAd() {
        // mAd is set at construction, so the getValue check is the one that matters: it is null
        // before any successful load.
        if (mAd != null && mAd.getValue() != null) {
            mAd.getValue().destroy();// 释放模版广告资源
        }
    }

    public ViewGroup getDecorView(Activity context){//返回当前Activity的顶级View，布局会被插入其中
        return (ViewGroup) context.getWindow().getDecorView();
    }
}
