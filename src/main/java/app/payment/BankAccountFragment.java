/*
 * Shows the shared payment form with only its bank-details section visible and the card section
 * hidden.
 */
package app.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BankAccountFragment extends CreditCardFragment
{

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // This must run first, because the parent inflates the layout and assigns the two layouts and
    // the root view used below.
    super.onCreateView(inflater,container,savedInstanceState);
      bankDetailsLayout.setVisibility(View.VISIBLE);
      cardDetailsLayout.setVisibility(View.GONE);
    return  rootView;
  }
}
