/*
 * Shows form templates as tappable rows and opens the matching smart form when a row is tapped.
 * The host activity's currentRequestMode is read on every bind and on every tap. That way the
 * dashboard or connect-me layout, and the form type opened, follow the mode the activity holds at
 * that moment, not the mode at construction. Icon text comes from the activity's label map,
 * fetched once when the adapter is built and keyed by templateTypeId. The adapter keeps the
 * caller's list object itself, so clearRequests empties the caller's list too.
 */
package app.servicerequest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.activity.SmartFormActivity
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment
import com.solsavo.scm_mobile.service_tracking.controller.ServiceRequestActivity
import com.solsavo.scm_mobile.utilities.GlobalAccess
import com.solsavo.scm_mobile.utilities.ThemeUtils
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import model.FormTemplate

class NewRequestAdapter(private val context: Context, private val requests: ArrayList<FormTemplate>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val prefs: SharedprefStorage? = SharedprefStorage.getInstance(context)
    /**
     * The map is read once here, so the context must be a ServiceRequestActivity or construction
     * throws a ClassCastException. A null map makes every bind fail at the !! check below.
     */
    private val templateLabels: HashMap<String, String>? = (context as ServiceRequestActivity).getStatusLabels()

    fun clearRequests() {
        if (requests.size > 0) {
            requests.clear()
        }
        // Notifies even when the list was already empty, so the view always redraws.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NewRequestViewHolder
        val item = requests[position]

        // Dashboard mode shows the headline and description block and hides the single connect-me
        // line. Any other mode does the reverse and shows only templateName.
        if ((context as ServiceRequestActivity).currentRequestMode == ServiceRequestActivity.modeDashboard) {
            viewHolder.connectMeText.visibility = View.GONE
            viewHolder.textsLayout.visibility = View.VISIBLE
            viewHolder.headlineText.text = item.templateName

            // A missing description, or the literal text "null" in any letter case, counts as
            // absent. For example, "NULL" takes the cached fallback below.
            if (ThemeUtils.isNullOrEmpty(item.description) || item.description.equals("null", true)) {
                // Without a description, fall back to the cached sub-level text
                val desc = if ((context as ServiceRequestActivity).currentRequestMode == ServiceRequestActivity.modeDashboard) {
                    // The nullable cast allows a missing cache entry, which leaves the description
                    // blank.
                    GlobalAccess.getInstance().sessionCache[GlobalAccess.getInstance().applicationContext.getString(R.string.Service_Request_SubLevel)] as String?
                } else ""
                viewHolder.descriptionText.text = desc
            } else {
                viewHolder.descriptionText.text = item.description
            }
        } else {
            viewHolder.connectMeText.visibility = View.VISIBLE
            viewHolder.textsLayout.visibility = View.GONE
            viewHolder.connectMeText.text = item.templateName
        }

        // A templateTypeId that is not a key in the map falls back to the default icon string.
        if (templateLabels!!.containsKey(item.templateTypeId)) {
            viewHolder.imageText.text = templateLabels!![item.templateTypeId]
        } else {
            viewHolder.imageText.text = context.resources.getString(R.string.scm_icon_mp)
        }

        ThemeUtils.setTextViewColor(context, viewHolder.headlineText)
        ThemeUtils.setTextViewColor(context, viewHolder.connectMeText)

        // The listener captures this position's item. A rebind with a new item replaces the
        // listener, so a tap opens the form for the row's current content.
        viewHolder.mainLayout.setOnClickListener {
            openFormFromItem(item)
        }
    }


    /**
     * The extras carry the template id and name plus saveoptionshow=true. The mode is checked
     * again at tap time: dashboard mode opens a SERVICE form, and any other mode opens CONNECT_ME.
     */
    private fun openFormFromItem(item: FormTemplate) {
        val bundle = Bundle().apply {
            putString("templateTypeId", item.templateTypeId)
            putString("templateName", item.templateName)
            putBoolean("saveoptionshow", true)
        }

        if ((context as ServiceRequestActivity).currentRequestMode == ServiceRequestActivity.modeDashboard) {
            SmartFormActivity.startWithExtras(context, SmartFormFragment.FormType.SERVICE, bundle, false)
        } else {
            SmartFormActivity.startWithExtras(context, SmartFormFragment.FormType.CONNECT_ME, bundle, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewRequestViewHolder {
        val view = inflater.inflate(R.layout.adapter_new_service_request, parent, false)
        return NewRequestViewHolder(view)
    }

    override fun getItemCount(): Int = requests.size

    inner class NewRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val connectMeText: TextView = itemView.findViewById(R.id.tv_request_connectme)
        val textsLayout: LinearLayout = itemView.findViewById(R.id.ll_request_texts)
        val imageText: TextView = itemView.findViewById(R.id.tv_request_image)
        private val notificationCount: TextView = itemView.findViewById(R.id.txtNotificationCount)
        val headlineText: TextView = itemView.findViewById(R.id.tv_request_headline)
        val descriptionText: TextView = itemView.findViewById(R.id.tv_request_description)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainlayout)

        /**
         * The stroke uses the stored theme color at width 2. It is set once, when the holder is
         * created, not on each bind, and it needs a non-null SharedprefStorage instance.
         */
        init {
            ThemeUtils.setGradientStrokeColor(imageText, prefs!!.themeColor, 2)
        }
    }
}
