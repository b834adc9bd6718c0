/*
 * Stand-in for the button listener of a dialog library that no registry serves: a(dialog) is
 * called when its button is tapped.
 */
package c.b.a;

public interface e_2 {
    void a(c_2 dialog);
}
