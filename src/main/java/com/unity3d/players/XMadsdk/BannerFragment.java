/*
 * Shows a banner ad from the mediation SDK inside a layout laid over an Activity's window.
 * initBanner adds the overlay and creates and starts the MMAdBanner. loadAd then swaps in a new
 * overlay, builds a request config around that overlay's banner container and starts an
 * asynchronous load. The load callback keeps the first returned ad in mBannerAd and shows it at
 * once. getInstance returns one static instance whose fields carry the banner, the ad and the
 * overlay between calls, so initBanner has to run before loadAd. destroyBanner releases the last
 * ad and also runs from onDestroy and onDestroyView.
 */
package com.unity3d.players.XMadsdk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerFragment extends Fragment {

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * Created when the class loads; because every caller reaches the same object, mOverlay and
     * mBannerAd outlive any single Activity passed in.
     */
    private static final BannerFragment INSTANCE = new BannerFragment();
    private ViewGroup mContainer;
    /**
     * The overlay last added to a decor view; null until initBanner or loadAd first runs.
     */
    private View mOverlay;
    private static final String TAG = "BannerFragment";

    public static BannerFragment getInstance() {
        return INSTANCE;
    }
    public void initBanner(Activity context) {
        Log.e("Banner","banner初始化");
        // The layout is added on top of the whole window, in place of the copy an earlier call
        // added.
        getDecorView(context).removeView(mOverlay);
        // The decor view is passed only so the root's layout params are resolved; attachToRoot is
        // false, so the addView on the next line does the attaching exactly once.
        mOverlay = LayoutInflater.from(context).inflate(getLayoutResourceId("activity_banner",context),getDecorView(context),false);
        getDecorView(context).addView(mOverlay);
        // Container from the initBanner layout; loadAd replaces it with the one from its own
        // overlay.
        mContainer = mOverlay.findViewById(R.id.ad_container);
        //第一步：申请广告实例
        mAdBanner = new MMAdBanner(context, "880e9985aaa8883772301f6741004b53");
        //第二步：  实例调用onCreate接口
        mAdBanner.onCreate();

    }

    /**
     * Every overlay in this class is added to and removed from this view.
     */
    public ViewGroup getDecorView(Activity context){//返回当前Activity的顶级View，布局会被插入其中
        return (ViewGroup) context.getWindow().getDecorView();
    }
    private int
    getLayoutResourceId(String name, Activity context) {
        // getIdentifier returns 0 when the app package has no layout with this name, and inflating
        // 0 then throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public void loadAd(Activity activity) {

        // Inflates a fresh copy of the layout into the decor view on every load, in place of the
        // last copy.
        getDecorView(activity).removeView(mOverlay);
        mOverlay = LayoutInflater.from(activity).inflate(getLayoutResourceId("activity_banner",activity),getDecorView(activity),false);
        getDecorView(activity).addView(mOverlay);
        // Must run before removeAllViews and setBannerContainer below; the container comes from
        // this inflation, not from initBanner.
        mContainer = mOverlay.findViewById(R.id.BANNER_id);

        Log.e(TAG,"调用loadAd");
        //第三步： 组装广告请求
        mContainer.removeAllViews();
        // mAdBanner must already exist from initBanner, or the load call at the end throws.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;

         // The SDK renders the ad into mContainer, so the container must come from the overlay
         // that was just added.
         adConfig.setBannerContainer(mContainer);       // 设置Banner广告的容器
         adConfig.setBannerActivity(activity);          // 设置Banner广告所在的Activity
        Log.e(TAG,"banner广告所在的Activity");
        //第五步：设置广告监听接口
        MMAdBanner.BannerAdListener mBannerAdListener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {//正常使用应用获取Ads列表中ads.get(0)

                // A null or empty list is dropped with no error path, and mBannerAd keeps whatever
                // an earlier load stored.
                if (ads != null && ads.size() > 0) {
                    Log.e("BannerFragment","++++++");
                    // Only the first ad is used; it replaces any ad from an earlier load.
                    mBannerAd = ads.get(0);
                    //第六步：自动展示adContainer中的广告素材
                    showAd();
                }
            }
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                //请求广告错误回调： 根据 error失败处理业务

                Log.e("---","isAdded()为"+isAdded());
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the toast is skipped for an instance that was never added to an Activity.
                if (isAdded()){
                    Toast.makeText(requireContext(), getString(R.string.ad_load_error, mmAdError.errorMessage), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Returns at once; the result arrives later through mBannerAdListener.
        mAdBanner.load(adConfig, mBannerAdListener);


    }

    /**
     * Called only from onBannerAdLoaded, after mBannerAd has been set, so the show call below has
     * an ad.
     */
    private void showAd() {

        //用法： Banner广告的监听回调接口,根据业务要求接入,注意展示showBanner的时候监听才会生效
        MMBannerAd.AdBannerActionListener mBannerActionListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {

            }
            @Override
            public void onAdClicked() {
                //广告被点击的回调
                Log.e("BannerFragment","onAdClicked++++");
            }
            @Override
            public void onAdDismissed() {
                //广告已经关闭的回调: 当用户手动关闭广告后回调
                Log.e("BannerFragment","onAdDismissed++++");
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                //广告渲染失败的回调
                Log.e("BannerFragment","onAdRenderFail++++"+code+msg);
            }

        };
        //第七步：展示banner广告并设置广告行为回调
        mBannerAd.show(mBannerActionListener);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        destroyBanner();
    }

    public void destroyBanner(Activity activity){
        // The Activity argument is unused; both overloads release the same ad.
        destroyBanner();
    }
    public void destroyBanner(){
        // Guards calls made before any ad has loaded.
        if (mBannerAd != null) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad when the view is torn down, without waiting for onDestroy.
        destroyBanner();
    }

}
