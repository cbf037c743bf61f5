/*
 * Binds the delivery container layout, whose FrameLayout root also serves as the fragment
 * container, together with its progress view. The inflate overloads hand the inflated root to
 * bind. bind requires only the progress view to be found by id; if it is missing, bind throws a
 * NullPointerException naming that id.
 */
package dk.zalroza.rema1000.databinding;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.zalroza.rema1000.widget.ProgressView;

public final class FragmentDeliveryContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressView containerProgressView;

    /**
     * This is the same object as rootView, so this field and getRoot refer to one FrameLayout.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentDeliveryContainerBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressView containerProgressView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.containerProgressView = containerProgressView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeliveryContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the parent only supplies layout params. Attachment, if
        // requested, follows and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.fragment_delivery_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeliveryContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup in bind, so the error path below can only ever report
            // container_progress_view.
            id = ResourceIds.container_progress_view;
            ProgressView containerProgressView = ViewBindings.findChildViewById(rootView, id);
            if (containerProgressView == null) {
                break missingId;
            }

            // The root layout itself serves as the fragment container
            FrameLayout fragmentContainer = (FrameLayout) rootView;

            // A root that is not a FrameLayout throws ClassCastException at the first cast above,
            // before any binding exists.
            return new FragmentDeliveryContainerBinding((FrameLayout) rootView, containerProgressView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
