package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_splash_screen that SplashActivity uses.
 */
public abstract class ActivitySplashScreenBinding extends ViewDataBinding {
    public final View loadingLayout;
    public final TextView privacyPolicyText;
    public final Button startButton;

    protected ActivitySplashScreenBinding(DataBindingComponent bindingComponent, View root,
                                          View loadingLayout, TextView privacyPolicyText, Button startButton) {
        super(bindingComponent, root);
        this.loadingLayout = loadingLayout;
        this.privacyPolicyText = privacyPolicyText;
        this.startButton = startButton;
    }
}
