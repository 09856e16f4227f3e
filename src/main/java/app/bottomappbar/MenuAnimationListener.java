/*
 * Finishes a BottomAppBar menu animation. When the animation ends and was not cancelled, it first
 * applies any nonzero h0_3 value through getMenu().clear() and n. It then sets the menu view's
 * translation through MenuTranslationRunnable.
 */
package app.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class MenuAnimationListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int endAlignment;
    public final boolean animateMenu;

    public MenuAnimationListener(BottomAppBar bar, ActionMenuView view, int alignment, boolean animate) {
        bottomAppBar = bar;
        menuView = view;
        endAlignment = alignment;
        animateMenu = animate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Nothing here sets this back to false, so once one cancel has arrived every later end
        // callback on this instance does nothing.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // A queued menu resource replaces the current menu before the menu view is moved.
            final int pendingMenuRes = bottomAppBar.h0_3;
            boolean hasPendingMenu = pendingMenuRes != 0;
            if (pendingMenuRes != 0) {
                // Cleared before the menu is rebuilt, so a later end callback does not apply the
                // same value again.
                bottomAppBar.h0_3 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.n(pendingMenuRes);
            }

            MenuTranslationRunnable menuTranslationRunnable = new MenuTranslationRunnable(bottomAppBar, menuView, endAlignment, animateMenu);
            // After a menu change the translation is posted to the menu view's queue rather than
            // run now, so it is worked out after the current callback returns. With no change it
            // is applied at once.
            if (hasPendingMenu) {
                menuView.post(menuTranslationRunnable);
            } else {
                menuTranslationRunnable.run();
            }
        }
    }
}
