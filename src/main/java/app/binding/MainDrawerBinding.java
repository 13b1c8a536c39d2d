/*
 * Builds a typed holder of direct references to the views of the main_drawer layout, so callers
 * need not look each one up by id. Either inflate path produces a root view and hands it to bind,
 * which resolves every required child with ViewBindings.findChildViewById and casts it to its
 * declared type. If any lookup returns null, bind stops at that view and throws, naming the id
 * that failed; otherwise it passes all the found views to the private constructor. The root itself
 * is cast to DrawerLayout and stored twice, as rootView and as drawerLayout. Once built, the
 * binding's fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;
import com.valsaria.landlordstudio.R;

/**
 * Immutable view holder: every field is final and set once in the private constructor, so a new
 * instance is needed for each inflated or bound view tree.
 */
public final class MainDrawerBinding {
  /**
   * Same object as drawerLayout; bind passes the cast root into both constructor slots, and
   * getRoot hands it back.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView black;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Bound to the view with id main_container, which does not carry the main_drawer_ prefix that
   * most ids here share.
   */
  @NonNull
  public final CoordinatorLayout mainContiner;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ListView listView1;

  @NonNull
  public final BottomNavigationView bottomNV;

  /**
   * A ComposeView found under the id main_toolbar_compose.
   */
  @NonNull
  public final ComposeView mainContinerSearch;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Not looked up like the other fields: bind casts the root view itself to DrawerLayout, so this
   * is always the same reference as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ListView listView2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ListView listView3;

  @NonNull
  public final TextView textView3;

  /**
   * Bound to the view with id navigation_fragment.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final RelativeLayout relativeLayout8;

  /**
   * An EditText found under the id search_properties_box_view.
   */
  @NonNull
  public final EditText testVideoName;

  @NonNull
  public final RelativeLayout relativeLayout9;

  @NonNull
  public final RelativeLayout relativeLayout10;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ListView listView4;

  /**
   * A material NavigationView found under the id nav_view.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ListView listView5;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  /**
   * A ComposeView found under the id sidebar_scroll_button.
   */
  @NonNull
  public final ComposeView thumbnailImage;

  @NonNull
  public final TextView textView19;

  /**
   * A ScrollView found under the id side_bar_scroll_view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final LinearLayout linearLayout8;

  /**
   * Last field in declaration order; it is also the last view bind looks up and the last
   * constructor argument.
   */
  @NonNull
  public final ListView listView6;

  /**
   * Only bind calls this, after every lookup has returned non-null. Many neighbouring parameters
   * share a type (runs of TextView, ImageView and RelativeLayout), so reordering them here without
   * matching the call in bind still compiles but silently binds the wrong views to fields.
   */
  private MainDrawerBinding(@NonNull DrawerLayout rootView, @NonNull ImageView black,
      @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull CoordinatorLayout mainContiner, @NonNull LinearLayout linearLayout1,
      @NonNull ListView listView1, @NonNull BottomNavigationView bottomNV,
      @NonNull ComposeView mainContinerSearch, @NonNull LinearLayout linearLayout2,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout linearLayout3,
      @NonNull ListView listView2, @NonNull LinearLayout linearLayout4,
      @NonNull ListView listView3, @NonNull TextView textView3,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView1,
      @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull TextView textView8, @NonNull ImageView imageView6,
      @NonNull TextView textView9, @NonNull TextView textView10,
      @NonNull ImageView imageView7, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
      @NonNull RelativeLayout relativeLayout6, @NonNull RelativeLayout relativeLayout7,
      @NonNull RelativeLayout relativeLayout8, @NonNull EditText testVideoName,
      @NonNull RelativeLayout relativeLayout9, @NonNull RelativeLayout relativeLayout10,
      @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull LinearLayout linearLayout5, @NonNull ListView listView4,
      @NonNull NavigationView navView, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull ListView listView5,
      @NonNull ImageView imageView8, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull ComposeView thumbnailImage,
      @NonNull TextView textView19, @NonNull ScrollView scrollView,
      @NonNull TextView textView20, @NonNull ImageView imageView9,
      @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull ImageView imageView10, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull LinearLayout linearLayout8,
      @NonNull ListView listView6) {
    // rootView and drawerLayout (set a few lines below) receive the same DrawerLayout instance
    // from bind.
    this.rootView = rootView;
    this.black = black;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.mainContiner = mainContiner;
    this.linearLayout1 = linearLayout1;
    this.listView1 = listView1;
    this.bottomNV = bottomNV;
    this.mainContinerSearch = mainContinerSearch;
    this.linearLayout2 = linearLayout2;
    this.drawerLayout = drawerLayout;
    this.linearLayout3 = linearLayout3;
    this.listView2 = listView2;
    this.linearLayout4 = linearLayout4;
    this.listView3 = listView3;
    this.textView3 = textView3;
    this.frameLayout = frameLayout;
    this.imageView1 = imageView1;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.textView8 = textView8;
    this.imageView6 = imageView6;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.imageView7 = imageView7;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.relativeLayout8 = relativeLayout8;
    this.testVideoName = testVideoName;
    this.relativeLayout9 = relativeLayout9;
    this.relativeLayout10 = relativeLayout10;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.linearLayout5 = linearLayout5;
    this.listView4 = listView4;
    this.navView = navView;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.listView5 = listView5;
    this.imageView8 = imageView8;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.thumbnailImage = thumbnailImage;
    this.textView19 = textView19;
    this.scrollView = scrollView;
    this.textView20 = textView20;
    this.imageView9 = imageView9;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.imageView10 = imageView10;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.linearLayout8 = linearLayout8;
    // The constructor does no checks of its own; it relies on bind having rejected null views.
    this.listView6 = listView6;
  }

