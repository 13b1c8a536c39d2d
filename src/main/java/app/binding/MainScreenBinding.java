/*
 * Wraps the activity_main layout in one holder whose public final fields give typed access to its
 * child views. inflate builds the view tree from the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only after every lookup has succeeded. If any lookup comes back empty, bind
 * throws a NullPointerException naming that id's resource, so a caller never gets a partly filled
 * holder. The holder keeps only view references and no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valsaria.landlordstudio.R;

/**
 * The constructor is private and is called only from bind, after each child argument has been
 * checked for null. So on any instance you get back, every child field refers to a real view
 * inside the tree under getRoot(). Fields are final, so a holder always points at the tree it was
 * bound to. Binding again means a new instance.
 */
public final class MainScreenBinding {
  /**
   * Kept private and exposed through getRoot(). It is typed FrameLayout because bind casts the
   * root view to that class before construction.
   */
  private final FrameLayout rootView;

  public final TextView titleText;

  public final LinearLayout mainLayout;

  /**
   * Typed MaterialButton rather than plain Button. Callers can use MaterialButton methods on it
   * without a cast, and bind rejects a view with this id that is not a MaterialButton.
   */
  public final MaterialButton primaryButton;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final Button sixthButton;

  public final Button seventhButton;

  public final Button eighthButton;

  public final Button ninthButton;

  public final Button tenthButton;

  /**
   * Like primaryButton, this one is held as a MaterialButton. The other numbered buttons are typed
   * as plain Button.
   */
  public final MaterialButton secondaryButton;

  public final Button eleventhButton;

  public final Button twelfthButton;

  public final Button thirteenthButton;

  public final Button fourteenthButton;

  public final Button fifteenthButton;

  /**
   * ComposeView hosts Jetpack Compose UI inside this view tree. It draws nothing until content is
   * set on it. That also holds for composeOrgPayments and composeLeaseInfo below.
   */
  public final ComposeView composeExpenses;

  public final ComposeView composeOrgPayments;

  public final ComposeView composeLeaseInfo;

  public final TextView labelText;

  public final TextView subtitleText;

  public final TextView captionText;

  public final TextView footerText;

  public final LinearLayout sectionLayout;

  /**
   * A ListView shows rows only once an adapter has been set on it. The holder gives access to the
   * view and sets nothing on it.
   */
  public final ListView itemList;

  public final ScrollView scrollContainer;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  public final LinearLayout rowLayout;

  public final LinearLayout footerLayout;

  public final RelativeLayout overlayLayout;

  public final LinearLayout leftLayout;

  public final LinearLayout centerLayout;

  public final LinearLayout rightLayout;

  public final LinearLayout bottomLayout;

  public final TextView statusText;

  public final TextView timeText;

  public final TextView dateText;

  public final TextView countText;

  public final TextView extraText;

  public final LinearLayout headerLayout;

  public final LinearLayout toolbarLayout;

  public final LinearLayout tabLayout;

  public final LinearLayout chipLayout;

  public final LinearLayout filterLayout;

  public final HorizontalScrollView tabScroll;

  public final HorizontalScrollView chipScroll;

  public final LinearLayout actionLayout;

  public final LinearLayout bodyLayout;

  public final LinearLayout footerBarLayout;

  public final LinearLayout buttonBarLayout;

  public final HorizontalScrollView filterScroll;

  public final TextView hintText;

  public final TextView errorText;

  public final HorizontalScrollView bannerScroll;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup in bind. Only View
   * methods are available on it without a cast.
   */
  public final View dividerView;

  public final LinearLayout bottomBarLayout;

