/*
 * Lists submitted service requests with a localized type, raise date and request id, and opens a
 * request's details in the host activity when its card is tapped. Unlike the saved-form adapter,
 * it keeps the caller's list object directly. setRequests swaps the reference, and clearRequests
 * empties whichever list is current, which also empties it for the caller. The icon map, database
 * helper and language code are fetched once, at construction.
 */
package app.servicerequest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import model.SavedSubmitRequestData
import app.utils.DateUtils

class TrackRequestAdapter(
    private val context: Context,
    private var requestList: ArrayList<SavedSubmitRequestData>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The context must be a ServiceRequestActivity. The label map is keyed by templateTypeId, as
     * in the new-request list.
     */
    private val labels: HashMap<String, String>? = (context as ServiceRequestActivity).getStatusLabels()

    private val dbHelper: ScmDBHelper? = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
    private val sessionKey: String? = SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext).getPreference(
        AppConfig.utils.languageCode)



    /**
     * Shows the given list instead. The old list object is left as it is: the fragment keeps it as
     * the full list its search filters. A null argument leaves requestList null.
     */
    fun setRequests(requests: ArrayList<SavedSubmitRequestData>?) {
        requestList = requests
        notifyDataSetChanged()
    }

    /**
     * With a null list this only notifies. Otherwise it empties the current list object in place,
     * so after setRequests it is the list passed there that gets cleared.
     */
    fun clearRequests() {
        if (requestList != null) {
            if (requestList!!.size > 0) {
                requestList!!.clear()
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val trackHolder = holder as TrackRequestViewHolder
        // Both binding and getItemCount need a non-null requestList.
        val submitFormData = requestList!![position]

        // These labels get a space before the colon, so a lookup returning "Request Id" shows
        // "Request Id :". The saved-form rows instead append ":" directly.
        trackHolder.typeLabel.text = dbHelper!!.getText(
            context.resources.getString(R.string.ML_Service_Request_Type),
            sessionKey
        ) + " :"
        holder.updatedLabel.text = dbHelper!!.getText(
            context.resources.getString(R.string.ML_Service_Request_raised_on),
            sessionKey
        ) + " :"
        holder.idLabel.text = dbHelper!!.getText(
            context.resources.getString(R.string.ML_Request_Id),
            sessionKey
        ) + " :"

        if (labels!!.containsKey(submitFormData.templateTypeId)) {
            holder.imageText.text = labels!![submitFormData.templateTypeId]
        } else {
            holder.imageText.text = context.resources.getString(R.string.scm_icon_mp)
        }
        holder.numberText.text = submitFormData.requestId
        holder.typeValue.text = submitFormData.templateName
        // The raise date is expected as a timestamp with milliseconds in the first pattern. It is
        // shown as month-day-year with 12-hour time and an AM/PM marker. What a non-matching
        // string produces depends on DateUtils.
        holder.updatedValue.text = DateUtils.convertDateFormat(
            submitFormData.requestDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "MM-dd-yyyy h:mm a"
        )

        // A tap hands the whole bound item to the activity. The listener is replaced on each bind,
        // so it follows the row's current item.
        holder.cardView.setOnClickListener { v: View? ->
            (context as ServiceRequestActivity).openServiceDetails(submitFormData)
        }
    }

    override fun getItemCount(): Int {
        return requestList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.adapter_track_request, parent, false)
        return TrackRequestViewHolder(view)
    }

    class TrackRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val idLabel: TextView = itemView.findViewById(R.id.tv_request_id_label)
        val imageText: TextView = itemView.findViewById(R.id.tv_request_image)
        val typeLabel: TextView = itemView.findViewById(R.id.tv_request_type_txt)
        val updatedLabel: TextView = itemView.findViewById(R.id.tv_request_updated_txt)
        val numberText: TextView = itemView.findViewById(R.id.tv_request_number)
        val typeValue: TextView = itemView.findViewById(R.id.tv_request_type)
        val updatedValue: TextView = itemView.findViewById(R.id.tv_request_updated)
        val cardView: CardView = itemView.findViewById(R.id.cardview)
    }
}
