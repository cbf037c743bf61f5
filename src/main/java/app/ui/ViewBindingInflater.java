/*
 * Inflates generated view binding classes by reflection, given only their Class, with layouts
 * styled by a theme resource or Theme wrapped around the source context. The context overload
 * calls the static inflate(LayoutInflater). The ViewGroup overloads all funnel into
 * inflateInternal, which calls inflate(LayoutInflater, ViewGroup, boolean) and attaches the root
 * itself when asked.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.Logger;

@SuppressWarnings("unchecked")
public abstract class ViewBindingInflater {
    /**
     * Uses the one-argument generated inflate, so no parent is involved; lookup or invocation
     * failures are logged and rethrown as RuntimeException.
     */
    public static <T extends ViewBinding> T inflate(Context context, Class bindingType, int themeRes) {
        LayoutInflater inflater =
                LayoutInflater.from(new ContextThemeWrapper(context, themeRes));

        try {
            Method method =
                    bindingType.getMethod("inflate", LayoutInflater.class);
            // The receiver passed to invoke is ignored, because the generated inflate method is
            // static.
            return (T) method.invoke(bindingType, inflater);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.exception(e);
            throw new RuntimeException(e);
        }
    }

    public static <T extends ViewBinding> T inflate(ViewGroup parent, Class bindingType, int themeRes) {
        // Defaults to not attaching, so the caller must add the root view if it should appear.
        return inflate(parent, bindingType, themeRes, false, null);
    }

    public static <T extends ViewBinding> T inflate(ViewGroup parent, Class bindingType, int themeRes, boolean attachToParent, ViewGroup.LayoutParams params) {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), themeRes));
        return inflateInternal(parent, bindingType, inflater, attachToParent, params);
    }

    public static <T extends ViewBinding> T inflate(ViewGroup parent, Class bindingType, Resources.Theme theme) {
        return inflate(parent, bindingType, theme, false, null);
    }

    public static <T extends ViewBinding> T inflate(ViewGroup parent, Class bindingType, Resources.Theme theme, boolean attachToParent, ViewGroup.LayoutParams params) {
        LayoutInflater inflater =
                LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), theme));
        return inflateInternal(parent, bindingType, inflater, attachToParent, params);
    }

    public static <T extends ViewBinding> T inflateInternal(ViewGroup parent, Class bindingType, LayoutInflater inflater, boolean attachToParent, ViewGroup.LayoutParams params) {
        try {
            Method method =
                    bindingType.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The generated method is always called with attachToParent false, and parent still
            // supplies layout parameters during inflation; attaching afterwards is what lets
            // explicit LayoutParams be applied.
            T viewBinding =
                    (T) method.invoke(bindingType, inflater, parent, false);

            if (viewBinding != null && attachToParent) {
                // Without params, addView keeps the layout parameters the root got from inflating
                // against parent.
                if (params != null) {
                    parent.addView(viewBinding.getRoot(), params);
                } else {
                    parent.addView(viewBinding.getRoot());
                }
            }

            return viewBinding;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.exception(e);
            throw new RuntimeException(e);
        }
    }
}
