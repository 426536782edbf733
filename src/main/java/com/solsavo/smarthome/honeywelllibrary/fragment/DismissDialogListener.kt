/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.solsavo.smarthome.honeywelllibrary.fragment

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
