/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package app.thermostat

import android.content.DialogInterface

/**
 * Generic dialog dismiss listener
 */
class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
