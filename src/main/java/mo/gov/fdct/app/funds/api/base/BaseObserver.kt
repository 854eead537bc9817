/*
 * Adapts RxJava's Observer into start, response, error and finish hooks, turning every failure
 * into an ApiException first. Subclasses supply onResponse and may override the rest.
 */
package mo.gov.fdct.app.funds.api.base

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import mo.gov.fdct.app.funds.api.exception.ExceptionHandle

import support.utils.commontools.utils.MyLog

abstract class BaseObserver<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        onStart()
    }

    /**
     * onFinish runs after each item, so a multi-item stream calls it once per item. A stream that
     * completes with no items never reaches onFinish, because onComplete is empty.
     */
    override fun onNext(t: T) {
        onResponse(t)
        onFinish()
    }

    override fun onError(e: Throwable) {
        MyLog.e("BaseObserver", "onError", e)
        // ApiExceptions pass through unchanged, and any other Throwable is converted by
        // handleException. Its code, which may be null, goes to the hook.
        val apiEx = if (e is ExceptionHandle.ApiException) {
            e
        } else {
            ExceptionHandle.handleException(e)
        }
        onError(apiEx.code, apiEx)
        onFinish()
    }

    override fun onComplete() {
    }

    open fun onStart() {}

    /***
     * 请求成功且返回的信息
     * @param response T
     */
    abstract fun onResponse(response: T)

    /***
     * 请求异常
     * @param errorCode Int?
     * @param e ApiException
     */
    open fun onError(errorCode: Int?, e: ExceptionHandle.ApiException) {

    }

    /***
     * onNext()或onError()之后回调的方法
     */
    open fun onFinish() {}
}
