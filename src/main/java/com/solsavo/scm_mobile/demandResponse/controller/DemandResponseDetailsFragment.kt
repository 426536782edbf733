/*
 * Shows a single demand response item. When its view is created, it reads a DemandResponseDataSet
 * from the fragment arguments and inflates the details layout. It then fills a title, an icon and
 * a WebView with the item's HTML. It keeps its own id-to-view cache in place of the base class's
 * cache and empties it when the view is destroyed.
 */
package com.solsavo.scm_mobile.demandResponse.controller

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.sew.scm.eesl.R
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet

class DemandResponseDetailsFragment : BaseFragment(){
    private lateinit var data: DemandResponseDataSet
    private var titleView: TextView? = null
    private var demandIcon: ImageView? = null
    private lateinit var webview_text: WebView
    private var viewCache5: HashMap<Int, View>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_demandresponse_details, container, false )
        // The argument is required: if the bundle or the key is missing, null is cast to the
        // non-null type and the cast throws.
        data = arguments?.getSerializable("DEMANDRESPONSEDATASET") as DemandResponseDataSet
        // data has to be assigned before this call, because bindViews reads the title, icon
        // resource and HTML from it.
        bindViews(rootView)
        return  rootView
    }

    fun bindViews(view: View){
        demandIcon = view.findViewById(R.id.iv_demand)
        titleView = view.findViewById(R.id.tv_title)
        webview_text = view.findViewById(R.id.webview_text)

        titleView?.text = data.title
        demandIcon?.setImageResource(data.iconRes)
        webview_text.settings.javaScriptEnabled = true
        // The HTML is passed as text with no base URL, so the WebView renders data.htmlContent
        // directly, decoded as UTF-8.
        webview_text.loadDataWithBaseURL(null, data.htmlContent, "text/html", "UTF-8", null)
    }

    /**
     * Creates the map on first use and returns a cached view if there is one. Otherwise it
     * searches the fragment's root view. Only non-null results are stored, so an id that is
     * missing is searched again on the next call. Before the view exists, or after it is gone, the
     * method returns null.
     */
    override fun findCachedView(id: Int): View? {
        var cache = viewCache5
        if (cache == null) {
            cache = HashMap<Int, View>()
            viewCache5 = cache
        }
        val cached = cache[id]
        if (cached != null) return cached
        val root = view ?: return null
        return root.findViewById<View>(id)?.also { cache[id] = it }
    }

    override fun clearViewCache() {
        viewCache5?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache drops references to views of the destroyed hierarchy, so a recreated
        // view is looked up fresh.
        clearViewCache()
    }
}
