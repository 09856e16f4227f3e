package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * dialog_loading_ad binds no view; the dialog shows its root.
 */
public class DialogLoadingAdBindingImpl extends ViewDataBinding {
    public DialogLoadingAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
