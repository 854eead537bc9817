/*
 * Result sink passed to bridged Java methods, taking each outcome as a string.
 */
package com.lannoro.frame.webview;

public interface ScriptCallback<T> {
    void onSuccess(String data);
    void onFailure(String data);
}
