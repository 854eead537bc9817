/*
 * WebView that exposes an InnerJavascriptInterface to page scripts as MetaBridge and pushes
 * Message objects into the page by calling _handleMetaMessage on the object named by bridgeName.
 * Messages sent before onPageFinished is called are queued in pendingMessages and flushed in order
 * on that call, and later sends dispatch at once. Script evaluation is moved onto the main looper,
 * so sends and callback answers may come from any thread.
 */
package com.lannoro.frame.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Js与Java互调的WebView封装<br/>
 * <br/>
 * 调试模式下（setWebContentsDebuggingEnabled(true)）调用出错时会通过alert弹出错误信息<br/>
 */
public class MetaWebView extends WebView {

    /**
     * Name of the page-side object that receives messages; it is static, so a change affects every
     * instance.
     */
    public static String bridgeName = "meta";

    /**
     * Read by InnerJavascriptInterface to decide whether bridge errors are alerted in the page.
     */
    public static boolean debuggingEnabled;

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
        debuggingEnabled = enabled;
    }

    public static void setWebJavaScriptBridgeObject(String bridgeObject) {
        bridgeName = bridgeObject;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays non-null until onPageFinished flushes it and sets it to null; send and onPageFinished
     * are synchronized, so no message is added during the flush.
     */
    public ArrayList<Message> pendingMessages = new ArrayList<>();

    public final Gson gson = new Gson();

    public final InnerJavascriptInterface bridge = new InnerJavascriptInterface(new WebViewHostReference());

    public MetaWebView(Context context) {
        super(context);
        initSettings();
    }

    public MetaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MetaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void initSettings() {
        WebSettings ws = getSettings();
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(false);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        registerScriptBridge();
    }

    private class WebViewHostReference implements InnerJavascriptInterface.HostReference {
        public void evaluateJavascript(final String javascript) {
            MetaWebView.this.evaluateJavascript(javascript);
        }
    }

    @Keep
    public void setJavaScriptInterface(Object controller) {
        if (controller != null) {
            // A null controller is ignored, so passing null does not clear an earlier target;
            // destroy is what clears it.
            bridge.target = controller;
        }
    }

    @Keep
    public void evaluateJavascript(final String javascript) {
        Runnable r = new Runnable() {
            public void run() {
                MetaWebView.super.evaluateJavascript(javascript, null);
            }
        };
        // On the main thread the script runs at once; from any other thread it is posted and runs
        // after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    @Keep
    public synchronized void send(Message msg) {
        if (msg == null) {
            return;
        }

        if (pendingMessages != null) {// means page is not finished
            pendingMessages.add(msg);
            return;
        }
        dispatchMessage(msg);
    }

    public final void dispatchMessage(Message msg) {
        // Escape the JSON so it can be embedded in a single-quoted JS string literal
        String json = gson.toJson(msg);
        // Adds escaping to backslashes not followed by u, t, r or n, then backslash-escapes double
        // and single quotes that follow a character other than a backslash.
        json = json.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        json = json.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        json = json.replaceAll("(?<=[^\\\\])(')", "\\\\'");
        // URLEncoder.encode turns %7B into %257B, so percent-encoded braces and quotes gain one
        // more level of encoding.
        json = json.replaceAll("%7B", URLEncoder.encode("%7B"));
        json = json.replaceAll("%7D", URLEncoder.encode("%7D"));
        json = json.replaceAll("%22", URLEncoder.encode("%22"));

        // With bridgeName meta, this evaluates meta._handleMetaMessage('...') with the escaped
        // JSON inside the quotes.
        String call = String.format("%s._handleMetaMessage('%s');", bridgeName, json);
        evaluateJavascript(call);
    }

    @Keep
    public synchronized void onPageFinished() {
        if (pendingMessages != null) {
            for (Message msg : pendingMessages) {
                dispatchMessage(msg);
            }
            // Setting the queue to null switches later send calls to immediate dispatch.
            pendingMessages = null;
        }
    }

    @Keep
    public void send(String handlerId, Object data) {
        send(new Message(handlerId, data));
    }

    @Keep
    public void unregisterScriptBridge() {
        // Removes the same MetaBridge name that registerScriptBridge adds; bridgeName is not
        // involved.
        super.removeJavascriptInterface("MetaBridge");
    }

    @Keep
    public void registerScriptBridge() {
        super.addJavascriptInterface(bridge, "MetaBridge");
    }

    @Override
    public final void destroy() {
        super.removeJavascriptInterface("MetaBridge");
        // Clearing target before super.destroy makes calls that still reach the bridge fail with
        // the missing-target error.
        bridge.target = null;
        super.destroy();
    }
}
