/*
 * Turns an inflated property_form layout into one object with a typed public field for every
 * input, spinner, button, checkbox, text and layout it needs, under a FrameLayout root. inflate,
 * in its one- or three-argument form, ends in bind. bind is the single place where each view is
 * found by ID and cast. It either passes all of them to the private constructor or throws, naming
 * the first missing ID. The fields are final and assigned once, so a binding always refers to the
 * views of the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.refactor.library.SmoothCheckBox;

import com.valsaria.landlordstudio.R;

import views.ViewFinder;

public final class PropertyFormBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final EditText cityInput;

  /**
   * Typed as the library's SmoothCheckBox, so the layout must use that class under
   * completed_checkbox or the cast in bind fails.
   */
  @NonNull
  public final SmoothCheckBox completedCheckbox;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText countryInput;

  @NonNull
  public final EditText dateInput;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final EditText referenceInput;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Spinner statusSpinner;

  @NonNull
  public final EditText stateInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final EditText unitInput;

  @NonNull
  public final EditText zipInput;

  /**
   * Arguments are positional and many share a type, such as the eighteen EditText parameters. A
   * swapped pair in the call at the end of bind would still compile and silently bind the wrong
   * views, so that call must keep this exact order.
   */
  private PropertyFormBinding(@NonNull FrameLayout rootView, @NonNull EditText addressInput,
      @NonNull EditText amountInput, @NonNull LinearLayout actionsLayout,
      @NonNull Button cancelButton, @NonNull Spinner categorySpinner, @NonNull EditText cityInput,
      @NonNull SmoothCheckBox completedCheckbox, @NonNull Button confirmButton,
      @NonNull EditText countryInput,
      @NonNull EditText dateInput, @NonNull Button deleteButton, @NonNull LinearLayout detailsLayout,
      @NonNull EditText emailInput, @NonNull TextView footerText, @NonNull TextView headerText,
      @NonNull EditText nameInput, @NonNull EditText notesInput, @NonNull EditText phoneInput,
      @NonNull EditText priceInput, @NonNull EditText referenceInput,
      @NonNull Button saveButton, @NonNull Spinner statusSpinner,
      @NonNull EditText stateInput, @NonNull TextView titleText, @NonNull Spinner typeSpinner,
      @NonNull EditText unitInput, @NonNull EditText zipInput) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.amountInput = amountInput;
    this.actionsLayout = actionsLayout;
    this.cancelButton = cancelButton;
    this.categorySpinner = categorySpinner;
    this.cityInput = cityInput;
    this.completedCheckbox = completedCheckbox;
    this.confirmButton = confirmButton;
    this.countryInput = countryInput;
    this.dateInput = dateInput;
    this.deleteButton = deleteButton;
    this.detailsLayout = detailsLayout;
    this.emailInput = emailInput;
    this.footerText = footerText;
    this.headerText = headerText;
    this.nameInput = nameInput;
    this.notesInput = notesInput;
    this.phoneInput = phoneInput;
    this.priceInput = priceInput;
    this.referenceInput = referenceInput;
    this.saveButton = saveButton;
    this.statusSpinner = statusSpinner;
    this.stateInput = stateInput;
    this.titleText = titleText;
    this.typeSpinner = typeSpinner;
    this.unitInput = unitInput;
    this.zipInput = zipInput;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards a null parent and no attaching. The root's XML layout parameters are then ignored
   * until the caller adds the view to a parent.
   */
  @NonNull
  public static PropertyFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent's layout parameters apply.
    // addView then runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.property_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyFormBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before the lookup, so a break leaves id naming exactly the
    // view that was absent. The code after the block reads that value.
    missingId: {
      // The lookup order differs from the field order and decides which ID is reported. With both
      // category_spinner and titleText absent, the exception names category_spinner, because it is
      // checked first.
      id = R.id.category_spinner;
      Spinner categorySpinner = (Spinner) ViewFinder.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.completed_checkbox;
      // A view found under this ID but of another class throws ClassCastException here, not the
      // missing-ID exception.
      SmoothCheckBox completedCheckbox = (SmoothCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (completedCheckbox == null) {
        break missingId;
      }

      // The form's three Spinner fields come from category_spinner, status_spinner and
      // type_spinner. All three are required like every other view.
      id = R.id.status_spinner;
      Spinner statusSpinner = (Spinner) ViewFinder.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }

      id = R.id.address_input;
      EditText addressInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText amountInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.city_input;
      EditText cityInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.date_input;
      EditText dateInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.notes_input;
      EditText notesInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.price_input;
      EditText priceInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.state_input;
      EditText stateInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = (Spinner) ViewFinder.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.zip_input;
      EditText zipInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (zipInput == null) {
        break missingId;
      }

      // actionsLayout and detailsLayout are looked up as LinearLayout children. Changing their
      // container type in the layout requires changing these casts and the field types together.
      id = R.id.actions_layout;
      LinearLayout actionsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.country_input;
      EditText countryInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.reference_input;
      EditText referenceInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      id = R.id.unit_input;
      EditText unitInput = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (unitInput == null) {
        break missingId;
      }

      // headerText is read from form_header_text, while titleText and footerText come from IDs
      // spelled like their fields. Renaming a field therefore does not imply renaming its ID.
      id = R.id.form_header_text;
      TextView headerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all 27 lookups succeed, so a wrong root type
      // surfaces as a ClassCastException at this point.
      return new PropertyFormBinding((FrameLayout) rootView, addressInput, amountInput,
          actionsLayout, cancelButton, categorySpinner, cityInput, completedCheckbox,
          confirmButton, countryInput, dateInput, deleteButton, detailsLayout, emailInput,
          footerText, headerText, nameInput, notesInput, phoneInput, priceInput, referenceInput,
          saveButton, statusSpinner, stateInput, titleText, typeSpinner, unitInput, zipInput);
    }
    // Reached only through a break. getResourceName gives the package:type/name form of the
    // missing ID, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
