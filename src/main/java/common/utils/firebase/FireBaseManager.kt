package common.utils.firebase

import com.google.firebase.messaging.FirebaseMessaging

import g2.h_2
import g2.i_2

import i2.e_2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

object FireBaseManager {
    /**
     * 获取FirebaseToken
     * @param emitter 回调透传
     */
    private fun fetchToken(emitter: ObservableEmitter<String>) {
        //获取token
        val instance = synchronized(FirebaseMessaging::class.java) {
            // Lookup is guarded by the class lock so concurrent callers get the same instance.
            FirebaseMessaging.getInstance(e_2.c())
        }
        val iid = instance.b
        // Fetches through the existing id source when present, otherwise runs the fetch on the
        // instance's executor and reads its task.
        val task: h_2<String> = if (iid != null) {
            iid.b()
        } else {
            val source = i_2<String>()
            instance.h.execute(androidx.constraintlayout.motion.widget.a_2(2, instance, source))
            source.a
        }
        task.b { result ->
            //获取token之后进行一些处理
            handleResult(emitter, result)
        }
    }

    /**
     * Always completes the emitter, so subscribers get either one token or one error, then
     * completion.
     */
    private fun handleResult(emitter: ObservableEmitter<String>, task: h_2<String>) {
        val isSuccessful = task.m()
        if (!isSuccessful) {
            task.h()?.message
            // A failed task with no exception still errors with a generic Error so the stream
            // never ends silently.
            val e = task.h() ?: Error("error")
            emitter.onError(e)
        } else {
            val token = task.i()
            emitter.onNext(token)
        }
        emitter.onComplete()
    }

    /**
     * 请求token
     * 该方法回调一个onNext之后立即complete
     */
    fun getToken(): Observable<String> {
        // Each subscription starts a new token fetch.
        return Observable.create<String> { emitter -> fetchToken(emitter) }
    }
}
