/*
 * Stand-in for the dialog of a dialog library that no registry serves: n() shows it.
 */
package c.b.a;

import android.app.AlertDialog;

public class c_2 {
    AlertDialog alertDialog;

    public void n() {
        alertDialog.show();
    }
}
