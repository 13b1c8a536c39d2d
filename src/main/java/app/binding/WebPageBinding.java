/*
 * Binds the web_page layout into a small holder of typed references. Both inflate overloads end in
 * bind, which looks up iconImage and then webView below the LinearLayout root. It either builds
 * the binding or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valsaria.landlordstudio.R;

/**
 * Lớp binding cho layout web_page (một icon và một WebView).
 */
public final class WebPageBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final WebView webView;

    private WebPageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout's own root. An attachToParent of true
        // with a null parent throws from addView.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding bind(@NonNull View view) {
        // If both views are missing, id still holds iconImage at the throw, because the webView
        // lookup never runs.
        int id = R.id.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(view, R.id.iconImage);
        if (iconImage != null) {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(view, R.id.webView);
            if (webView != null) {
                // The root is cast to LinearLayout, so binding a tree with another root class
                // throws ClassCastException.
                return new WebPageBinding((LinearLayout) view, iconImage, webView);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
