/*
 * Holds references to textInputButtonImageAttachment, textInputButtonSend and textInputEditText,
 * each looked up once by ID. inflate adds the layout's views straight into the given parent and
 * then binds against that parent. As a result the binding's root is the parent itself, not a
 * separate inflated view.
 */
package com.selrarel.supportui.databinding;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionViewTextInputBinding implements ViewBinding
{
	@NonNull
	private final View rootView;

	@NonNull
	public final AppCompatImageButton textInputButtonImageAttachment;

	@NonNull
	public final AppCompatImageButton textInputButtonSend;

	@NonNull
	public final AppCompatEditText textInputEditText;

	private ActionViewTextInputBinding(@NonNull View rootView,
	                                   @NonNull AppCompatImageButton textInputButtonImageAttachment,
	                                   @NonNull AppCompatImageButton textInputButtonSend,
	                                   @NonNull AppCompatEditText textInputEditText)
	{
		this.rootView = rootView;
		this.textInputButtonImageAttachment = textInputButtonImageAttachment;
		this.textInputButtonSend = textInputButtonSend;
		this.textInputEditText = textInputEditText;
	}

	@Override
	@NonNull
	public View getRoot()
	{
		return rootView;
	}

	@NonNull
	public static ActionViewTextInputBinding inflate(@NonNull LayoutInflater inflater,
	                                                 @NonNull ViewGroup parent)
	{
		// @NonNull is not checked at runtime, so a null parent is rejected here with the name
		// parent as the message.
		if (parent == null)
		{
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches the inflated views to parent, which is why parent, not
		// the returned view, is bound next.
		inflater.inflate(LayoutIds.action_view_text_input, parent);
		return bind(parent);
	}

	@NonNull
	public static ActionViewTextInputBinding bind(@NonNull View rootView)
	{
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// Each failed lookup breaks out of this block with id still holding the ID that was not
		// found, and the code after the block turns it into the exception message.
		missingId:
		{
			id = ViewIds.textInputButtonImageAttachment;
			AppCompatImageButton textInputButtonImageAttachment = ViewBindings.findChildViewById(rootView, id);
			if (textInputButtonImageAttachment == null)
			{
				break missingId;
			}

			id = ViewIds.textInputButtonSend;
			AppCompatImageButton textInputButtonSend = ViewBindings.findChildViewById(rootView, id);
			if (textInputButtonSend == null)
			{
				break missingId;
			}

			id = ViewIds.textInputEditText;
			AppCompatEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
			if (textInputEditText == null)
			{
				break missingId;
			}

			// Reached only when all three lookups succeed.
			return new ActionViewTextInputBinding(rootView, textInputButtonImageAttachment,
					textInputButtonSend, textInputEditText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
