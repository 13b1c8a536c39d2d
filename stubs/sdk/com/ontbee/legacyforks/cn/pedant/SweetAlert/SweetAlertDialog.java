// Stand-in for the SweetAlertDialog library fork (com.ontbee.legacyforks.cn.pedant.SweetAlert), which no
// registry serves: a small working dialog on Android's own classes with the members the app calls:
// a type (progress spinner, custom image...), title, content text, confirm/cancel buttons and their listeners.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final ImageView image;
    private final ProgressBar progress;
    private final TextView title;
    private final TextView content;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        // A plain platform spinner; the library draws its own progress wheel, which callers
        // restyle through getProgressHelper(), absent here.
        progress = new ProgressBar(context);
        title = new TextView(context);
        title.setTextSize(19);
        title.setGravity(Gravity.CENTER);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText("OK");
        // The library's button ids, which screens look up after show() to restyle the buttons.
        cancelButton.setId(com.valsaria.landlordstudio.R.id.cancel_button);
        confirmButton.setId(com.valsaria.landlordstudio.R.id.confirm_button);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(image);
        root.addView(progress);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(this); else dismiss();
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this); else dismiss();
        });
        changeAlertType(alertType);
    }

    /**
     * Only the custom-image and progress types change what is shown here; the error, success and
     * warning types draw no icon, while the library animates one for each.
     */
    public void changeAlertType(int alertType) {
        image.setVisibility(alertType == CUSTOM_IMAGE_TYPE ? View.VISIBLE : View.GONE);
        progress.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
    }

    public String getTitleText() {
        return title.getText().toString();
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        title.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        image.setImageResource(resourceId);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Closes at once, while the library first plays its closing animation.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
