/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a WebView, toolbar views, a Group
 * and a Guideline, each found once by ID. The one-argument inflate creates the layout without a
 * parent, and the three-argument form may attach it; both hand the root to bind. bind checks the
 * seven children in a fixed order and throws on the first missing one. A binding is therefore only
 * ever built with every field non-null.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSupportArticleHtmlBinding implements ViewBinding
{
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final WebView supportArticleWebView;

	@NonNull
	public final View supportToolbarBackground;

	@NonNull
	public final AppCompatImageButton supportToolbarButtonBack;

	@NonNull
	public final View supportToolbarDropShadow;

	@NonNull
	public final Group supportToolbarGroup;

	@NonNull
	public final Guideline supportToolbarGuidelineHeight;

	@NonNull
	public final AppCompatTextView supportToolbarTitle;

	/**
	 * Only bind calls this, after every lookup has succeeded, so the annotated fields are never
	 * null.
	 */
	private FragmentSupportArticleHtmlBinding(@NonNull ConstraintLayout rootView,
	                                          @NonNull WebView supportArticleWebView,
	                                          @NonNull View supportToolbarBackground,
	                                          @NonNull AppCompatImageButton supportToolbarButtonBack,
	                                          @NonNull View supportToolbarDropShadow,
	                                          @NonNull Group supportToolbarGroup,
	                                          @NonNull Guideline supportToolbarGuidelineHeight,
	                                          @NonNull AppCompatTextView supportToolbarTitle)
	{
		this.rootView = rootView;
		this.supportArticleWebView = supportArticleWebView;
		this.supportToolbarBackground = supportToolbarBackground;
		this.supportToolbarButtonBack = supportToolbarButtonBack;
		this.supportToolbarDropShadow = supportToolbarDropShadow;
		this.supportToolbarGroup = supportToolbarGroup;
		this.supportToolbarGuidelineHeight = supportToolbarGuidelineHeight;
		this.supportToolbarTitle = supportToolbarTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot()
	{
		return rootView;
	}

	@NonNull
	public static FragmentSupportArticleHtmlBinding inflate(@NonNull LayoutInflater inflater)
	{
		// No parent means the root gets no layout params from a container and is never attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentSupportArticleHtmlBinding inflate(@NonNull LayoutInflater inflater,
	                                                        @Nullable ViewGroup parent,
	                                                        boolean attachToParent)
	{
		// attach is always false here; the parent only supplies layout params, and addView below
		// does the attaching so the root is added exactly once.
		View root = inflater.inflate(LayoutIds.fragment_support_article_html, parent, false);
		if (attachToParent)
		{
			// parent must be non-null when attachToParent is true, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentSupportArticleHtmlBinding bind(@NonNull View rootView)
	{
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// A break leaves this block with id naming the missing view, skipping the constructor
		// call.
		missingId:
		{
			// Lookups run in this order, so when several views are missing the one reported is the
			// earliest in this sequence.
			id = ViewIds.supportArticleWebView;
			WebView supportArticleWebView = ViewBindings.findChildViewById(rootView, id);
			if (supportArticleWebView == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarBackground;
			View supportToolbarBackground = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarBackground == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarButtonBack;
			// findChildViewById is generic, so a found view of another type surfaces as
			// ClassCastException at this assignment rather than as a missing ID.
			AppCompatImageButton supportToolbarButtonBack = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarButtonBack == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarDropShadow;
			View supportToolbarDropShadow = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarDropShadow == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarGroup;
			Group supportToolbarGroup = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarGroup == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarGuidelineHeight;
			Guideline supportToolbarGuidelineHeight = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarGuidelineHeight == null)
			{
				break missingId;
			}

			id = ViewIds.supportToolbarTitle;
			AppCompatTextView supportToolbarTitle = ViewBindings.findChildViewById(rootView, id);
			if (supportToolbarTitle == null)
			{
				break missingId;
			}

			// The ConstraintLayout cast happens only after all seven lookups pass, so a missing
			// view is reported before a wrong root type.
			return new FragmentSupportArticleHtmlBinding((ConstraintLayout) rootView,
					supportArticleWebView, supportToolbarBackground, supportToolbarButtonBack,
					supportToolbarDropShadow, supportToolbarGroup, supportToolbarGuidelineHeight,
					supportToolbarTitle);
		}
		// getResourceName turns the numeric ID into its resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
