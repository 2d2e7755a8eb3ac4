/*
 * Turns each String body from an RxJava stream into a code, a message and data, and turns stream
 * errors into a fixed network-error result. Every outcome goes through deliver, which calls all
 * three callbacks in order.
 */
package com.pelvalia.android.wxtlib.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接收服务器应答 {"code":..,"msg":..,"data":..}：拆开信封后交给子类覆写的回调
 * (onResult、onResponse 或 onSuccess，三者同义)。网络失败时 code 为 {@link #CODE_NETWORK_ERROR}。
 */
public abstract class HttpObserver implements Observer<String> {

    public static final String CODE_NETWORK_ERROR = "-1";
    public static final String CODE_PARSE_ERROR = "-2";

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String body) {
        String code;
        String msg;
        String data;
        try {
            // Any failure here, such as a body that is not a JSON object, is reported as
            // CODE_PARSE_ERROR with no data.
            JSONObject envelope = JSON.parseObject(body);
            code = envelope.getString("code");
            msg = envelope.getString("msg");
            data = envelope.getString("data");
        } catch (Exception e) {
            deliver(CODE_PARSE_ERROR, "数据解析失败", null);
            return;
        }
        // A missing code also becomes CODE_PARSE_ERROR, but the message and data that were read
        // are still passed on.
        deliver(code == null ? CODE_PARSE_ERROR : code, msg, data);
    }

    @Override
    public void onError(Throwable e) {
        deliver(CODE_NETWORK_ERROR, "网络连接失败，请稍后重试", null);
    }

    @Override
    public void onComplete() {
    }

    private void deliver(String code, String msg, String data) {
        onResult(code, msg, data);
        onResponse(code, msg, data);
        onSuccess(code, msg, data);
    }

    public void onResult(String code, String msg, String data) {
    }

    public void onResponse(String code, String msg, String data) {
    }

    public void onSuccess(String code, String msg, String data) {
    }
}
