package app.demandresponse;

/**
 * Interface for get the selected item in a list of views
 *
 */
public interface ItemSelectionListener {

    /**
     * Invoked when Item is clicked
     *
     * @param position Position of clicked item
     */
    void onItemSelected(int position);
}
