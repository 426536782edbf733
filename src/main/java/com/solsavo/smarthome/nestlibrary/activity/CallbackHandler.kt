/*
 * Handler that only logs each message it receives, used as the reply target for refresh callbacks.
 */
package com.solsavo.smarthome.nestlibrary.activity

import android.os.Handler
import android.os.Message
import app.base.BaseActivity
import app.utils.DebugLog

class CallbackHandler : Handler() {
    override fun handleMessage(message: Message) {
        DebugLog.logError(BaseActivity.logTag, "hadling Message on callback$message")
    }
}
