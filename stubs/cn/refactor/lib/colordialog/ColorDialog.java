/*
 * Replacement of the ColorDialog library, which no registry here serves, written from the app's
 * calls: a dialog with a title band in a given colour, an optional image and text, and two buttons.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorDialog extends Dialog {
    private final TextView titleView;
    private final ImageView imageView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    /**
     * This stub shows and dismisses without the library's enter and exit animations, and builds
     * plain views with platform ids in place of the library's own layout.
     */
    public ColorDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = addView(root, new TextView(context), android.R.id.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        imageView = addView(root, new ImageView(context), android.R.id.icon);
        imageView.setVisibility(View.GONE);
        messageView = addView(root, new TextView(context), android.R.id.message);
        messageView.setVisibility(View.GONE);
        LinearLayout buttons = addView(root, new LinearLayout(context), View.NO_ID);
        positiveButton = addView(buttons, new Button(context), android.R.id.button1);
        negativeButton = addView(buttons, new Button(context), android.R.id.button2);
        setContentView(root);
    }

    private static <T extends View> T addView(LinearLayout parent, T view, int id) {
        view.setId(id);
        view.setPadding(32, 24, 32, 24);
        parent.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setColor(String color) {
        titleView.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setContentText(CharSequence text) {
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ColorDialog.this);
            }
        });
        return this;
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }
}
