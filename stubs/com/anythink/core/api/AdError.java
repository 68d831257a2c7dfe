package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: why a request failed. No ad network stands behind
 * it, so it has no platform message.
 */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformMSG() {
        return "";
    }

    public String getFullErrorInfo() {
        return "code:" + code + ", desc:" + desc;
    }
}
