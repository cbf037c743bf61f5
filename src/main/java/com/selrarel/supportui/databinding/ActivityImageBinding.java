/*
 * Inflates or wraps a FrameLayout-rooted layout and keeps typed references to its overlay view,
 * back button and image view, each found once by ID. Both inflate overloads end in bind, which
 * throws if any required child is missing.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImageBinding implements ViewBinding
{
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final View imageBackgroundOverlay;

	@NonNull
	public final ImageButton imageButtonBack;

	/**
	 * Same object as rootView; bind passes the root for both.
	 */
	@NonNull
	public final FrameLayout imageRoot;

	@NonNull
	public final ImageView imageView;

	private ActivityImageBinding(@NonNull FrameLayout rootView,
	                             @NonNull View imageBackgroundOverlay,
	                             @NonNull ImageButton imageButtonBack,
	                             @NonNull FrameLayout imageRoot, @NonNull ImageView imageView)
	{
		this.rootView = rootView;
		this.imageBackgroundOverlay = imageBackgroundOverlay;
		this.imageButtonBack = imageButtonBack;
		this.imageRoot = imageRoot;
		this.imageView = imageView;
	}

	@Override
	@NonNull
	public FrameLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
	                                           @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Inflating with parent but attach false gives the root parent-derived layout params; it
		// is added separately only when asked. attachToParent true with a null parent fails at
		// addView.
		View root = inflater.inflate(LayoutIds.activity_image, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityImageBinding bind(@NonNull View rootView)
	{
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		missingId:
		{
			id = ViewIds.imageBackgroundOverlay;
			View imageBackgroundOverlay = ViewBindings.findChildViewById(rootView, id);
			if (imageBackgroundOverlay == null)
			{
				break missingId;
			}

			id = ViewIds.imageButtonBack;
			ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
			if (imageButtonBack == null)
			{
				break missingId;
			}

			// The root itself serves as imageRoot, so a root that is not a FrameLayout throws
			// ClassCastException here, after the first two lookups have passed.
			FrameLayout imageRoot = (FrameLayout) rootView;

			id = ViewIds.imageView;
			ImageView imageView = ViewBindings.findChildViewById(rootView, id);
			if (imageView == null)
			{
				break missingId;
			}

			return new ActivityImageBinding(imageRoot, imageBackgroundOverlay, imageButtonBack,
					imageRoot, imageView);
		}
		// id holds the first ID whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
