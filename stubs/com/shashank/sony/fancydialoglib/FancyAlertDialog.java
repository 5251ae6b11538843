// Stand-in for the fancy alert dialog library, which is not served here: a platform AlertDialog
// with the title, icon, texts, colours and listeners that the Builder is given.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class FancyAlertDialog {
    public static class Builder {
        private final Activity activity;
        private String title, positiveText, negativeText;
        private int backgroundColor, positiveColor, negativeColor, icon;
        private Icon iconVisibility = Icon.Gone;
        private boolean cancellable = true;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeColor = color;
            return this;
        }

        /** The platform dialog shows with its own animation. */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Makes and shows the dialog; a button click calls its listener, then dismisses it. */
        public FancyAlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setCancelable(cancellable)
                    .setPositiveButton(positiveText, click(positiveListener))
                    .setNegativeButton(negativeText, click(negativeListener));
            if (iconVisibility == Icon.Visible) {
                builder.setIcon(icon);
            }
            AlertDialog dialog = builder.show();
            dialog.getWindow().getDecorView().setBackgroundColor(backgroundColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(positiveColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeColor);
            return new FancyAlertDialog();
        }

        private static DialogInterface.OnClickListener click(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }
    }
}
