/*
 * Receives the result of a Tencent XG push bind and passes it on to an optional DataEye operate
 * callback. On failure it forwards the error code and message. On success it reports the account
 * id, then builds a record from the app key, channel id, token and current time, and hands that
 * record to b.b under a fixed key.
 */
package com.dataeye.push.a;

import android.content.Context;

import com.dataeye.push.DCPushOperateCallback;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽绑定回调
 */
class XgBindCallback implements XGIOperateCallback {
    /**
     * May be null. Both outcomes check it before forwarding.
     */
    private final DCPushOperateCallback callback;
    private final String accountId;
    private final String channelId;
    private final String appKey;
    private final Context context;

    XgBindCallback(DCPushOperateCallback callback, String accountId, String appKey, String channelId, Context context) {
        this.callback = callback;
        this.accountId = accountId;
        this.appKey = appKey;
        this.channelId = channelId;
        this.context = context;
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        if (callback != null)
            callback.onFail(errCode, msg);

        a.b("Dataeye SDK binding XGPUSH Plugin fail. errCode=" + errCode + ", msg=" + msg);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // The caller receives the account id captured at construction, not the token in data.
        if (callback != null)
            callback.onSuccess(accountId);

        // For app key "k", channel "c", token "t" and a clock of 1000 ms, the record is
        // "k@@c@@t@@1000". Fields are joined by "@@" with no escaping, so a value that contains
        // "@@" makes the split ambiguous.
        StringBuffer buffer = new StringBuffer();
        buffer.append(appKey).append("@@");
        buffer.append(channelId).append("@@");
        // append(Object) goes through String.valueOf, so a null token is written as the text
        // "null".
        buffer.append(data).append("@@"); // token
        buffer.append("" + System.currentTimeMillis()); // 当前时间戳
        b.a(context, channelId);
        b.b("DC_XinGe_Registed", buffer.toString());

        a.b("Dataeye SDK binding XGPUSH Plugin success. accountId=" + accountId + ", token=" + data);
    }
}
