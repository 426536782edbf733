package com.solsavo.scm_mobile.update

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

/**
 * Observes the host lifecycle: ON_CREATE creates the manager and requests update info, ON_RESUME
 * re-checks for a downloaded or developer-triggered update, and ON_DESTROY removes the install
 * listener; updateType 1 selects flexible and 2 selects immediate.
 */
class InAppUpdate(private  val activity: Activity, private  val updateType: Int) :
    LifecycleObserver{

    /**
     * Null until checkForAppUpdate runs on ON_CREATE, so the safe calls in the resume and destroy
     * handlers do nothing if that event has not fired.
     */
    private var appUpdateManager: AppUpdateManager? = null

    companion object{
        /**
         * Both update flows pass this same request code, so the activity's result callback cannot
         * tell them apart by code.
         */
        private  const val REQUEST_CODE = 530
    }

    /**
     * Assigned on ON_CREATE right after the manager, so it is set whenever appUpdateManager is
     * non-null.
     */
    private  lateinit var installStateUpdatedListener: InstallStateUpdatedListener

    private fun handleInstallState(installState: InstallState) {
        // Only the downloaded status acts here; other progress states such as downloading are
        // ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            completeFlexibleUpdate()
        }
    }

    private fun handleImmediateUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Log.e("InAppUpdate", "Update Available")
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                Log.e("InAppUpdate", "Update Available for Immidiate")
                startImmediateUpdate(appUpdateInfo)

            }
        }
    }

    private fun handleFlexibleUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            Log.e("InAppUpdate", "Update Available ")
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                Log.e("InAppUpdate", "Update Available Flexiable")
                // Registered before the flow starts so that the DOWNLOADED state reaches
                // handleInstallState, which then completes the update.
                appUpdateManager?.registerListener(installStateUpdatedListener)
                startFlexibleUpdate(appUpdateInfo)

            }
        }
    }
    private fun handleResumeUpdateInfo(appUpdateInfo: AppUpdateInfo){
        // Covers a flexible download that finished while the app was in the background, where the
        // listener may have missed the state change.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
            Log.e("InAppUpdate", "Flixable update downloaded")
            completeFlexibleUpdate()
        }
        // An immediate update that this app started and left unfinished is relaunched on each
        // resume, but only when this instance was built for immediate updates.
        if (updateType == 2){
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                Log.e("InAppUpdate", "Update Available for Immidiate tiggered")
                startImmediateUpdate(appUpdateInfo)
            }
        }
    }



    /**
     * for finish update
     */
    private fun completeFlexibleUpdate(){
        // completeUpdate installs the downloaded update and restarts the app, so the listener is
        // removed afterwards because no further states are needed.
        appUpdateManager!!.completeUpdate()
        unregisterInstallStateUpdListener()
    }


    /**
     * method for start Flexible Update
     */

    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // A failed launch means no download will follow, so the listener is removed right
            // away.
            unregisterInstallStateUpdListener()
        }
    }


    /**
     * method for start Immediate Update
     */

    private fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager!!.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE)

        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * method for check app update
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun checkForAppUpdate() {
        Log.e("InAppUpdate", "on-Create")
        // When the check is initialized
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Update info is fetched asynchronously, and the handlers below run only on success, so a
        // failed check starts nothing.
        val appUpdateTask = appUpdateManager?.appUpdateInfo as Task<AppUpdateInfo>
        installStateUpdatedListener = InstallStateUpdatedListener { state -> handleInstallState(state) }
        // updateType 1 starts a flexible update, 2 an immediate one
        when (updateType) {
            // Any updateType other than 1 or 2 attaches no listener, so no update is started.
            2 -> appUpdateTask.addOnSuccessListener { appUpdateInfo ->
                handleImmediateUpdateInfo(appUpdateInfo)
            }
            1 -> {
                appUpdateTask.addOnSuccessListener { appUpdateInfo ->
                    handleFlexibleUpdateInfo(appUpdateInfo)
                }
            }
        }
    }

    /**
     * Method called to check if there is any ongoing update and resume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkNewAppVersionState(){
        Log.e("InAppUpdate", "on-Resume ")
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            handleResumeUpdateInfo(appUpdateInfo)
        }
    }
    /**
     * Method to unregister installStateUpdatedListener to avoid memory leaks
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterInstallStateUpdListener() {
        // The null check makes this do nothing when ON_CREATE never ran.
        if (appUpdateManager != null) {
            appUpdateManager!!.unregisterListener(installStateUpdatedListener)
        }
    }
}
