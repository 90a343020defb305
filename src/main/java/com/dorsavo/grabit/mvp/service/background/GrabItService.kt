/*
 * Runs as a sticky foreground service that watches the clipboard and hands each reported URL and
 * short code to the injected presenter, while also acting as that presenter's view. onCreate
 * injects dependencies from the application component, posts the foreground notification and
 * starts the clipboard watcher. onDestroy stops the watcher and closes the presenter. An activity
 * bound through LocalBinder can attach itself as a Callback to hear when the list should refresh,
 * and must detach to drop that reference. When its task is removed, the service schedules its own
 * restart with AlarmManager.
 */
package com.dorsavo.grabit.mvp.service.background

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.app.NotificationCompat
import javax.inject.Inject

import com.dorsavo.grabit.GIApplication
import com.dorsavo.grabit.R
import com.dorsavo.grabit.clipboard.ClipCallback
import com.dorsavo.grabit.clipboard.ClipboardWatcher
import com.dorsavo.grabit.mvp.media.MediaActivity
import com.dorsavo.grabit.mvp.service.download.DownloadFileService
import com.dorsavo.grabit.pojo.GrabItMedia
import com.dorsavo.grabit.util.NotificationHelper

class GrabItService : Service(), ClipCallback, BackgroundContract.BackgroundView {

    @Inject
    lateinit var presenter: BackgroundContract.BackgroundPresenter

    @Inject
    lateinit var clipboardWatcher: ClipboardWatcher

    override fun onCreate() {
        super.onCreate()
        (application as GIApplication).appComponent
                .newBackgroundServiceSubcomponent(BackgroundModule(this))
                .injectMembers(this)
        // Injection above must run first: presenter and clipboardWatcher are lateinit, and reading
        // either before inject throws UninitializedPropertyAccessException.
        startForegroundNotification()
        clipboardWatcher.start(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which is fine because it is ignored.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding hands out the in-process binder, which callers cast to LocalBinder to reach this
        // instance directly.
        return binder
    }

    inner class LocalBinder : Binder() {
        val service : GrabItService
            get() = this@GrabItService
    }

    private val binder = LocalBinder()

    fun attachActivity(activity: Activity) {
        // Throws ClassCastException if the activity does not implement Callback; the activity
        // stays referenced until detachActivity runs.
        callback = activity as Callback
    }

    fun detachActivity() {
        callback = null
    }

    override fun provideContext() = this

    override fun downloadMedia(grabItMedia: GrabItMedia) {
        DownloadFileService.start(this, grabItMedia)
    }

    override fun refreshList() {
        // Does nothing when no activity is attached.
        callback?.onUpdate()
    }

    override fun showNotification(title: String, message: String, alert: Boolean) {
        NotificationHelper.showNotification(this, title, message, alert)
    }

    override fun stopService(name: Intent?): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        clipboardWatcher.stop()
        presenter.close()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val restartServiceIntent = Intent(applicationContext, javaClass)
        restartServiceIntent.setPackage(packageName)
        // FLAG_ONE_SHOT lets the pending intent fire once, and request code 1 keeps it distinct
        // from other service pending intents of this app.
        val restartServicePendingIntent = PendingIntent.getService(applicationContext, 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT)
        val alarmService = applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
        // Schedules the restart one second after the task is removed; ELAPSED_REALTIME does not
        // wake the device, so on a sleeping device the restart waits until it wakes.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent
        )
        super.onTaskRemoved(rootIntent)
    }

    override fun onClipUrl(url: String, shortCode: String) {
        // Called by ClipboardWatcher, which received this service as its ClipCallback in onCreate.
        presenter.grabMedia(url, shortCode)
    }

    interface Callback {
        fun onUpdate()
    }

    private var callback: Callback? = null

    private fun startForegroundNotification() {
        val notificationIntent = Intent(this, MediaActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // notification channel for android O
        val channelId = "grab_it_005"
        // Notification channels exist only from API 26; creating one with an id that already
        // exists does not add a duplicate, so repeating this on each onCreate is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "grab_it", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "_hello_grab_it"
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val notification =
            NotificationCompat.Builder(this, channelId)
               .setSmallIcon(R.drawable.notification_running)
               .setContentTitle(getString(R.string.notification_title))
               .setContentText(getString(R.string.notification_message))
               .setContentIntent(pendingIntent).build()
        // Promotes the service to the foreground under notification id 1; tapping the notification
        // opens MediaActivity.
        startForeground(1, notification)
    }
}
