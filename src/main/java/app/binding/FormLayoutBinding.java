/*
 * Binds the form_layout view tree: its ConstraintLayout root and forty-three required descendants
 * become public final fields. These include images, nested layouts, text inputs, spinners, radio
 * buttons, a checkbox, a ScrollView and a SegmentedGroup from a third-party library. inflate
 * creates the tree and hands its root to bind, which looks up every child in one fixed order, each
 * lookup nested inside the previous null check. If all are present, the private constructor stores
 * them in that same order; otherwise the first absent id is reported in a NullPointerException.
 * The binding keeps no state beyond these references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsaria.landlordstudio.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Lớp binding cho layout form_layout.
 */
public final class FormLayoutBinding {
    /**
     * Private and returned by getRoot. It is the view handed to bind, cast to ConstraintLayout,
     * and the only view not obtained by a child lookup.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Filled by the lookup under the iconImage id, not an id matching this field's name. A missing
     * view here is therefore reported with the iconImage resource name.
     */
    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ImageView avatarImage;

    /**
     * cardLayout and footerLayout are ConstraintLayouts inside the root, but every lookup in bind
     * starts from the root. Views placed inside these layouts are still found directly from it,
     * not relative to them.
     */
    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * buttonRow, contentLayout and formContainer are three LinearLayouts. The binding exposes
     * these containers as well as their contents, so callers can change their visibility or add
     * child views to them directly.
     */
    @NonNull
    public final LinearLayout buttonRow;

    @NonNull
    public final LinearLayout formContainer;

    /**
     * The type comes from the segmented-control library imported above. ViewBindings infers this
     * type at the lookup, so the view under segmentedGroup must be that class or the assignment
     * throws ClassCastException.
     */
    @NonNull
    public final SegmentedGroup segmentedGroup;

    @NonNull
    public final CheckBox agreeCheckBox;

    /**
     * nameInput through zipInput are six EditTexts in a row, both here and in the constructor. A
     * misordered argument among them compiles silently and binds a field to another input.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final EditText zipInput;

    /**
     * Three Spinners are held (country, state, type). The binding only stores them and sets no
     * adapter or selection, so callers must configure these references after binding.
     */
    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final Spinner stateSpinner;

    @NonNull
    public final EditText dateInput;

    @NonNull
    public final EditText timeInput;

    /**
     * One of five Buttons held here. The binding attaches no listeners to any view, so all click
     * handling is set up by callers through these fields.
     */
    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText commentInput;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final EditText titleInput;

    @NonNull
    public final EditText descriptionInput;

    /**
     * priceInput, quantityInput and weightInput are plain EditText references. The binding does no
     * parsing or input setup, so any numeric handling belongs to the code that reads them.
     */
    @NonNull
    public final EditText priceInput;

    @NonNull
    public final TextView summaryLabel;

    @NonNull
    public final EditText quantityInput;

    @NonNull
    public final EditText weightInput;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final EditText noteInput;

    /**
     * The two RadioButtons are held separately. The binding itself does not group them or link
     * their checked states.
     */
    @NonNull
    public final RadioButton optionOneRadio;

    @NonNull
    public final RadioButton optionTwoRadio;

    @NonNull
    public final Spinner typeSpinner;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final EditText referenceInput;