  /**
   * Stores each reference exactly as given, with no checks of its own. bind has already
   * null-checked every child. The parameter order must match the argument list of the call in
   * bind. To add a view, you need a new field, a parameter, an assignment here, a lookup in bind
   * and an argument in that call, all in matching positions.
   */
  private MainScreenBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout mainLayout, @NonNull MaterialButton primaryButton,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull Button thirdButton,
      @NonNull Button fourthButton, @NonNull Button fifthButton, @NonNull Button sixthButton,
      @NonNull Button seventhButton, @NonNull Button eighthButton, @NonNull Button ninthButton,
      @NonNull Button tenthButton, @NonNull MaterialButton secondaryButton,
      @NonNull Button eleventhButton, @NonNull Button twelfthButton,
      @NonNull Button thirteenthButton, @NonNull Button fourteenthButton,
      @NonNull Button fifteenthButton, @NonNull ComposeView composeExpenses,
      @NonNull ComposeView composeOrgPayments, @NonNull ComposeView composeLeaseInfo,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull LinearLayout sectionLayout, @NonNull ListView itemList,
      @NonNull ScrollView scrollContainer, @NonNull ImageView iconImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout rowLayout,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout overlayLayout,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout centerLayout,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout bottomLayout,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView dateText,
      @NonNull TextView countText, @NonNull TextView extraText, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout toolbarLayout, @NonNull LinearLayout tabLayout,
      @NonNull LinearLayout chipLayout, @NonNull LinearLayout filterLayout,
      @NonNull HorizontalScrollView tabScroll, @NonNull HorizontalScrollView chipScroll,
      @NonNull LinearLayout actionLayout, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout footerBarLayout, @NonNull LinearLayout buttonBarLayout,
      @NonNull HorizontalScrollView filterScroll, @NonNull TextView hintText,
      @NonNull TextView errorText, @NonNull HorizontalScrollView bannerScroll,
      @NonNull View dividerView, @NonNull LinearLayout bottomBarLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.mainLayout = mainLayout;
    this.primaryButton = primaryButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.secondaryButton = secondaryButton;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirteenthButton = thirteenthButton;
    this.fourteenthButton = fourteenthButton;
    this.fifteenthButton = fifteenthButton;
    this.composeExpenses = composeExpenses;
    this.composeOrgPayments = composeOrgPayments;
    this.composeLeaseInfo = composeLeaseInfo;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
    this.sectionLayout = sectionLayout;
    this.itemList = itemList;
    this.scrollContainer = scrollContainer;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.rowLayout = rowLayout;
    this.footerLayout = footerLayout;
    this.overlayLayout = overlayLayout;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.statusText = statusText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.countText = countText;
    this.extraText = extraText;
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.tabLayout = tabLayout;
    this.chipLayout = chipLayout;
    this.filterLayout = filterLayout;
    this.tabScroll = tabScroll;
    this.chipScroll = chipScroll;
    this.actionLayout = actionLayout;
    this.bodyLayout = bodyLayout;
    this.footerBarLayout = footerBarLayout;
    this.buttonBarLayout = buttonBarLayout;
    this.filterScroll = filterScroll;
    this.hintText = hintText;
    this.errorText = errorText;
    this.bannerScroll = bannerScroll;
    this.dividerView = dividerView;
    this.bottomBarLayout = bottomBarLayout;
  }

  /**
   * Returns the top view of the bound tree, the same object bind received. Every public field
   * refers to a view beneath it, so this is the view a caller attaches or displays.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_main and binds it in one step. When attachToParent is true, parent must be
   * non-null, because it is used directly in addView. When attachToParent is false, parent may be
   * null. In that case the inflated root gets no layout parameters from a parent.
   */
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose. With true, inflate would return parent instead
    // of the layout's own root, and bind needs that root to cast it to FrameLayout. A non-null
    // parent is still passed so the root gets layout parameters that fit that parent type.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, gives the same placement as inflating with attachToRoot
      // true, while still keeping a reference to the layout root.
      parent.addView(root);
    }
    // Any failure in bind happens after the addView above. So when attachToParent is true and a
    // view is missing, the tree has already been added to parent by the time the exception is
    // thrown.
    return bind(root);
  }

  /**
   * Builds a holder from an existing view tree. Each required id is searched for beneath rootView
   * with ViewBindings.findChildViewById, one after another. The first null result leaves the
   * labeled block, and id still holds the id that failed. For example, if titleText is found but
   * mainLayout is not, id equals R.id.mainLayout at the break, and the exception message names
   * that resource. Lookups after the failing one are not attempted.
   */
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it keeps the last attempted id after a break. Each
    // step must assign id before its lookup, or the error message would name the wrong view.
    int id;
    // Labeled block used as a jump target. Every break lands on the error path after the block,
    // and the only normal exit is the return inside it.
    missingId: {
      id = R.id.titleText;
      // findChildViewById is generic, so assigning its result to a TextView casts it. If a view
      // with this id exists but is not a TextView, a ClassCastException is raised here rather than
      // the null path being taken. The same holds for every typed lookup below.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifthButton;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixthButton;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.seventhButton;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.eighthButton;
      Button eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = R.id.ninthButton;
      Button ninthButton = ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      id = R.id.tenthButton;
      Button tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.eleventhButton;
      Button eleventhButton = ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      id = R.id.twelfthButton;
      Button twelfthButton = ViewBindings.findChildViewById(rootView, id);
      if (twelfthButton == null) {
        break missingId;
      }

      id = R.id.thirteenthButton;
      Button thirteenthButton = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthButton == null) {
        break missingId;
      }

      id = R.id.fourteenthButton;
      Button fourteenthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthButton == null) {
        break missingId;
      }

      id = R.id.fifteenthButton;
      Button fifteenthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthButton == null) {
        break missingId;
      }

      // All three ComposeView fields are required. A layout variant without any one of them fails
      // at that step, even if nothing else would use it.
      id = R.id.composeExpenses;
      ComposeView composeExpenses = ViewBindings.findChildViewById(rootView, id);
      if (composeExpenses == null) {
        break missingId;
      }

      id = R.id.composeOrgPayments;
      ComposeView composeOrgPayments = ViewBindings.findChildViewById(rootView, id);
      if (composeOrgPayments == null) {
        break missingId;
      }

      id = R.id.composeLeaseInfo;
      ComposeView composeLeaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (composeLeaseInfo == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      // The list and the scroll container are looked up by id like any other child. A nested
      // ListView found here is returned no matter how deep it sits under rootView.
      id = R.id.itemList;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.chipLayout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.tabScroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footerBarLayout;
      LinearLayout footerBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerBarLayout == null) {
        break missingId;
      }

      id = R.id.buttonBarLayout;
      LinearLayout buttonBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarLayout == null) {
        break missingId;
      }

      id = R.id.filterScroll;
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.bannerScroll;
      HorizontalScrollView bannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (bannerScroll == null) {
        break missingId;
      }

      // Because the local is typed View, this lookup fails only when no view with this id exists.
      // A view of the wrong class cannot cause a ClassCastException here.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every id in the sequence resolved to a view
      // of the expected class.
      id = R.id.bottomBarLayout;
      LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      // rootView itself is never searched or null-checked. It is cast to FrameLayout only here,
      // after all child lookups have succeeded. If it is another class, a ClassCastException is
      // thrown.
      return new MainScreenBinding((FrameLayout) rootView, titleText, mainLayout, primaryButton,
          firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton,
          seventhButton, eighthButton, ninthButton, tenthButton, secondaryButton, eleventhButton,
          twelfthButton, thirteenthButton, fourteenthButton, fifteenthButton, composeExpenses,
          composeOrgPayments, composeLeaseInfo, labelText, subtitleText, captionText, footerText,
          sectionLayout, itemList, scrollContainer, iconImage, badgeImage, rowLayout, footerLayout,
          overlayLayout, leftLayout, centerLayout, rightLayout, bottomLayout, statusText, timeText,
          dateText, countText, extraText, headerLayout, toolbarLayout, tabLayout, chipLayout,
          filterLayout, tabScroll, chipScroll, actionLayout, bodyLayout, footerBarLayout,
          buttonBarLayout, filterScroll, hintText, errorText, bannerScroll, dividerView,
          bottomBarLayout);
    }
    // Reached only by a break. getResourceName turns the failing numeric id into its full resource
    // name in package:type/entry form, so the message identifies the view in readable terms.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing stops a caller from ever holding a holder with a null field. The exception type is
    // NullPointerException, not a resource exception, so callers catching failures must expect
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
