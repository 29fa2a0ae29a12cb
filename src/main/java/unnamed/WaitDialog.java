/*
 * A Dialog whose content is one inflated layout. Builder records the layout and the cancelable
 * flag, and create inflates the layout, keeps the view in contentView so callers can find views
 * inside it, and applies the flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog showing one layout, built with WaitDialog.Builder.
 */
public class WaitDialog extends Dialog {
    View contentView;

    WaitDialog(Context context) {
        super(context);
    }

    public View getContentView() {
        return contentView;
    }

    public static class Builder {
        Context context;
        int layout;
        boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layout, boolean cancelable) {
            this.layout = layout;
            this.cancelable = cancelable;
            return this;
        }

        public WaitDialog create() {
            WaitDialog dialog = new WaitDialog(context);
            // The layout is inflated with a null parent, so its root's layout params are not
            // applied.
            dialog.contentView = LayoutInflater.from(context).inflate(layout, null);
            dialog.setContentView(dialog.contentView);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