    /**
     * Its place in the lookup order, thirty-eighth, follows the field declarations, not its
     * position in the view tree.
     */
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * The five labels are the last five lookups, so one of them is reported missing only when
     * every earlier view was found.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    /**
     * Takes forty-four positional arguments whose order must match the single call in bind. Long
     * runs of the same type mean a swapped pair still compiles and silently binds fields to the
     * wrong views.
     */
    private FormLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView headerImage,
            @NonNull ImageView avatarImage, @NonNull ConstraintLayout cardLayout,
            @NonNull LinearLayout contentLayout, @NonNull ImageView thumbnailImage,
            @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout buttonRow,
            @NonNull LinearLayout formContainer, @NonNull SegmentedGroup segmentedGroup,
            @NonNull CheckBox agreeCheckBox, @NonNull EditText nameInput,
            @NonNull EditText emailInput, @NonNull EditText phoneInput,
            @NonNull EditText addressInput, @NonNull EditText cityInput,
            @NonNull EditText zipInput, @NonNull Spinner countrySpinner,
            @NonNull Spinner stateSpinner, @NonNull EditText dateInput,
            @NonNull EditText timeInput, @NonNull Button submitButton,
            @NonNull EditText commentInput, @NonNull Button cancelButton,
            @NonNull Button saveButton, @NonNull EditText titleInput,
            @NonNull EditText descriptionInput, @NonNull EditText priceInput,
            @NonNull TextView summaryLabel, @NonNull EditText quantityInput,
            @NonNull EditText weightInput, @NonNull Button resetButton,
            @NonNull EditText noteInput, @NonNull RadioButton optionOneRadio,
            @NonNull RadioButton optionTwoRadio, @NonNull Spinner typeSpinner,
            @NonNull Button nextButton, @NonNull EditText referenceInput,
            @NonNull ScrollView scrollContainer, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree,
            @NonNull TextView labelFour, @NonNull TextView labelFive) {
        // Plain assignments with no checks. Non-null holds only because bind constructs the object
        // after confirming every lookup, and the constructor is private, so no other path creates
        // a binding.
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
        this.avatarImage = avatarImage;
        this.cardLayout = cardLayout;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.footerLayout = footerLayout;
        this.buttonRow = buttonRow;
        this.formContainer = formContainer;
        this.segmentedGroup = segmentedGroup;
        this.agreeCheckBox = agreeCheckBox;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.countrySpinner = countrySpinner;
        this.stateSpinner = stateSpinner;
        this.dateInput = dateInput;
        this.timeInput = timeInput;
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.priceInput = priceInput;
        this.summaryLabel = summaryLabel;
        this.quantityInput = quantityInput;
        this.weightInput = weightInput;
        this.resetButton = resetButton;
        this.noteInput = noteInput;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.typeSpinner = typeSpinner;
        this.nextButton = nextButton;
        this.referenceInput = referenceInput;
        this.scrollContainer = scrollContainer;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    /**
     * Returns the same root on every call. All fields point into the tree under this root, so it
     * is the view to add to a screen or container after inflate.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: the parent is null and nothing is attached, so the root gets no
        // parent-derived layout parameters and the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false regardless of attachToParent, so inflate returns the layout root
        // itself. Passing the parent still lets it produce the root's layout parameters.
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        // Attaching by hand keeps bind working on the layout root. If attachToParent is true and
        // parent is null, addView throws a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes this call throw, so a tree lacking a required id never yields a
        // binding.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree, not only one from inflate. The root must be a
     * ConstraintLayout and all forty-three ids must exist below it.
     */
    @NonNull
    public static FormLayoutBinding bind(@NonNull View view) {
        // id tracks the current lookup: each step assigns it just before searching, so at the
        // throw it holds the first id whose view was null.
        int id = R.id.iconImage;
        // ViewBindings searches the descendants of view but never view itself, so an id set on the
        // root element does not satisfy any lookup here.
        ImageView headerImage = ViewBindings.findChildViewById(view, R.id.iconImage);
        // Each success opens the next nested block. A null skips everything inside and falls out
        // of all enclosing ifs to the throw at the end.
        if (headerImage != null) {
            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(view, R.id.avatarImage);
            if (avatarImage != null) {
                id = R.id.cardLayout;
                ConstraintLayout cardLayout = ViewBindings.findChildViewById(view, R.id.cardLayout);
                if (cardLayout != null) {
                    id = R.id.contentLayout;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
                    if (contentLayout != null) {
                        id = R.id.thumbnailImage;
                        ImageView thumbnailImage = ViewBindings.findChildViewById(view, R.id.thumbnailImage);
                        if (thumbnailImage != null) {
                            id = R.id.footerLayout;
                            ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, R.id.footerLayout);
                            if (footerLayout != null) {
                                id = R.id.buttonRow;
                                LinearLayout buttonRow = ViewBindings.findChildViewById(view, R.id.buttonRow);
                                if (buttonRow != null) {
                                    id = R.id.formContainer;
                                    LinearLayout formContainer = ViewBindings.findChildViewById(view, R.id.formContainer);
                                    if (formContainer != null) {
                                        // Only null is checked, so a view of another class under
                                        // segmentedGroup throws ClassCastException at the
                                        // assignment rather than the missing-view exception.
                                        id = R.id.segmentedGroup;
                                        SegmentedGroup segmentedGroup = ViewBindings.findChildViewById(view, R.id.segmentedGroup);
                                        if (segmentedGroup != null) {
                                            id = R.id.agreeCheckBox;
                                            CheckBox agreeCheckBox = ViewBindings.findChildViewById(view, R.id.agreeCheckBox);
                                            if (agreeCheckBox != null) {
                                                // Lookups eleven through sixteen are the EditTexts
                                                // nameInput to zipInput. None is optional, so
                                                // removing any of them from the layout makes bind
                                                // throw.
                                                id = R.id.nameInput;
                                                EditText nameInput = ViewBindings.findChildViewById(view, R.id.nameInput);
                                                if (nameInput != null) {
                                                    id = R.id.emailInput;
                                                    EditText emailInput = ViewBindings.findChildViewById(view, R.id.emailInput);
                                                    if (emailInput != null) {
                                                        id = R.id.phoneInput;
                                                        EditText phoneInput = ViewBindings.findChildViewById(view, R.id.phoneInput);
                                                        if (phoneInput != null) {
                                                            id = R.id.addressInput;
                                                            EditText addressInput = ViewBindings.findChildViewById(view, R.id.addressInput);
                                                            if (addressInput != null) {
                                                                id = R.id.cityInput;
                                                                EditText cityInput = ViewBindings.findChildViewById(view, R.id.cityInput);
                                                                if (cityInput != null) {
                                                                    id = R.id.zipInput;
                                                                    EditText zipInput = ViewBindings.findChildViewById(view, R.id.zipInput);
                                                                    if (zipInput != null) {
                                                                        id = R.id.countrySpinner;
                                                                        Spinner countrySpinner = ViewBindings.findChildViewById(view, R.id.countrySpinner);
                                                                        if (countrySpinner != null) {
                                                                            id = R.id.stateSpinner;
                                                                            Spinner stateSpinner = ViewBindings.findChildViewById(view, R.id.stateSpinner);
                                                                            if (stateSpinner != null) {
                                                                                id = R.id.dateInput;
                                                                                EditText dateInput = ViewBindings.findChildViewById(view, R.id.dateInput);
                                                                                if (dateInput != null) {
                                                                                    id = R.id.timeInput;
                                                                                    EditText timeInput = ViewBindings.findChildViewById(view, R.id.timeInput);
                                                                                    if (timeInput != null) {
                                                                                        // Buttons and EditTexts alternate from here on.
                                                                                        // Their order matters only for which id is reported
                                                                                        // when several views are missing at once.
                                                                                        id = R.id.submitButton;
                                                                                        Button submitButton = ViewBindings.findChildViewById(view, R.id.submitButton);
                                                                                        if (submitButton != null) {
                                                                                            id = R.id.commentInput;
                                                                                            EditText commentInput = ViewBindings.findChildViewById(view, R.id.commentInput);
                                                                                            if (commentInput != null) {
                                                                                                id = R.id.cancelButton;
                                                                                                Button cancelButton = ViewBindings.findChildViewById(view, R.id.cancelButton);
                                                                                                if (cancelButton != null) {
                                                                                                    id = R.id.saveButton;
                                                                                                    Button saveButton = ViewBindings.findChildViewById(view, R.id.saveButton);
                                                                                                    if (saveButton != null) {
                                                                                                        id = R.id.titleInput;
                                                                                                        EditText titleInput = ViewBindings.findChildViewById(view, R.id.titleInput);
                                                                                                        if (titleInput != null) {
                                                                                                            id = R.id.descriptionInput;
                                                                                                            EditText descriptionInput = ViewBindings.findChildViewById(view, R.id.descriptionInput);
                                                                                                            if (descriptionInput != null) {
                                                                                                                id = R.id.priceInput;
                                                                                                                EditText priceInput = ViewBindings.findChildViewById(view, R.id.priceInput);
                                                                                                                if (priceInput != null) {
                                                                                                                    // summaryLabel, the twenty-eighth lookup, is the
                                                                                                                    // only TextView outside the five trailing labels.
                                                                                                                    // Like them, it is required, not optional.
                                                                                                                    id = R.id.summaryLabel;
                                                                                                                    TextView summaryLabel = ViewBindings.findChildViewById(view, R.id.summaryLabel);
                                                                                                                    if (summaryLabel != null) {
                                                                                                                        id = R.id.quantityInput;
                                                                                                                        EditText quantityInput = ViewBindings.findChildViewById(view, R.id.quantityInput);
                                                                                                                        if (quantityInput != null) {
                                                                                                                            id = R.id.weightInput;
                                                                                                                            EditText weightInput = ViewBindings.findChildViewById(view, R.id.weightInput);
                                                                                                                            if (weightInput != null) {
                                                                                                                                id = R.id.resetButton;
                                                                                                                                Button resetButton = ViewBindings.findChildViewById(view, R.id.resetButton);
                                                                                                                                if (resetButton != null) {
                                                                                                                                    id = R.id.noteInput;
                                                                                                                                    EditText noteInput = ViewBindings.findChildViewById(view, R.id.noteInput);
                                                                                                                                    if (noteInput != null) {
                                                                                                                                        id = R.id.optionOneRadio;
                                                                                                                                        RadioButton optionOneRadio = ViewBindings.findChildViewById(view, R.id.optionOneRadio);
                                                                                                                                        if (optionOneRadio != null) {
                                                                                                                                            id = R.id.optionTwoRadio;
                                                                                                                                            RadioButton optionTwoRadio = ViewBindings.findChildViewById(view, R.id.optionTwoRadio);
                                                                                                                                            if (optionTwoRadio != null) {
                                                                                                                                                id = R.id.typeSpinner;
                                                                                                                                                Spinner typeSpinner = ViewBindings.findChildViewById(view, R.id.typeSpinner);
                                                                                                                                                if (typeSpinner != null) {
                                                                                                                                                    id = R.id.nextButton;
                                                                                                                                                    Button nextButton = ViewBindings.findChildViewById(view, R.id.nextButton);
                                                                                                                                                    if (nextButton != null) {
                                                                                                                                                        id = R.id.referenceInput;
                                                                                                                                                        EditText referenceInput = ViewBindings.findChildViewById(view, R.id.referenceInput);
                                                                                                                                                        if (referenceInput != null) {
                                                                                                                                                            id = R.id.scrollContainer;
                                                                                                                                                            ScrollView scrollContainer = ViewBindings.findChildViewById(view, R.id.scrollContainer);
                                                                                                                                                            if (scrollContainer != null) {
                                                                                                                                                                id = R.id.labelOne;
                                                                                                                                                                TextView labelOne = ViewBindings.findChildViewById(view, R.id.labelOne);
                                                                                                                                                                if (labelOne != null) {
                                                                                                                                                                    id = R.id.labelTwo;
                                                                                                                                                                    TextView labelTwo = ViewBindings.findChildViewById(view, R.id.labelTwo);
                                                                                                                                                                    if (labelTwo != null) {
                                                                                                                                                                        id = R.id.labelThree;
                                                                                                                                                                        TextView labelThree = ViewBindings.findChildViewById(view, R.id.labelThree);
                                                                                                                                                                        if (labelThree != null) {
                                                                                                                                                                            id = R.id.labelFour;
                                                                                                                                                                            TextView labelFour = ViewBindings.findChildViewById(view, R.id.labelFour);
                                                                                                                                                                            if (labelFour != null) {
                                                                                                                                                                                // Last of the forty-three lookups. Once it succeeds,
                                                                                                                                                                                // every local is non-null and the constructor call
                                                                                                                                                                                // below can run.
                                                                                                                                                                                id = R.id.labelFive;
                                                                                                                                                                                TextView labelFive = ViewBindings.findChildViewById(view, R.id.labelFive);
                                                                                                                                                                                if (labelFive != null) {
                                                                                                                                                                                    // Arguments follow the constructor's order, which
                                                                                                                                                                                    // here equals the lookup order. The root is cast to
                                                                                                                                                                                    // ConstraintLayout, so any other root class throws
                                                                                                                                                                                    // ClassCastException even after all lookups
                                                                                                                                                                                    // succeeded.
                                                                                                                                                                                    return new FormLayoutBinding((ConstraintLayout) view,
                                                                                                                                                                                            headerImage, avatarImage, cardLayout, contentLayout,
                                                                                                                                                                                            thumbnailImage, footerLayout, buttonRow, formContainer,
                                                                                                                                                                                            segmentedGroup, agreeCheckBox, nameInput, emailInput,
                                                                                                                                                                                            phoneInput, addressInput, cityInput, zipInput,
                                                                                                                                                                                            countrySpinner, stateSpinner, dateInput, timeInput,
                                                                                                                                                                                            submitButton, commentInput, cancelButton, saveButton,
                                                                                                                                                                                            titleInput, descriptionInput, priceInput, summaryLabel,
                                                                                                                                                                                            quantityInput, weightInput, resetButton, noteInput,
                                                                                                                                                                                            optionOneRadio, optionTwoRadio, typeSpinner, nextButton,
                                                                                                                                                                                            referenceInput, scrollContainer, labelOne, labelTwo,
                                                                                                                                                                                            labelThree, labelFour, labelFive);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked example: if avatarImage and labelFive are both absent, the second lookup fails
        // first and id still holds avatarImage. The message gives that resource's full
        // package:type/entry name, and labelFive is never searched.
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException is thrown deliberately to signal a missing view. bind never returns
        // null, so callers need no null check on its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
