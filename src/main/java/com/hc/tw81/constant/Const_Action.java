package com.hc.tw81.constant;

/**
 * Intent action names, kept as constants so sender and receiver match.
 */
public class Const_Action {
    // 云端有新数据 (RefreshServer -> Per_Act_CeWen)
    public static final String Action_NotifyNetData = "com.hc.tw81.Action_NotifyNetData";
}
