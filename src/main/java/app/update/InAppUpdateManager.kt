/*
 * Drives Google Play in-app updates for one activity by observing its lifecycle. On create it
 * builds the AppUpdateManager and, when an update is available and the chosen type is allowed,
 * starts either a flexible flow, whose listener installs once the download ends, or an immediate
 * flow. On resume it installs a download that has already finished and, in immediate mode, reopens
 * an update already in progress. The listener is removed on destroy and after an install. The
 * observer must be added before ON_CREATE fires, since the later handlers use the manager built
 * there.
 */
package app.update

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateManager (
    private val activity: Activity,
    val updateType: Int
) : LifecycleObserver {

    companion object {
        /**
         * Request code handed to startUpdateFlowForResult; the update screen's result returns to
         * the activity under this code.
         */
        private const val UPDATE_REQUEST_CODE = 530
    }

    /**
     * Null until ON_CREATE; the resume and destroy handlers skip their work while it is null.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned in checkForAppUpdate right after the manager, so whenever appUpdateManager is
     * non-null this is initialized and unregisterListener never reads an uninitialized lateinit.
     */
    private lateinit var installStateUpdatedListener: InstallStateUpdatedListener

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForAppUpdate() {
        Log.e("InAppUpdate", "on-Create")

        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // The update info arrives asynchronously; the success listeners below run only when the
        // task succeeds, and nothing happens if it fails.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo as Task<AppUpdateInfo>

        installStateUpdatedListener = InstallStateUpdatedListener { installState ->
            onInstallStateChanged(installState)
        }

        // updateType 1 requests a flexible update, 2 an immediate one
        when (updateType) {
            1 -> {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        Log.e("InAppUpdate", "Update Available ")
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            Log.e("InAppUpdate", "Update Available Flexiable")
                            // Registered just before the flexible flow starts, so download states
                            // reach onInstallStateChanged; the immediate path registers no
                            // listener.
                            appUpdateManager?.registerListener(installStateUpdatedListener)
                            startUpdateFlow(appUpdateInfo)
                        }
                    }
                }
            }

            2 -> {
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        Log.e("InAppUpdate", "Update Available")
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            Log.e("InAppUpdate", "Update Available for Immidiate")
                            startImmediateUpdateFlow(appUpdateInfo)
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkNewAppVersionState() {
        Log.e("InAppUpdate", "on-Resume ")
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Log.e("InAppUpdate", "Flixable update downloaded")
                completeUpdate()
            }
            // Only in immediate mode: a flow the app started earlier and the user left is shown
            // again.
            if (updateType == 2 && appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Log.e("InAppUpdate", "Update Available for Immidiate tiggered")
                // If an in-app update is already running, resume the update.
                startImmediateUpdateFlow(appUpdateInfo)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterInstallStateUpdListener() {
        // Skips the call when ON_CREATE never built a manager.
        if (appUpdateManager != null)
            appUpdateManager!!.unregisterListener(installStateUpdatedListener)
    }

    private fun onInstallStateChanged(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED)
            completeUpdate()
    }

    /**
     * Asks Play to install the downloaded update, which restarts the app; the listener is then
     * removed because no later states are needed.
     */
    private fun completeUpdate() {
        appUpdateManager!!.completeUpdate()
        unregisterInstallStateUpdListener()
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                activity,
                UPDATE_REQUEST_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // A flexible flow that could not start will never download, so its listener is removed
            // at once.
            unregisterInstallStateUpdListener()
        }
    }

    private fun startImmediateUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager!!.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                UPDATE_REQUEST_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            // No listener was registered on this path, so only the stack trace is printed.
            e.printStackTrace()
        }
    }
}
