/*
 * Base fragment that adds getScreenSize, which reads the default display's width and height in
 * pixels through the host activity and so needs an attached activity.
 */
package app.marketplace;

import android.graphics.Point;
import android.os.Bundle;

import uiCallbacks.BaseFragment;

public class DisplaySizeFragment extends BaseFragment {

    public Point getScreenSize()
    {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        return  size;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
