package app.carousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageScrollListener(
    private val list: ArrayList<*>?,
    private val pageCount: Int,
    private val fragment: UsageCompareFragment
) : RecyclerView.OnScrollListener() {
    
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Arrows change only once scrolling settles. A null list leaves them as they are.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && list != null) {
            if (pageCount <= 3) {
                // Both invisible if there are 3 or fewer items
                fragment.leftArrow!!.visibility = View.INVISIBLE
                fragment.rightArrow!!.visibility = View.INVISIBLE
            } else {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Two pages are treated as visible at once.
                val lastVisibleItemPosition = firstVisibleItemPosition + 1

                // With pageCount 5: findFirstVisibleItemPosition() returning 3 gives 4, the last index, so the right arrow hides. Returning
                // 1–2 shows both arrows, and 0 shows only the right. Larger values change nothing.
                if (pageCount == lastVisibleItemPosition + 1) {
                    // Reached the end, hide right arrow
                    fragment.leftArrow!!.visibility = View.VISIBLE
                    fragment.rightArrow!!.visibility = View.INVISIBLE
                } else if (pageCount > lastVisibleItemPosition + 1 && lastVisibleItemPosition > 1) {
                    // Both visible
                    fragment.leftArrow!!.visibility = View.VISIBLE
                    fragment.rightArrow!!.visibility = View.VISIBLE
                } else if (pageCount > lastVisibleItemPosition + 1) {
                    // Hide left, show right
                    fragment.leftArrow!!.visibility = View.INVISIBLE
                    fragment.rightArrow!!.visibility = View.VISIBLE
                }
            }
        }
    }
}
