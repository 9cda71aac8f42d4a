/*
 * Replacement for the DroidDialog library, which no registry serves: a plain dialog with an icon,
 * a title, a text and two buttons.
 */
package com.droidbyme.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DroidDialog extends Dialog {

    public interface onPositiveListener {
        void onPositive(Dialog droidDialog);
    }

    public interface onNegativeListener {
        void onNegative(Dialog droidDialog);
    }

    private DroidDialog(final Builder b) {
        super(b.context);
        LinearLayout header = new LinearLayout(b.context);
        header.setBackgroundColor(b.headerColor);
        ImageView icon = new ImageView(b.context);
        icon.setImageResource(b.icon);
        header.addView(icon);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        title.setTextColor(b.headerTextColor);
        header.addView(title);

        TextView content = new TextView(b.context);
        content.setText(b.content);

        Button positive = button(b, b.positiveText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.positiveListener.onPositive(DroidDialog.this);
            }
        });
        Button negative = button(b, b.negativeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.negativeListener.onNegative(DroidDialog.this);
            }
        });
        LinearLayout buttons = new LinearLayout(b.context);
        buttons.addView(negative);
        buttons.addView(positive);

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.cancelableTouchOutside);
    }

    private static Button button(Builder b, String text, View.OnClickListener onClick) {
        Button button = new Button(b.context);
        button.setText(text);
        button.setTextColor(b.buttonColor);
        button.setOnClickListener(onClick);
        return button;
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String title, content, positiveText, negativeText;
        private boolean cancelable, cancelableTouchOutside;
        private onPositiveListener positiveListener;
        private onNegativeListener negativeListener;
        private int headerColor, headerTextColor, buttonColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable, boolean cancelableTouchOutside) {
            this.cancelable = cancelable;
            this.cancelableTouchOutside = cancelableTouchOutside;
            return this;
        }

        public Builder positiveButton(String text, onPositiveListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder negativeButton(String text, onNegativeListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** The dialog shows no animation. */
        public Builder animation(int animation) {
            return this;
        }

        /** Header background, header text and button text colours. */
        public Builder color(int headerColor, int headerTextColor, int buttonColor) {
            this.headerColor = headerColor;
            this.headerTextColor = headerTextColor;
            this.buttonColor = buttonColor;
            return this;
        }

        public DroidDialog show() {
            DroidDialog dialog = new DroidDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
