/*
 * Looks up the direct-payment dialog's views by resource id with Butter Knife and stores them in
 * the activity's fields, then clears those fields on unbind. The one-argument constructor searches
 * the activity's whole window, and the two-argument one searches any root view passed in. An
 * instance can be unbound only once.
 */
package org.tallania.travel.money;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.tallania.travel.money.free.R;

public class DirectPaymentDialogActivity_ViewBinding implements Unbinder {
  private DirectPaymentDialogActivity target;

  public DirectPaymentDialogActivity_ViewBinding(DirectPaymentDialogActivity target) {
    // Uses the window's decor view as the root, so the activity's window must already exist when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DirectPaymentDialogActivity_ViewBinding(DirectPaymentDialogActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mFromNameTextView = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_textview_from_name, "field 'mFromNameTextView'", TextView.class);
    target.mFromNameSpinner = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_spinner_from_name, "field 'mFromNameSpinner'", Spinner.class);
    target.mToNameTextView = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_textview_to_name, "field 'mToNameTextView'", TextView.class);
    target.mToNameSpinner = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_spinner_to_name, "field 'mToNameSpinner'", Spinner.class);
    target.mAmountEditText = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_edittext_amount, "field 'mAmountEditText'", EditText.class);
    target.mCurrencyButton = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_button_currency, "field 'mCurrencyButton'", Button.class);
    target.mOkButton = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_button_ok, "field 'mOkButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.direct_payment_dialog_button_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  public void unbind() {
    DirectPaymentDialogActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer holds references to its views.
    target.mFromNameTextView = null;
    target.mFromNameSpinner = null;
    target.mToNameTextView = null;
    target.mToNameSpinner = null;
    target.mAmountEditText = null;
    target.mCurrencyButton = null;
    target.mOkButton = null;
    target.cancelButton = null;
  }
}
