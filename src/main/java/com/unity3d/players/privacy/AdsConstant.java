package com.unity3d.players.privacy;

/**
 * Shared preference constants
 */
public class AdsConstant {

    /**
     * SP文件名
     */
    public static final String SP_NAME = "HuaweiAdsSdkSharedPreferences";

    /**
     * 隐私协议SP保存的key
     */
    public static final String SP_PROTOCOL_KEY = "protocol";

    /**
     * 个性化广告SP保存的key
     */
    public static final String SP_CONSENT_KEY = "consent";

    /**
     * 协议的默认值，设置成0，代表默认没有同意
     */
    public static final int DEFAULT_SP_PROTOCOL_VALUE = 0;

    /**
     * 广告的默认值，设置成-1，代表默认没有同意
     */
    public static final int DEFAULT_SP_CONSENT_VALUE = -1;
}
