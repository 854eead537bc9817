/*
 * Receives Firebase Cloud Messaging callbacks and turns them into bus events and a system
 * notification. A new token is posted as a REFRESHED_TOKEN event. A message with a notification
 * body posts a RECEIVED_MESSAGE event carrying its data map, then shows a notification whose tap
 * opens FireBaseInit.initClass with that data as extras. validPush lets the opened activity
 * recognize such an intent, and FireBaseInit.init must have run before any notification is built.
 */
package common.utils.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import common.utils.firebase.FirebaseEvent.Code

import support.utils.commontools.bus.RxBus
import support.utils.commontools.extensions.toJSON

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            remoteMessage.data.toJSON()
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // A notification with no body is dropped here, with neither a bus event nor a
            // notification.
            val msgBody = remoteMessage.notification!!.body ?: return
            sendNotification(msgBody, remoteMessage.data)
        }
    }

    /**
     * Called if the FCM token is updated.
     */
    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun handleNow() {}

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: String, msgData: Map<String, String>?) {
        val intent = Intent(this, FireBaseInit.initClass)
        // CLEAR_TOP reuses a running instance of the target activity, closing any activities
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        msgData?.let {
            // Each data entry becomes a string extra, so validPush finds msgId and type whenever
            // the payload carries those keys.
            for ((key, value) in it) {
                intent.putExtra(key, value)
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and replaces its
        // extras with those of the latest message.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Posted before the notification is shown, so subscribers get the data even if the user
        // never taps it.
        RxBus.post(FirebaseEvent(Code.RECEIVED_MESSAGE).apply {
            data = msgData
        })

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.fcm_message))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.firebase_small_icon)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both this and FireBaseInit.init use the same channel id, and re-creating an existing
            // channel does not raise its importance, so the minimum-importance settings stay in
            // effect once init has run.
            val channel = NotificationChannel(channelId,
                    getString(R.string.fcm_message),
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // With the fixed id 0, each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Posts the refreshed token on the bus.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
        RxBus.post(FirebaseEvent(Code.REFRESHED_TOKEN).apply {
            this.token = token
        })
    }


    companion object {
        private val TAG = "MyFirebaseMsgService"
        private val EXTRA_MSG_TYPE = "type" //跳转的类型字段
        private val EXTRA_MSG_ID = "msgId" //详情跳转的id

        /**
         * 判断是FCM出来的Intent
         */
        fun validPush(intent: Intent?): Boolean {
            // Only an intent that has both the msgId and type extras counts. A null intent or one
            // missing either key returns false.
            if (intent == null) {
                return false
            }
            if (intent.hasExtra(EXTRA_MSG_ID) && intent.hasExtra(EXTRA_MSG_TYPE)) {
                return true
            }
            return false
        }
    }
}
