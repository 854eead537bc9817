/*
 * Wraps the Firebase Cloud Messaging token request in an Observable. Each subscription starts a
 * new request, and its completion listener hands the task outcome to the emitter.
 */
package common.utils.firebase

import com.google.firebase.messaging.FirebaseMessaging

import com.google.android.gms.tasks.Task

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

object FireBaseManager {
    /**
     * 获取FirebaseToken
     * @param emitter 回调透传
     */
    private fun fetchToken(emitter: ObservableEmitter<String>) {
        //获取token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { result ->
            //获取token之后进行一些处理
            handleResult(emitter, result)
        }
    }

    private fun handleResult(emitter: ObservableEmitter<String>, task: Task<String>) {
        if (!task.isSuccessful) {
            // A failed task that carries no exception still ends in an error, using a generic
            // Error.
            emitter.onError(task.exception ?: Error("error"))
        } else {
            emitter.onNext(task.result)
        }
        // This also runs after onError, but the emitter ignores it once terminated, so the stream
        // ends with either one value or one error.
        emitter.onComplete()
    }

    /**
     * 请求token
     * 该方法回调一个onNext之后立即complete
     */
    fun getToken(): Observable<String> {
        return Observable.create<String> { emitter -> fetchToken(emitter) }
    }
}
