package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.zenlavik.fakecall.prankcall.fakecallerid.R;

public class ActivitySplashScreenBindingImpl extends ActivitySplashScreenBinding {
    public ActivitySplashScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, root.findViewById(R.id.loadingLayout),
                root.findViewById(R.id.privacyPolicyText), root.findViewById(R.id.startButton));
    }
}
