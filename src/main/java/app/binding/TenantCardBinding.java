/*
 * Gives typed references to the views of one tenant card so callers can fill them and attach
 * listeners without looking them up again. inflate creates the layout, optionally adds it to the
 * parent, and passes the root to the private constructor. The constructor resolves every child by
 * id once. getRoot returns that LinearLayout for placing the card in a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.chip.Chip;
import com.valsaria.landlordstudio.R;

/** View binding of tenant_card.xml: one tenant's card with its edit, email and contact buttons and portal status chip. */
public final class TenantCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView tenantNameText;

  @NonNull
  public final TextView secondaryNameText;

  @NonNull
  public final Chip statusChip;

  @NonNull
  public final Button editButton;

  @NonNull
  public final LinearLayout commsButtons;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button contactButton;

  /**
   * Every lookup searches this root, so each id must belong to a view inside the inflated card
   * layout.
   */
  private TenantCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.avatarImage = rootView.findViewById(R.id.avatar_image);
    this.tenantNameText = rootView.findViewById(R.id.tenant_name_text);
    this.secondaryNameText = rootView.findViewById(R.id.secondary_name_text);
    this.statusChip = rootView.findViewById(R.id.status_chip);
    this.editButton = rootView.findViewById(R.id.edit_button);
    this.commsButtons = rootView.findViewById(R.id.comms_buttons);
    this.emailButton = rootView.findViewById(R.id.email_button);
    this.contactButton = rootView.findViewById(R.id.contact_button);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the call returns the card root
    // rather than the parent. When attachToParent is true, parent has to be non-null for addView.
    // The cast needs the layout's top view to be a LinearLayout.
    View root = inflater.inflate(R.layout.tenant_card, parent, false);
    if (attachToParent) parent.addView(root);
    return new TenantCardBinding((LinearLayout) root);
  }
}
