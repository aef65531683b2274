/*
 * Constants for SDK identifiers and message codes shared across the app. APP_id and App_Key feed
 * the MiAppInfo built in MMApplication, and PROTOCOL_MSG_TYPE is the message sdkmgr sends to bring
 * up the privacy protocol.
 */
package com.unity3d.players;

/**
 *  用于配置sdk id
 */
public class SdkConfig {
    //UM数据分析平台
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    //上传用户渠道统计的渠道名称
    public static final String UMENG_CHANNEL = "XiaoMi";

    public static final String BANNER_id = "YOUR_BANNER_ID";
    public static final String FullScreen_id = "YOUR_FULLSCREEN_ID";
    public static final String Template_id = "YOUR_TEMPLATE_ID";
    public static final String RewardVideo_id = "YOUR_REWARD_VIDEO_ID";

    public static final int CONSENT_MSG_TYPE = 200;
    public static final int PROTOCOL_MSG_TYPE = 100;

    //mi
    public static final String APP_id = "YOUR_MI_APP_ID";
    public static final String App_Key = "YOUR_MI_APP_KEY";


}
