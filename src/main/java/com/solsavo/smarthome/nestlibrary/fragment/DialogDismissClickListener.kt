/*
 * Closes the dialog on any button click, whichever button was pressed.
 */
package com.solsavo.smarthome.nestlibrary.fragment

import android.content.DialogInterface

internal class DialogDismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
