/*
 * Reads the list and the invitee from the fragment arguments, fills in the avatar, title and
 * invitation text, and starts one request through ShoppingListControl. The branches are tried in
 * the order member, contact, typed input, so only the first argument present is used. With none of
 * them, nothing is shown or sent. Each subscription is added to disposables, and errors go to
 * reportError.
 */
package app.shoppinglist.share;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import java.util.List;

import app.resources.ResourceIds2;
import contacts.ContactSource;
import control.ShoppingListControl;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.ContextShoppingListShareInviteBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import io.reactivex.Completable;
import language.LanguageCenter;

/**
 * Card about one person being invited on the share screen: an earlier invitee ("arg_member"), who
 * is added to the list, or a contact ("arg_entry") or a typed e-mail address or phone number
 * ("arg_input"), who gets a link. The invite is sent when the card opens.
 */
public class ShoppingListDetailScreen extends ShoppingListItemBaseFragment<ContextShoppingListShareInviteBinding> {
    /**
     * Written through ContextCardFragmentComponent's static setters, which need package access;
     * both fields stay null until injection runs.
     */
    ShoppingListControl repository;
    LanguageCenter languageCenter;

    @Override
    protected Class<ContextShoppingListShareInviteBinding> getContentClass() {
        return ContextShoppingListShareInviteBinding.class;
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOPPING_LIST_SHARE;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        Bundle args = getSafeArguments();
        long listId = args.getLong("shopping_list_id");
        // A missing list name defaults to an empty string, so the formatted text still gets filled
        // in.
        String listName = args.getString("arg_shopping_list_name", "");
        ShoppingListMember member = (ShoppingListMember) args.getSerializable("arg_member");
        ContactSource.Contact entry = args.getParcelable("arg_entry");
        String input = args.getString("arg_input");

        if (member != null) {
            showPerson(member.getName(), invitedText(listName));
            // A known member is added to the list directly rather than sent a link; success needs
            // no handling.
            disposables.add(repository.addMemberToList(member, listId).subscribe(() -> {}, this::reportError));
        } else if (entry != null) {
            showPerson(entry.getName(), invitedText(listName));
            // Only the first e-mail and the first phone are used, and e-mail wins. A contact with
            // both gets an e-mail invite; with neither, shareListByPhone receives null.
            invite(first(entry.getEmails()), first(entry.getPhones()), listId);
        } else if (input != null) {
            showPerson(input, invitedText(listName));
            // Input that matches Android's e-mail pattern goes out by e-mail. Anything else, for
            // example "12345678", is sent as a phone number with no further check.
            boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(input).matches();
            invite(isEmail ? input : null, isEmail ? null : input, listId);
        }
    }

    private String invitedText(String listName) {
        // The localized text is used as a format string with the list name as its only argument; a
        // text without a placeholder simply ignores the name.
        return String.format(languageCenter.text(ResourceIds2.shareInvitedText, ResourceIds2.shareInvitedTextFallback), listName);
    }

    private void showPerson(String name, String text) {
        contentBinding.notificationShoppingListShareInviteAvatar.setInitials(name);
        contentBinding.notificationShoppingListShareInviteTitle.setText(name);
        contentBinding.notificationShoppingListShareInvitedText.setText(text);
    }

    private void invite(String email, String phone, long listId) {
        Completable invite = email != null
                ? repository.shareListByEmail(requireContext(), email, listId)
                : repository.shareListByPhone(requireContext(), phone, listId);
        disposables.add(invite.subscribe(() -> {}, this::reportError));
    }

    private static String first(List<String> values) {
        // Returns null for a missing or empty list, and invite then falls back to the phone
        // branch.
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
