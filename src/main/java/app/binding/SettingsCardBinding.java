/*
 * Wraps a card layout holding a close button, a SegmentedGroup of three radio buttons, an action
 * button and six check boxes, each paired with its own LinearLayout row. bind looks up every one
 * of these by id beneath the given root, in a fixed order. It builds the holder only if all of
 * them are found, and otherwise throws naming the first missing id. There is no inflate method
 * here, so callers must pass a view tree whose root is a CardView that already contains these ids.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.valsaria.landlordstudio.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Instances come only from bind, because the constructor is private. So each public child field of
 * a returned holder is non-null and typed as declared.
 */
public final class SettingsCardBinding {
  /**
   * Private and typed CardView because bind casts the root to that class.
   */
  private final CardView rootView;

  public final ImageButton closeButton;

  public final SegmentedGroup segmentedGroup;

  public final RadioButton radioFirst;

  public final RadioButton radioSecond;

  public final RadioButton radioThird;

  public final Button actionButton;

  public final CheckBox checkOne;

  public final LinearLayout checkOneLayout;

  public final CheckBox checkTwo;

  public final LinearLayout checkTwoLayout;

  public final CheckBox checkThree;

  public final LinearLayout checkThreeLayout;

  public final CheckBox checkFour;

  public final LinearLayout checkFourLayout;

  public final CheckBox checkFive;

  public final LinearLayout checkFiveLayout;

  public final CheckBox checkSix;

  public final LinearLayout checkSixLayout;

  /**
   * Stores the references without checks. bind has already checked each child. The parameter order
   * must match the argument list of the call in bind.
   */
  private SettingsCardBinding(@NonNull CardView rootView, @NonNull ImageButton closeButton,
      @NonNull SegmentedGroup segmentedGroup, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull RadioButton radioThird,
      @NonNull Button actionButton, @NonNull CheckBox checkOne,
      @NonNull LinearLayout checkOneLayout, @NonNull CheckBox checkTwo,
      @NonNull LinearLayout checkTwoLayout, @NonNull CheckBox checkThree,
      @NonNull LinearLayout checkThreeLayout, @NonNull CheckBox checkFour,
      @NonNull LinearLayout checkFourLayout, @NonNull CheckBox checkFive,
      @NonNull LinearLayout checkFiveLayout, @NonNull CheckBox checkSix,
      @NonNull LinearLayout checkSixLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.segmentedGroup = segmentedGroup;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.actionButton = actionButton;
    this.checkOne = checkOne;
    this.checkOneLayout = checkOneLayout;
    this.checkTwo = checkTwo;
    this.checkTwoLayout = checkTwoLayout;
    this.checkThree = checkThree;
    this.checkThreeLayout = checkThreeLayout;
    this.checkFour = checkFour;
    this.checkFourLayout = checkFourLayout;
    this.checkFive = checkFive;
    this.checkFiveLayout = checkFiveLayout;
    this.checkSix = checkSix;
    this.checkSixLayout = checkSixLayout;
  }

  /**
   * Uses the same scheme as the main screen binding. id always holds the id being looked up, a
   * null result breaks out of the labeled block, and the code after the block turns that id into
   * an error. A view of the wrong class under an id raises ClassCastException at its assignment
   * instead.
   */
  @NonNull
  public static SettingsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.segmentedGroup;
      SegmentedGroup segmentedGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedGroup == null) {
        break missingId;
      }

      // The radio buttons are searched from rootView, not from segmentedGroup. They are found
      // wherever they sit under the root, whether or not they are children of the group.
      id = R.id.radioFirst;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.radioSecond;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.radioThird;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.checkOne;
      CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      // Each check box and its row layout are separate required lookups. A row present without its
      // check box, or a check box without its row, fails binding.
      id = R.id.checkOneLayout;
      LinearLayout checkOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkOneLayout == null) {
        break missingId;
      }

      id = R.id.checkTwo;
      CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.checkTwoLayout;
      LinearLayout checkTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkTwoLayout == null) {
        break missingId;
      }

      id = R.id.checkThree;
      CheckBox checkThree = ViewBindings.findChildViewById(rootView, id);
      if (checkThree == null) {
        break missingId;
      }

      id = R.id.checkThreeLayout;
      LinearLayout checkThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkThreeLayout == null) {
        break missingId;
      }

      id = R.id.checkFour;
      CheckBox checkFour = ViewBindings.findChildViewById(rootView, id);
      if (checkFour == null) {
        break missingId;
      }

      id = R.id.checkFourLayout;
      LinearLayout checkFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkFourLayout == null) {
        break missingId;
      }

      id = R.id.checkFive;
      CheckBox checkFive = ViewBindings.findChildViewById(rootView, id);
      if (checkFive == null) {
        break missingId;
      }

      id = R.id.checkFiveLayout;
      LinearLayout checkFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkFiveLayout == null) {
        break missingId;
      }

      id = R.id.checkSix;
      CheckBox checkSix = ViewBindings.findChildViewById(rootView, id);
      if (checkSix == null) {
        break missingId;
      }

      id = R.id.checkSixLayout;
      LinearLayout checkSixLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkSixLayout == null) {
        break missingId;
      }

      // rootView is cast here, after all lookups succeed. A root that is not a CardView throws
      // ClassCastException instead of the missing-view error.
      return new SettingsCardBinding((CardView) rootView, closeButton, segmentedGroup, radioFirst,
          radioSecond, radioThird, actionButton, checkOne, checkOneLayout, checkTwo,
          checkTwoLayout, checkThree, checkThreeLayout, checkFour, checkFourLayout, checkFive,
          checkFiveLayout, checkSix, checkSixLayout);
    }
    // Reached only through a break. The failing id is converted to its package:type/entry resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
