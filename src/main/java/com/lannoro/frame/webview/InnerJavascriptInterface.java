/*
 * Receives calls from page JavaScript through postMessage, parses the text into BridgeCallArgs and
 * invokes the named public method on the target object by reflection. The method is chosen by
 * signature: a call that carries a param adds an Object parameter, and a call that wants a
 * callback adds a trailing ScriptCallback. The chosen method must also carry the
 * JavascriptInterface annotation. Plain calls return their result directly as a string, while
 * callback calls return an empty string and later send their result through
 * HostReference.evaluateJavascript.
 */
package com.lannoro.frame.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InnerJavascriptInterface {

    /**
     * Receives every script this class sends back to the page, both callback answers and debug
     * alerts.
     */
    public final HostReference host;

    /**
     * Object whose methods the page may call; while it is null, every postMessage call fails with
     * an error.
     */
    public Object target;

    public InnerJavascriptInterface(@NonNull HostReference host) {
        this.host = host;
    }

    /**
     * Returns the method's result through Objects.toString (an empty string for null), an empty
     * string once a callback-style method was invoked, or the error text when the call could not
     * be made.
     */
    @JavascriptInterface
    @Keep
    public String postMessage(final String bridgeContent) {

        String error = null;
        BridgeCallArgs arguments = null;
        if (target == null) {
            error = "Js bridge  called, but can not find a corresponded JavascriptInterface object , please check your code!";
        } else {
            try {
                // Text that is not a JSON object leaves arguments null, so the error is reported
                // without a callback answer.
                arguments = new BridgeCallArgs(bridgeContent);
            } catch (JSONException e) {
                error = String.format("The argument of : \"%s\" must be a JSON object string!", bridgeContent);
            }
            if (arguments != null) {
                Object param = arguments.param;
                boolean withCallback = arguments.withCallback;
                boolean hasParam = arguments.hasParam;
                String methodName = arguments.methodName;

                if (TextUtils.isEmpty(methodName)) {
                    error = "Parameter method required!";
                } else {
                    Class<?> masterClass = target.getClass();
                    Method method = null;
                    try {
                        // For example, a call named save with a param and a callback needs a
                        // public save(Object, ScriptCallback) on the target, because getMethod
                        // matches exact parameter types and finds public methods only.
                        if (withCallback) {
                            if (hasParam) {
                                method = masterClass.getMethod(methodName, Object.class, ScriptCallback.class);
                            } else {
                                method = masterClass.getMethod(methodName, ScriptCallback.class);
                            }
                        } else {
                            if (hasParam) {
                                method = masterClass.getMethod(methodName, Object.class);
                            } else {
                                method = masterClass.getMethod(methodName);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Lookup exceptions are swallowed above and leave method null, which lands
                    // here.
                    if (method == null) {
                        error = new StringBuilder("Not find method \"").append(methodName).append("\" implementation! please check if the  signature or namespace of the method is right ").toString();
                    } else {
                        // Only methods that carry this annotation can be reached from the page.
                        JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                        if (annotation == null) {
                            error = new StringBuilder("Method ").append(methodName).append(" is not invoked, since  it is not declared with JavascriptInterface annotation! ").toString();
                        } else {
                            method.setAccessible(true);
                            try {
                                if (withCallback) {
                                    final BridgeCallArgs args = arguments;
                                    ScriptCallback<String> callback = new ScriptCallback<String>() {
                                        @Override
                                        public final void onSuccess(String result) {
                                            dispatchResult(result, true);
                                        }

                                        @Override
                                        public final void onFailure(String result) {
                                            dispatchResult(result, false);
                                        }

                                        public final void dispatchResult(String result, boolean success) {
                                            String retVal = "";
                                            if (result != null) {
                                                if (!((Object) result instanceof JSONObject) && !((Object) result instanceof JSONArray)) {
                                                    retVal = result.toString();
                                                } else {
                                                    retVal = String.format("JSON.parse(%s)", result.toString());
                                                }
                                            }

                                            // Success and failure both reach the page through the
                                            // answer script, told apart by the success flag.
                                            host.evaluateJavascript(args.answerScript(success, retVal));
                                        }
                                    };

                                    if (hasParam) {
                                        method.invoke(target, param, callback);
                                    } else {
                                        method.invoke(target, callback);
                                    }
                                    // The callback may fire later, so the immediate return value
                                    // carries nothing.
                                    return "";
                                } else {
                                    if (hasParam) {
                                        return Objects.toString(method.invoke(target, param), "");
                                    } else {
                                        return Objects.toString(method.invoke(target), "");
                                    }
                                }
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                                // Prefers the message of the exception thrown inside the invoked
                                // method over the wrapper's.
                                if (e.getTargetException() != null) {
                                    error = new StringBuffer().append("Call failed [ " + methodName + " ]：").append(e.getTargetException().getMessage()).toString();
                                } else {
                                    error = String.format("Call failed：The parameter of \"%s\" in Java is invalid.", methodName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                error = new StringBuffer().append("Call failed [ " + methodName + " ]：").append(e.getLocalizedMessage()).toString();
                            }
                        }
                    }
                }
            }
        }

        // A page that passed callbacks also gets the error through its failure callback.
        if (arguments != null && arguments.withCallback) {
            // JSONObject.quote turns the error into a quoted JavaScript string literal before the
            // failure answer is sent.
            host.evaluateJavascript(arguments.answerScript(false, JSONObject.quote(error)));
        }
        // Every path that reaches this point has set error, because each successful call returns
        // early above.
        showError(error);
        return error;
    }

    public final void showError(String error) {
        // The alert appears only when MetaWebView debugging is on; quoting keeps quotes inside the
        // error from breaking the alert script.
        if (MetaWebView.debuggingEnabled) {
            String script = String.format("alert(%s)", JSONObject.quote("Error: " + error));
            host.evaluateJavascript(script);
        }
    }

    /**
     * Stands for the page that runs the returned scripts; MetaWebView's implementation forwards to
     * its main-thread evaluateJavascript.
     */
    public interface HostReference {
        void evaluateJavascript(String javascript);
    }
}
