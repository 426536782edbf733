/*
 * Shows one demand-response entry on its own screen. onCreateView inflates the layout and reads
 * the DemandResponseDataSet passed in the fragment arguments, then bindViews puts its title and
 * icon into the header and renders its subtitle as HTML in a WebView. viewCache is emptied
 * whenever the view is destroyed.
 */
package app.demandresponse

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseDataSet
import uiCallbacks.BaseFragment

class DemandResponseDetailsFragment : BaseFragment() {
    /**
     * Set only in onCreateView from the arguments and read by bindViews, so calling bindViews
     * before that throws, because the lateinit property is still unset.
     */
    private lateinit var demandResponseData: DemandResponseDataSet
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private lateinit var webView:WebView
    val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun bindViews(view: View) {
        iconView =view.findViewById(R.id.iv_demand)
        titleView = view.findViewById(R.id.tv_title)
        webView = view.findViewById<WebView>(R.id.webview_text)!!
        titleView?.text = demandResponseData.title
        iconView?.setImageResource(demandResponseData.iconResource)
        webView.settings.javaScriptEnabled = true;
        // The subtitle is loaded as an HTML string with no base URL, so markup in the text is
        // rendered rather than shown literally.
        webView.loadDataWithBaseURL(null, demandResponseData.subtitle, "text/html", "UTF-8", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_demandresponse_details, container, false)
       // If the arguments are missing or lack this key, the null result cannot be cast to the
       // non-null type and onCreateView throws.
       demandResponseData = arguments?.getSerializable("DEMANDRESPONSEDATASET") as DemandResponseDataSet
        bindViews(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
