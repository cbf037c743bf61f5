/*
 * Shows a confirmation screen for deleting the account and wires three buttons once the view
 * exists: one opens a help page, one returns to the section, and one calls
 * SessionManager.deleteUser. The fields are filled through HiltBaseFragment2, whose injectOnce
 * hands this fragment to a DeleteUserFragmentInjector; the setters in
 * DeleteUserFragmentFieldInjector assign them. Every click stream and the delete request go into
 * the inherited disposables container. While the delete request runs, the host is told to refresh
 * on subscribe and to go back once the request ends, whatever the outcome.
 */
package account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import io.reactivex.disposables.Disposable;

import services.SessionManager;
import language.LanguageCenter;
import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.databinding.ContextDeleteUserBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import kotlin.Unit;

import com.jakewharton.rxbinding3.view.RxView;

/**
 * A screen to determine if the user really wants to delete his/her account or not.
 */
public class DeleteUserFragment extends HiltBaseFragment2 implements SupportSection {
	/**
	 * Assigned by DeleteUserFragmentFieldInjector.setAccountRepository and used only by
	 * deleteUser.
	 */
	SessionManager accountRepository;
	LanguageCenter strings;

	@Override public Name getSectionName() {
		return Name.MORE;
	}

	@Override protected Class getContentClass() {
		return ContextDeleteUserBinding.class;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		applyEndMargin(((ContextDeleteUserBinding) contentBinding).deleteUserTitle);

		((ContextDeleteUserBinding) contentBinding).deleteUserProgressView.bindLifecycle(getViewLifecycleOwner());

		// Tapping the FAQ view goes through onCloseClicked, which opens the help link and does not
		// close the screen.
		disposables.add(RxView.clicks(((ContextDeleteUserBinding) contentBinding).deleteUserFaq).subscribe((unit) -> onCloseClicked(unit)));

		disposables.add(RxView.clicks(((ContextDeleteUserBinding) contentBinding).deleteUserCancel).subscribe((unit) -> onDeleteCancelled(unit)));

		disposables.add(RxView.clicks(((ContextDeleteUserBinding) contentBinding).deleteUserConfirm).subscribe((unit) -> onDeleteConfirmed(unit)));
	}

	private void onCloseClicked(Unit unit) {
		openFaq();
	}

	private void openFaq() {
		// The second id is passed to LanguageCenter as the fallback alongside the URL key.
		String url = strings.getString(ResourceIds2.deleteUserFaqUrl, ResourceIds2.deleteUserFaqUrlDefault);
		withContext((context) -> openLink(url, context));
	}

	private void openLink(String url, Context context) {
		// The support launcher gets the link first; only when handleLink returns false is it
		// opened as a plain web URL with the supplied context.
		if (!getSupportLauncher().handleLink(DeleteUserFragment.this, url)) {
			IntentLauncher.openWebUrl(context, url);
		}
	}

	private void onDeleteCancelled(Unit unit) {
		popToSection();
	}

	private void onDeleteConfirmed(Unit unit) {
		deleteUser();
	}

	private void deleteUser() {
		// doOnSubscribe calls notifyHostRefresh before the request starts, and doFinally calls
		// notifyHostBack after success, error or disposal; success pops to the root and failure
		// goes to reportError.
		disposables.add(accountRepository.deleteUser()
				.doOnSubscribe(DeleteUserFragment.this::onDeleteSubscribed)
				.doFinally(() -> hideDeleteProgress(DeleteUserFragment.this))
				.subscribe(DeleteUserFragment.this::popToRoot, DeleteUserFragment.this::reportError));
	}

	private void onDeleteSubscribed(Disposable d) {
		notifyHostRefresh();
	}

	private static void hideDeleteProgress(DeleteUserFragment deleteUserFragment) {
		deleteUserFragment.notifyHostBack();
	}

	@Override public boolean isNavigable() {
		return false;
	}
}
