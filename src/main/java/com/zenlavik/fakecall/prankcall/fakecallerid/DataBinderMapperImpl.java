/*
 * Maps layout resource ids to binding classes for two layouts, the splash screen and the
 * loading-ad dialog. The static table turns an R.layout id into a local constant. getDataBinder
 * switches on that constant and builds the binding only after the view's tag matches that layout's
 * root tag; layouts missing from the table give null. collectDependencies adds the base adapters
 * library's mapper, so that its layouts can be resolved as well.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.DialogLoadingAdBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 1;

    private static final int LAYOUT_DIALOGLOADINGAD = 2;

    /**
     * Sized for the two entries added in the static block below.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
        layoutIds.put(R.layout.dialog_loading_ad, LAYOUT_DIALOGLOADINGAD);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and both local constants are above 0, so
        // an unknown layout id falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYSPLASHSCREEN: {
                    // Only this exact tag is accepted; any other tag throws
                    // IllegalArgumentException instead of returning null.
                    if ("layout/activity_splash_screen_0".equals(tag)) {
                        return new databinding.ActivitySplashScreenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOADINGAD: {
                    if ("layout/dialog_loading_ad_0".equals(tag)) {
                        return new DialogLoadingAdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading_ad is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before the lookup. For a known layout only the first
        // view's tag is checked, and the method returns null in both cases.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
