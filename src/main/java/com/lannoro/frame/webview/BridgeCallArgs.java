/*
 * Turns the JSON text a page posts into a method name, an optional parameter and up to three
 * callback names, and builds the JavaScript that hands an answer back to those callbacks. The
 * constructor sets every field once from the parsed object. answerScript only reads those fields
 * and returns script text that the caller runs in the page.
 */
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
    /**
     * Tells a missing "param" key apart from one that is present with JSON null; in the second
     * case opt returns JSONObject.NULL, not Java null.
     */
    final boolean hasParam;
    final String successCallback;
    final String failureCallback;
    final String completeCallback;
    final boolean withCallback;

    BridgeCallArgs(String bridgeContent) throws JSONException {
        JSONObject json = new JSONObject(bridgeContent);
        // optString gives "" for an absent key, so each name field below is empty rather than null
        // when the page leaves it out.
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
     * The script that hands an answer to the success or failure callback, calls complete and clears the callbacks.
     */
    String answerScript(boolean success, String retVal) {
        StringBuilder script = new StringBuilder();
        if (!TextUtils.isEmpty(successCallback)) {
            String callbackMethod = JSONObject.quote(successCallback);
            if (success) {
                // retVal is pasted in as a raw JavaScript expression, so it must already be valid
                // script. For example, success "cb" with retVal {"a":1} gives
                // window["cb"]({"a":1});delete window["cb"];
                script.append(String.format("window[%s](%s);", callbackMethod, retVal));
            }
            // The success function is deleted on either outcome, so it can be called at most once.
            script.append(String.format("delete window[%s];", callbackMethod));
        }
        if (!TextUtils.isEmpty(failureCallback)) {
            String callbackMethod = JSONObject.quote(failureCallback);
            if (!success) {
                script.append(String.format("window[%s](%s);", callbackMethod, retVal));
            }
            script.append(String.format("delete window[%s];", callbackMethod));
        }
        if (!TextUtils.isEmpty(completeCallback)) {
            String callbackMethod = JSONObject.quote(completeCallback);
            // complete gets no argument and runs after success or failure within the same script.
            script.append(String.format("window[%s]();", callbackMethod));
            script.append(String.format("delete window[%s];", callbackMethod));
        }
        // Empty when no callback name was given.
        return script.toString();
    }
}
