/*
 * The callbacks that LifecycleFragmentDelegate forwards, either at once or through queued steps.
 * activityCreated receives the activity plus the inflate and save bundles from onActivityCreated.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {

    void create(Bundle savedInstanceState);

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void activityCreated(Activity activity, Bundle inflateOptions, Bundle saveOptions);

    void resume();

    void pause();

    void start();

    void saveInstanceState(Bundle outState);

    void stop();

    void destroyView();

    void destroy();

    void onLowMemory();

}
