/*
 * Records which activity notifications should open and, on Android 8.0 and later, registers the
 * default notification channel. That channel uses minimum importance, no lights, no badge and is
 * hidden on the lock screen. init must run before any notification reads initClass, because
 * reading the lateinit field first throws.
 */
package common.utils.firebase

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** 初始化firebase  */
object FireBaseInit {
    /**
     * 启动的activity，需要的泛型类
     */
    lateinit var initClass: Class<out Activity>

    /**
     * 初始化firebase
     *
     * @param context 初始化context
     * @param clazz   要启动的类
     */
    fun init(context: Context, clazz: Class<out Activity>) {
        // Set before the version check, so the class is stored on every API level, including those
        // that return early.
        initClass = clazz
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // 8.0 需要新建channel来接收推送
        val channel = NotificationChannel(context.getString(R.string.default_notification_channel_id),
                context.getString(R.string.fcm_name), NotificationManager.IMPORTANCE_MIN)
        channel.enableLights(false)
        channel.setShowBadge(false)//channel上不显示角标
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET //锁屏上不显示此通知
        channel.description = context.getString(R.string.fcm_description)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                ).createNotificationChannel(channel)
    }
}
