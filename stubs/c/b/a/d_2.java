/*
 * Stand-in for the builder of a dialog library that no registry serves, on a platform AlertDialog:
 * f(title), e(message), b(cancelable), d(text, listener) and c(text, listener) for its two buttons,
 * a() builds the dialog.
 */
package c.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class d_2 {
    private final AlertDialog.Builder builder;
    private final c_2 dialog = new c_2();

    public d_2(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public d_2 f(String title) {
        builder.setTitle(title);
        return this;
    }

    public d_2 e(String message) {
        builder.setMessage(message);
        return this;
    }

    public d_2 b(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public d_2 d(String text, e_2 listener) {
        builder.setPositiveButton(text, tellOnClick(listener));
        return this;
    }

    public d_2 c(String text, e_2 listener) {
        builder.setNegativeButton(text, tellOnClick(listener));
        return this;
    }

    public c_2 a() {
        dialog.alertDialog = builder.create();
        return dialog;
    }

    private DialogInterface.OnClickListener tellOnClick(final e_2 listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.a(dialog);
            }
        };
    }
}
