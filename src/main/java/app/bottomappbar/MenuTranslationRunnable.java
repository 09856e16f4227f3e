/*
 * Sets a menu view's horizontal translation to the value BottomAppBar.A returns for that view,
 * alignment and animate flag; MenuAnimationListener either runs it directly or posts it to the
 * view.
 */
package app.bottomappbar;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuTranslationRunnable implements Runnable {
    public final ActionMenuView menuView;
    public final int alignment;
    public final boolean animate;
    public final BottomAppBar bottomAppBar;

    public MenuTranslationRunnable(BottomAppBar bar, ActionMenuView view, int alignment, boolean animate) {
        bottomAppBar = bar;
        menuView = view;
        this.alignment = alignment;
        this.animate = animate;
    }

    @Override
    public void run() {
        menuView.setTranslationX(bottomAppBar.A(menuView, alignment, animate));
    }
}
