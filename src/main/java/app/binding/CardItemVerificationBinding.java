/*
 * Wraps the card_item_verification layout: its ConstraintLayout root and nine required child
 * views, among them a CardView and a Material Chip, become final fields. Both inflate overloads
 * end in the three-argument one, which inflates the layout and passes the root to bind. bind
 * resolves the children one after another through nested null checks. It either returns a complete
 * binding or throws, naming the first missing id. No state exists beyond the stored references.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valsaria.landlordstudio.R;

import com.google.android.material.chip.Chip;

/**
 * Lớp binding cho layout card_item_verification.
 */
public final class CardItemVerificationBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final Chip tagChip;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final Button moreButton;

    @NonNull
    public final LinearLayout bottomRow;

    /**
     * The nine child references arrive positionally, and several share a type (two Buttons, two
     * TextViews, two LinearLayouts). Swapping same-typed arguments at the call in bind compiles
     * but crosses the fields.
     */
    private CardItemVerificationBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull LinearLayout infoRow, @NonNull Chip tagChip, @NonNull CardView cardView,
            @NonNull Button moreButton, @NonNull LinearLayout bottomRow) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoRow = infoRow;
        this.tagChip = tagChip;
        this.cardView = cardView;
        this.moreButton = moreButton;
        this.bottomRow = bottomRow;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardItemVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached form: with a null parent there is nothing to derive the root's layout
        // parameters from, and nothing is attached, so the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so bind receives the inflated root itself. An
        // attachToParent of true with a null parent fails in addView with a NullPointerException.
        View root = inflater.inflate(R.layout.card_item_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemVerificationBinding bind(@NonNull View view) {
        // id starts at the first lookup's id and is reassigned before each following lookup, so
        // after any null it names the view that failed.
        int id = R.id.iconImage;
        // ViewBindings.findChildViewById searches the views below the given root, not the root
        // itself. Its generic return type is inferred from the variable, so a view of another
        // class fails with ClassCastException at the assignment, not at the null check.
        ImageView iconImage = ViewBindings.findChildViewById(view, R.id.iconImage);
        // Each if wraps the next lookup, so the search stops at the first null and later ids are
        // never checked. The nesting depth equals the number of required views, nine.
        if (iconImage != null) {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(view, R.id.actionButton);
            if (actionButton != null) {
                id = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText);
                if (titleText != null) {
                    id = R.id.subtitleText;
                    TextView subtitleText = ViewBindings.findChildViewById(view, R.id.subtitleText);
                    if (subtitleText != null) {
                        id = R.id.infoRow;
                        LinearLayout infoRow = ViewBindings.findChildViewById(view, R.id.infoRow);
                        if (infoRow != null) {
                            id = R.id.tagChip;
                            Chip tagChip = ViewBindings.findChildViewById(view, R.id.tagChip);
                            if (tagChip != null) {
                                id = R.id.cardView;
                                CardView cardView = ViewBindings.findChildViewById(view, R.id.cardView);
                                if (cardView != null) {
                                    id = R.id.moreButton;
                                    Button moreButton = ViewBindings.findChildViewById(view, R.id.moreButton);
                                    if (moreButton != null) {
                                        id = R.id.bottomRow;
                                        LinearLayout bottomRow = ViewBindings.findChildViewById(view, R.id.bottomRow);
                                        if (bottomRow != null) {
                                            // Reached only when all nine lookups succeed. Casting
                                            // the root to ConstraintLayout throws
                                            // ClassCastException for any other root class.
                                            return new CardItemVerificationBinding((ConstraintLayout) view, iconImage, actionButton,
                                                    titleText, subtitleText, infoRow, tagChip, cardView,
                                                    moreButton, bottomRow);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a tree lacking both tagChip and bottomRow fails first at tagChip, the sixth
        // lookup. id therefore holds tagChip, and the message gives that resource's full name,
        // never bottomRow's.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
