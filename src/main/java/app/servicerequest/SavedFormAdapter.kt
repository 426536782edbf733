/*
 * Lists saved service requests, fills each row with localized labels and the saved values, and
 * offers a popup menu on each row. The adapter copies the incoming list into its own
 * savedRequests, so later changes to the caller's list do not show until replaceItems is called.
 * Labels are looked up through ScmDBHelper using the language code read from preferences once, at
 * construction. Choosing edit opens the saved form in SmartFormActivity with its request id. The
 * other menu choice passes the row's data to the ServiceRequestFragment callback.
 */
package app.servicerequest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.activity.SmartFormActivity
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import model.SavedSubmitRequestData

/**
 * flowType and formMode are only compared against 2, which sets the isFromSavedForm extra.
 * callback is only used by the delete menu item and must be non-null when that item is chosen.
 */
class SavedFormAdapter(
    private val context: Context,
    list: ArrayList<SavedSubmitRequestData>?,
    private val callback: ServiceRequestFragment?,
    private val flowType: Int,
    private val formMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val savedRequests: ArrayList<SavedSubmitRequestData> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dbHelper: ScmDBHelper? = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
    /**
     * The language code is read once, so a language change after construction keeps the old labels
     * until a new adapter is built.
     */
    private val sessionKey: String? = SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
            .getPreference(AppConfig.utils.languageCode)


    /**
     * The list must be non-null. An empty list gives an adapter with no rows.
     */
    init {
        addAll(list!!)
    }

    fun clearRequests() {
        if (savedRequests.size > 0) {
            savedRequests.clear()
        }
        notifyDataSetChanged()
    }

    private fun addAll(list: ArrayList<SavedSubmitRequestData>) {
        savedRequests.addAll(list)
    }

    override fun getItemCount(): Int {
        return savedRequests.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.service_saved_form_item, parent, false)
        return SavedFormViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SavedFormViewHolder
        bindViewHolder(holder, position)
    }

    /**
     * Each label is the localized text for its resource key with a colon appended, so a lookup
     * returning "Status" shows "Status:". The value fields show requestItem's strings as they are.
     * The !! checks require every view id to exist in the row layout.
     */
    private fun bindViewHolder(holder: SavedFormViewHolder, position: Int) {
        val requestItem = savedRequests[position]

        holder.savedDateLabel!!.text = dbHelper!!.getText(context.resources.getString(R.string.ML_Saved_Date), sessionKey) + ":"
        holder.formTopicLabel!!.text = dbHelper!!.getText(context.resources.getString(R.string.ML_From_Topic), sessionKey) + ":"
        holder.requestIdLabel!!.text = dbHelper!!.getText(context.resources.getString(R.string.ML_Request_Id), sessionKey) + ":"
        holder.statusLabel!!.text = dbHelper!!.getText(context.resources.getString(R.string.Status), sessionKey) + ":"
        holder.requestIdValue!!.text = requestItem.requestId
        holder.formTopicValue!!.text = requestItem.templateName
        holder.statusValue!!.text = requestItem.status
        holder.savedDateValue!!.text = requestItem.requestDate

        // Rebinding replaces the click listener, so the row holds only its latest position.
        attachMenuListener(holder, position)
    }

    /**
     * The position is captured at bind time. savedRequests changes only through clearRequests and
     * replaceItems, and both notify a full redraw, which rebinds every row with a fresh position.
     */
    private fun attachMenuListener(holder: SavedFormViewHolder, position: Int) {
        holder.menuIcon!!.setOnClickListener { v -> showOptionsMenu(holder, position, v) }
    }

    /**
     * The popup is anchored to the row's menu icon, which is the view whose click opens it.
     */
    private fun showOptionsMenu(holder: SavedFormViewHolder, position: Int, anchor: View) {
        val popupMenu = PopupMenu(context, holder.menuIcon!!)
        popupMenu.menuInflater.inflate(R.menu.service_request_option_menu, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener { item -> handleOptionSelected(position, item) }

        popupMenu.show()
    }

    /**
     * Returns false whichever item is chosen, after that item's action has run.
     */
    private fun handleOptionSelected(position: Int, item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.deleteMenu) {
            callback!!.submitSavedForm(savedRequests[position])
        } else if (id == R.id.editMenu) {
            // Besides the template fields that a new request sends, EncSaveID carries the saved
            // requestId.
            val bundle = Bundle().apply {
                putString("EncSaveID", savedRequests[position].requestId)
                putString("templateTypeId", savedRequests[position].templateTypeId)
                putString("templateName", savedRequests[position].templateName)
                putBoolean("saveoptionshow", true)
            }

            // Either value equal to 2 marks the form as opened from a saved form. For example,
            // flowType 1 with formMode 2 gives true, and 1 with 1 gives false.
            if (this.flowType == 2 ||  this.formMode == 2) {
                bundle.putBoolean("isFromSavedForm", true)
            } else {
                bundle.putBoolean("isFromSavedForm", false)
            }

            // Uses the same mode rule as a new request: dashboard mode opens a SERVICE form and
            // any other mode opens CONNECT_ME. The context must be a ServiceRequestActivity.
            if ((context as ServiceRequestActivity).currentRequestMode == ServiceRequestActivity.modeDashboard) {
                SmartFormActivity.startWithExtras(context, SmartFormFragment.FormType.SERVICE, bundle, false)
            } else {
                SmartFormActivity.startWithExtras(context, SmartFormFragment.FormType.CONNECT_ME, bundle, false)
            }
        }
        return false
    }

    /**
     * Replaces the contents in place and keeps the same savedRequests object. The argument must
     * not be null.
     */
    fun replaceItems(list: ArrayList<SavedSubmitRequestData>?) {
        savedRequests.clear()
        savedRequests.addAll(list!!)
        notifyDataSetChanged()
    }

    /**
     * Every view is nullable because findViewById may return null, and the binder asserts each one
     * with !!.
     */
    class SavedFormViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val savedDateLabel: TextView? = itemView.findViewById(R.id.txtSavedDate)
        val requestIdLabel: TextView? = itemView.findViewById(R.id.txtRequestId)
        val statusLabel: TextView? = itemView.findViewById(R.id.lblStatus)
        val formTopicLabel: TextView? = itemView.findViewById(R.id.txtFormTopic)
        val menuIcon: TextView? = itemView.findViewById(R.id.txtMenuIcon)
        val requestIdValue: TextView? = itemView.findViewById(R.id.txtRequestIdValue)
        val formTopicValue: TextView? = itemView.findViewById(R.id.txtFormTopicValue)
        val savedDateValue: TextView? = itemView.findViewById(R.id.txtSavedDateValue)
        val statusValue: TextView? = itemView.findViewById(R.id.txtStatusValue)
    }
}
