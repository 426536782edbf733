/*
 * Lists fan run durations for a single choice. onCreate takes a serialized NestFanDuration list
 * and a preselected position from the arguments. initViews turns each entry into its display text
 * and binds it to the list, and a tap sends the chosen text to the host activity through
 * FanValueInterface. onCreate runs before onCreateView, so the list is already loaded when the
 * views are built.
 */
package com.solsavo.smarthome.nestlibrary.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.sew.scm.eesl.R
import com.solsavo.room.db.ScmDBHelper
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.utilities.AppUtils2
import com.solsavo.scm_mobile.utilities.PreferenceHelper
import com.solsavo.smarthome.nestlibrary.dataset_new.NestFanDuration

class SmartHomeNestFanDurationListFragment : BaseFragment() {
    private var listView: ListView? = null
    private var durations: Array<String>? = null
    private var titleView: TextView? = null
    private var fanDurationResults: ArrayList<NestFanDuration>? = null
    /**
     * Position of the row to check at first, stored as text; for example, "2" checks the third
     * row.
     */
    private var selectedIndex: String? = null
    private var durationAdapter: ArrayAdapter<String>? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_nest_thermostat_systemdetail_screen, null)
        prefs = PreferenceHelper.getInstance(activity)
        dbHelper = ScmDBHelper.getInstance(activity)
        sessionToken = PreferenceHelper.getInstance(activity).getString(AppUtils2.PreferenceKeys.getSessionTokenKey())
        initViews(view)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fanDurationResults = arguments?.getSerializable("OBJECT") as ArrayList<NestFanDuration>
            selectedIndex = arguments?.getString("TYPE")
        }
    }

    private fun initViews(view: View) {
        try {
            listView = view.findViewById<View>(R.id.lv_common) as ListView
            titleView = view.findViewById<View>(R.id.tv_title) as TextView
            titleView!!.text = "Run fan for the next"
            listView!!.choiceMode = ListView.CHOICE_MODE_SINGLE
            // With a null or empty list, no adapter or click listener is set, so the list stays
            // blank and taps do nothing.
            if (fanDurationResults != null && fanDurationResults!!.size > 0) {
                durations = Array(fanDurationResults!!.size) { "" }
                // durations keeps the same order as fanDurationResults, so a clicked position maps
                // straight to its text.
                for (i in fanDurationResults!!.indices) durations!![i] = fanDurationResults!![i].getFanDurationText()
                durationAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_single_choice, durations!!)
                listView!!.adapter = durationAdapter
                if (selectedIndex != null && selectedIndex != "") {
                    // A non-numeric TYPE throws here and is caught below, which skips setting the
                    // click listener at the end of the block.
                    listView!!.setItemChecked(Integer.parseInt(selectedIndex), true)
                    durationAdapter!!.notifyDataSetChanged()
                }
                listView!!.onItemClickListener = itemClickListener
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the text of the tapped row, not its position; the host activity must implement
     * FanValueInterface or the cast throws.
     */
    private var itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> (activity as FanValueInterface).onFanValueSelected(durations!![position]) }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface FanValueInterface {
        fun onFanValueSelected(fanValue: String)
    }

    companion object {
        var valueKey = "VALUE"
            private set
    }
}
