/*
 * Shows a single-choice list of fan run durations passed in through fragment arguments and reports
 * the tapped entry's text to the hosting activity. onCreate reads the list and the preselected
 * index. onCreateView sets up dbHelper and languageCode, then fills the ListView through
 * setupListView. Each row click goes to onItemClick, which calls FanValueInterface on the
 * activity.
 */
package smarthome.fanduration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.binding.NestThermostatSystemDetailBinding
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import com.solsavo.scm_mobile.utilities.AppConfig
import com.solsavo.scm_mobile.utilities.SharedprefStorage
import com.solsavo.smarthome.nestlibrary.dataset_new.NestFanDurationDetails
import uiCallbacks.BaseFragment

class NestFanDurationListFragment : BaseFragment() {
    /**
     * The hosting activity must implement this, since onItemClick casts activity to it; otherwise
     * a click throws ClassCastException.
     */
    interface FanValueInterface {
       fun onValueSelected(value: String)
    }

    companion object {
        var key: String = "VALUE"
    }
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var binding: NestThermostatSystemDetailBinding? = null
    private fun getBinding() = binding!!
    private lateinit var listView: ListView
    private var selectedType: String? = null
    private var fanDurationList: ArrayList<NestFanDurationDetails>? = null
    private var durationTexts: Array<String>? = null
    private var adapter: ArrayAdapter<String>? = null

    private val itemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }


    private lateinit var titleView: TextView

    /**
     * Failures here, such as a TYPE that is not a number, are caught and printed, which leaves the
     * list only partly set up.
     */
    private fun setupListView(view: View) {
        try {
            listView = view.findViewById(R.id.lv_common)
            titleView = view.findViewById(R.id.tv_title)
            titleView.text = "Run fan for the next"

            listView.choiceMode = ListView.CHOICE_MODE_SINGLE

            // A null or empty list leaves the ListView without an adapter or click listener, so
            // nothing can be chosen.
            if (fanDurationList != null) {
                if (fanDurationList!!.size > 0) {
                    durationTexts = Array(fanDurationList!!.size) { "" }

                    for (i in fanDurationList!!.indices) {
                        durationTexts!![i] =  fanDurationList!![i].fanDurationText
                    }
                    adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_single_choice, durationTexts!!)
                    listView.adapter = adapter

                    // TYPE holds a row index as text: with three durations and TYPE "1", the
                    // second row is shown checked.
                    if (selectedType != null && selectedType != "") {
                        listView.setItemChecked(selectedType!!.toInt(), true)
                        adapter!!.notifyDataSetChanged()
                    }

                    listView.onItemClickListener = itemClickListener
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the display text at position, not the NestFanDurationDetails object, so the host
     * receives the same string shown in the row.
     */
    private fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var listener=activity as FanValueInterface
        listener.onValueSelected( durationTexts!!.get(position) )
    }

    override fun onStart() {
        super.onStart()
    }

    fun clearCache() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // OBJECT must be a serializable ArrayList of NestFanDurationDetails. TYPE is optional, and
        // when it is null or empty no row is preselected.
        if (arguments != null) {
            fanDurationList =
                arguments?.getSerializable("OBJECT") as ArrayList<NestFanDurationDetails>?
            selectedType = arguments?.getString("TYPE")
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NestThermostatSystemDetailBinding.inflate(inflater, container, false)
        val rootView = getBinding().root
        dbHelper = ScmDBHelper.getInstance(activity)
        languageCode =
            SharedprefStorage.getInstance(activity).getString(AppConfig.utils.getLanguageCodeKey())
        setupListView(rootView)


        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * viewCache is emptied only when the fragment itself is destroyed, not when just its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearCache()
    }
}
