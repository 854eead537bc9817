package com.lannoro.frame.webview;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a page passes to postMessage: {"method": name, "param": value (optional),
 * "success" / "failure" / "complete": names of global functions that take the answer (optional)}.
 */
class BridgeCallArgs {

    final String methodName;
    final Object param;
    final boolean hasParam;
    final String successCallback;
    final String failureCallback;
    final String completeCallback;
    final boolean withCallback;

    BridgeCallArgs(String bridgeContent) throws JSONException {
        JSONObject json = new JSONObject(bridgeContent);
        methodName = json.optString("method");
        hasParam = json.has("param");
        param = json.opt("param");
        successCallback = json.optString("success");
        failureCallback = json.optString("failure");
        completeCallback = json.optString("complete");
        withCallback = !TextUtils.isEmpty(successCallback) || !TextUtils.isEmpty(failureCallback)
                || !TextUtils.isEmpty(completeCallback);
    }

    /**
     * The script that hands an error to the failure callback and clears the callbacks, as an answer does.
     */
    String failureScript(String error) {
        StringBuilder script = new StringBuilder();
        if (!TextUtils.isEmpty(successCallback)) {
            script.append(String.format("delete window[%s];", JSONObject.quote(successCallback)));
        }
        if (!TextUtils.isEmpty(failureCallback)) {
            script.append(String.format("window[%1$s](%2$s);delete window[%1$s];", JSONObject.quote(failureCallback), JSONObject.quote(error)));
        }
        if (!TextUtils.isEmpty(completeCallback)) {
            script.append(String.format("window[%1$s]();delete window[%1$s];", JSONObject.quote(completeCallback)));
        }
        return script.toString();
    }
}