  /**
   * Returns the root as a DrawerLayout rather than a plain View, because bind has already required
   * the root to be one.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflated tree is left detached, and LayoutInflater
   * ignores the root's layout_ attributes when it has no parent to build LayoutParams from.
   */
  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, even when the caller asks to attach, because with
    // true LayoutInflater returns the parent rather than the inflated root, and bind needs the
    // root itself. When attaching, the parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.main_drawer, parent, false);
    // A true attachToParent requires a non-null parent; the child is then added at the end of the
    // parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw NullPointerException from bind if the inflated layout lacks any required view.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a DrawerLayout, or the cast inside this method throws
   * ClassCastException. A child found under an expected id but of another type also throws
   * ClassCastException at its cast, not the missing-view error. The method never returns null.
   */
  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Labelled block used as a jump target: any break skips the return at the end of the block and
    // falls through to the error code after it, with id still holding the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so that when the lookup fails the variable
      // already names the view that was missing.
      id = R.id.main_drawer_black;
      // ViewBindings.findChildViewById searches the root's children and their descendants rather
      // than matching the root itself, and gives null when nothing matches.
      ImageView black = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Lookup order follows the constructor's parameter order, so the first missing view reported
      // is the earliest one in that sequence.
      id = R.id.main_container;
      CoordinatorLayout mainContiner = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContiner == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.main_drawer_list_view1;
      ListView listView1 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      // A material BottomNavigationView is required here; a null result takes the same break path
      // as every other lookup.
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNV = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNV == null) {
        break missingId;
      }

      id = R.id.main_toolbar_compose;
      ComposeView mainContinerSearch = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (mainContinerSearch == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // No null check is needed because the root was handed in; this cast is where a root of the
      // wrong type fails. Its position among the lookups is arbitrary, since it does not depend on
      // any of them.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_drawer_linear_layout3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.main_drawer_list_view2;
      ListView listView2 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.main_drawer_list_view3;
      ListView listView3 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView3 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The FrameLayout is found under navigation_fragment rather than a main_drawer_ id, so
      // renaming that id in the layout needs a matching change here.
      id = R.id.navigation_fragment;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view6;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view5;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view9;
      TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view10;
      TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view7;
      ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view11;
      TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // The ten RelativeLayout lookups run in numeric order; the search box lookup sits between
      // the eighth and the ninth.
      id = R.id.main_drawer_relative_layout1;
      RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout2;
      RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout3;
      RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout4;
      RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout5;
      RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout6;
      RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout7;
      RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout8;
      RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout8 == null) {
        break missingId;
      }

      // The field testVideoName is filled from the view with id search_properties_box_view and
      // must be an EditText.
      id = R.id.search_properties_box_view;
      EditText testVideoName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (testVideoName == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout9;
      RelativeLayout relativeLayout9 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout9 == null) {
        break missingId;
      }

      id = R.id.main_drawer_relative_layout10;
      RelativeLayout relativeLayout10 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout10 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view13;
      TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view14;
      TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view15;
      TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view16;
      TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.main_drawer_list_view4;
      ListView listView4 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView4 == null) {
        break missingId;
      }

      // The NavigationView is searched for like any other child; it must sit inside the
      // DrawerLayout root for the lookup to succeed.
      id = R.id.nav_view;
      NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout7;
      LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.main_drawer_list_view5;
      ListView listView5 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView5 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view8;
      ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view17;
      TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view18;
      TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // The ComposeView stored as thumbnailImage comes from the id sidebar_scroll_button.
      id = R.id.sidebar_scroll_button;
      ComposeView thumbnailImage = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view19;
      TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // The ScrollView is looked up by side_bar_scroll_view, spelled with an extra underscore
      // compared with sidebar_scroll_button above.
      id = R.id.side_bar_scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view20;
      TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.main_drawer_image_view9;
      ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view21;
      TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view22;
      TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // Each lookup here depends only on its own id, so a failure earlier in the sequence hides
      // any later missing views until the earlier one is fixed.
      id = R.id.main_drawer_image_view10;
      ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view23;
      TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.main_drawer_text_view24;
      TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.main_drawer_linear_layout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      // Last required lookup; getting past its check means every lookup in the block returned a
      // non-null view.
      id = R.id.main_drawer_list_view6;
      ListView listView6 = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView6 == null) {
        break missingId;
      }

      // drawerLayout is passed twice, as the root and as its own field, and the remaining
      // arguments must follow the constructor's parameter order exactly.
      return new MainDrawerBinding(drawerLayout, black, textView1, textView2, mainContiner,
          linearLayout1, listView1, bottomNV, mainContinerSearch, linearLayout2, drawerLayout,
          linearLayout3, listView2, linearLayout4, listView3, textView3, frameLayout, imageView1,
          textView4, textView5, imageView2, imageView3, textView6, textView7, imageView4,
          imageView5, textView8, imageView6, textView9, textView10, imageView7, textView11,
          textView12, relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4,
          relativeLayout5, relativeLayout6, relativeLayout7, relativeLayout8, testVideoName,
          relativeLayout9, relativeLayout10, textView13, textView14, textView15, textView16,
          linearLayout5, listView4, navView, linearLayout6, linearLayout7, listView5, imageView8,
          textView17, textView18, thumbnailImage, textView19, scrollView, textView20, imageView9,
          textView21, textView22, imageView10, textView23, textView24, linearLayout8, listView6);
    }
    // Reached only through a break. For example, if main_drawer_text_view2 is absent, the break
    // after that lookup leaves id set to it, getResourceName yields its full name in
    // package:id/entry form, and the message ends with that name. getResourceName itself throws
    // Resources.NotFoundException if id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers cannot tell it apart from
    // other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
