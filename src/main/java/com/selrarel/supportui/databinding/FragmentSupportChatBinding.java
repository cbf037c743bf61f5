/*
 * Gives typed access to a ConstraintLayout-rooted layout with a RecyclerView and an overlay made
 * of a background view, title, text and Group, each found once by ID. Both inflate overloads end
 * in bind, which looks up all five children and throws if one is missing. A returned binding
 * therefore has every field set.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportChatBinding implements ViewBinding
{
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final View supportChatOverlayBackground;

	@NonNull
	public final Group supportChatOverlayGroup;

	@NonNull
	public final AppCompatTextView supportChatOverlayText;

	@NonNull
	public final AppCompatTextView supportChatOverlayTitle;

	@NonNull
	public final RecyclerView supportChatRecyclerView;

	/**
	 * Private so bindings come only from bind, which passes the ConstraintLayout root and all five
	 * found views.
	 */
	private FragmentSupportChatBinding(@NonNull ConstraintLayout rootView,
	                                   @NonNull View supportChatOverlayBackground,
	                                   @NonNull Group supportChatOverlayGroup,
	                                   @NonNull AppCompatTextView supportChatOverlayText,
	                                   @NonNull AppCompatTextView supportChatOverlayTitle,
	                                   @NonNull RecyclerView supportChatRecyclerView)
	{
		this.rootView = rootView;
		this.supportChatOverlayBackground = supportChatOverlayBackground;
		this.supportChatOverlayGroup = supportChatOverlayGroup;
		this.supportChatOverlayText = supportChatOverlayText;
		this.supportChatOverlayTitle = supportChatOverlayTitle;
		this.supportChatRecyclerView = supportChatRecyclerView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater)
	{
		// With no parent the root is returned detached, and LayoutInflater gives it no layout
		// params from a container.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater,
	                                                 @Nullable ViewGroup parent,
	                                                 boolean attachToParent)
	{
		// attach is passed as false even when attaching, so addView below is the only place the
		// root joins parent.
		View root = inflater.inflate(LayoutIds.fragment_support_chat, parent, false);
		if (attachToParent)
		{
			// Requires a non-null parent when attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSupportChatBinding bind(@NonNull View rootView)
	{
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// The first null lookup breaks out with id set to that view's ID, and the message below is
		// built from it.
		missingId:
		{
			id = ViewIds.supportChatOverlayBackground;
			View supportChatOverlayBackground = ViewBindings.findChildViewById(rootView, id);
			if (supportChatOverlayBackground == null)
			{
				break missingId;
			}

			id = ViewIds.supportChatOverlayGroup;
			Group supportChatOverlayGroup = ViewBindings.findChildViewById(rootView, id);
			if (supportChatOverlayGroup == null)
			{
				break missingId;
			}

			id = ViewIds.supportChatOverlayText;
			AppCompatTextView supportChatOverlayText = ViewBindings.findChildViewById(rootView, id);
			if (supportChatOverlayText == null)
			{
				break missingId;
			}

			id = ViewIds.supportChatOverlayTitle;
			AppCompatTextView supportChatOverlayTitle = ViewBindings.findChildViewById(rootView, id);
			if (supportChatOverlayTitle == null)
			{
				break missingId;
			}

			id = ViewIds.supportChatRecyclerView;
			// Last lookup; the recycler view is checked after the overlay views, so if both are
			// missing the overlay view is the one reported.
			RecyclerView supportChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (supportChatRecyclerView == null)
			{
				break missingId;
			}

			// The root is cast to ConstraintLayout only here, after every lookup has passed.
			return new FragmentSupportChatBinding((ConstraintLayout) rootView,
					supportChatOverlayBackground, supportChatOverlayGroup, supportChatOverlayText,
					supportChatOverlayTitle, supportChatRecyclerView);
		}
		// Resolves the numeric ID to its resource name so the message names the missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
