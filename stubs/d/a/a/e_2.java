/*
 * Stand-in for a toast library that no registry serves: b() makes a success toast, its text led by
 * a check mark when withIcon is set. The caller shows it.
 */
package d.a.a;

import android.content.Context;
import android.widget.Toast;

public class e_2 {
    public static Toast b(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, withIcon ? "✔ " + text : text, duration);
    }
}
