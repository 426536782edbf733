/*
 * Forwards Android lifecycle callbacks to a LifecycleDelegate that a subclass supplies through
 * initDelegate, and holds the callbacks back until it exists. Each callback either calls the
 * delegate directly or wraps the call in a CombinedData step. enqueueAction runs the step at once
 * when the delegate is set; otherwise it appends the step to pendingActions, merges the step's
 * bundle into savedState and calls initDelegate again. onPause and onDestroyView trim steps off
 * the queue tail by order. Static package accessors let the step classes read the delegate and
 * queue, and let package code set the delegate or clear the state.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import availability.AvailabilityChecker;

import errors.ErrorStrings;

import java.util.LinkedList;

public abstract class LifecycleFragmentDelegate {

    /**
     * One instance, built with this owner, is handed to every initDelegate call.
     */
    private final DelegateCallback callbacks = new OwnerDelegateCallback(this);
    private LifecycleDelegate delegate;
    /**
     * Created lazily by the first enqueueAction that finds no delegate.
     */
    private LinkedList<CombinedData> pendingActions;
    /**
     * Merged bundles from queued callbacks, returned by onSaveInstanceState while there is no
     * delegate.
     */
    private Bundle savedState;

    /**
     * Builds an error view with a message and, when a resolution intent exists, a button.
     */
    public static void buildErrorView(FrameLayout parent) {
        final AvailabilityChecker availability = AvailabilityChecker.getInstance();
        final Context context = parent.getContext();
        // The same status code selects both the message and the button text.
        int errorCode = availability.getStatusCode(context);
        String message = ErrorStrings.getMessage(context, errorCode);
        String buttonLabel = ErrorStrings.getButtonText(context, errorCode);

        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(layout);

        TextView errorMessage = new TextView(parent.getContext());
        errorMessage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        errorMessage.setText(message);
        layout.addView(errorMessage);

        // The button is only added when a resolution intent exists; otherwise the layout holds
        // just the message.
        final Intent intent = availability.getResolutionIntent(context, errorCode, null);
        if (intent != null) {
            Button retryButton = new Button(context);
            retryButton.setId(android.R.id.button1);
            retryButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            retryButton.setText(buttonLabel);
            layout.addView(retryButton);

            retryButton.setOnClickListener(new IntentClickListener(context, intent));
        }
    }

    static LifecycleDelegate getDelegateOf(LifecycleFragmentDelegate owner) {
        return owner.delegate;
    }

    static LinkedList<CombinedData> getPendingActions(LifecycleFragmentDelegate owner) {
        return owner.pendingActions;
    }

    static void setDelegate(LifecycleFragmentDelegate owner, LifecycleDelegate delegate) {
        owner.delegate = delegate;
    }

    // The bundle argument is not used; the saved state is always cleared.
    static void clearSavedState(LifecycleFragmentDelegate owner, Bundle bundle) {
        owner.savedState = null;
    }

    /**
     * Pops from the tail only, stopping at the first step below the minimum. For example, a queue
     * of [SaveStateStep 1, start 4, resume 5] with minimum 4 leaves [SaveStateStep 1]. A queue of
     * [start 4, SaveStateStep 1, resume 5] leaves [start 4, SaveStateStep 1].
     */
    private void removeActionsAtOrAbove(int minimumOrder) {
        while (!pendingActions.isEmpty() && pendingActions.getLast().order() >= minimumOrder) {
            pendingActions.removeLast();
        }
    }

    /**
     * Runs the action at once if the delegate exists, else queues it, keeps the bundle and asks for the delegate.
     */
    private void enqueueAction(Bundle bundle, CombinedData action) {
        if (delegate != null) {
            action.run(delegate);
            return;
        }
        if (pendingActions == null) {
            pendingActions = new LinkedList<CombinedData>();
        }
        pendingActions.add(action);
        // The first bundle is cloned, so later changes to the caller's bundle don't reach
        // savedState. Later bundles are merged with putAll, and a key already present is
        // overwritten by the newer value.
        if (bundle != null) {
            if (savedState == null) {
                savedState = (Bundle) bundle.clone();
            } else {
                savedState.putAll(bundle);
            }
        }
        // Called on every queued step while the delegate is missing, so initDelegate can run many
        // times.
        initDelegate(callbacks);
    }

    /**
     * Subclasses start creating the delegate here. The callbacks object is their way back to this
     * owner.
     */
    protected abstract void initDelegate(DelegateCallback callbacks);

    /**
     * Returns the delegate, or null if it is not initialized.
     */
    public LifecycleDelegate getDelegate() {
        return delegate;
    }

    protected void showErrorView(FrameLayout parent) {
        buildErrorView(parent);
    }

    public void onCreate(Bundle savedInstanceState) {
        enqueueAction(savedInstanceState, new SaveStateStep(this, savedInstanceState));
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        enqueueAction(savedInstanceState, new ViewStep(this, frameLayout, inflater, container, savedInstanceState));

        // If initDelegate did not set the delegate synchronously, the frame shows the error view.
        // A later ViewStep replaces it.
        if (delegate == null) {
            showErrorView(frameLayout);
        }
        return frameLayout;
    }

    public void onPause() {
        if (delegate != null) {
            delegate.pause();
        } else {
            // Step orders are CreateStep 0, SaveStateStep 1, ViewStep 2, the start step and PauseStep
            // 4, the resume step and StopStep 5, so this drops only a queued resume from the tail.
            removeActionsAtOrAbove(5);
        }
    }

    public void onResume() {
        if (delegate != null) {
            delegate.resume();
        } else {
            // Order 5 puts a queued resume among the steps that onPause removes.
            enqueueAction(null, new CombinedData() {
                @Override
                public void run(LifecycleDelegate delegate) {
                    delegate.resume();
                }

                @Override
                public int order() {
                    return 5;
                }
            });
        }
    }

    public void onActivityCreated(Activity activity, Bundle inflateOptions, Bundle saveOptions) {
        // Only saveOptions is merged into savedState; inflateOptions travels with the step.
        enqueueAction(saveOptions, new CreateStep(this, activity, inflateOptions, saveOptions));
    }

    public void onLowMemory() {
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    public void onStart() {
        if (delegate != null) {
            delegate.start();
        } else {
            enqueueAction(null, new CombinedData() {
                @Override
                public void run(LifecycleDelegate delegate) {
                    delegate.start();
                }

                @Override
                public int order() {
                    return 4;
                }
            });
        }
    }

    /**
     * Unlike onPause, this always goes through enqueueAction, which runs StopStep at once when a
     * delegate exists.
     */
    public void onStopAction() {
        enqueueAction(null, new StopStep(this));
    }

    public void onSaveInstanceState(Bundle outState) {
        if (delegate != null) {
            delegate.saveInstanceState(outState);
        } else if (savedState != null) {
            outState.putAll(savedState);
        }
    }

    public void onDestroy() {
        // PauseStep calls destroy() on the delegate.
        enqueueAction(null, new PauseStep(this));
    }

    public void onDestroyView() {
        if (delegate != null) {
            delegate.destroyView();
        } else {
            // Drops queued start, resume, PauseStep and StopStep steps from the tail, but keeps
            // the create, save-state and view steps (orders 0 to 2).
            removeActionsAtOrAbove(4);
        }
    }


}
