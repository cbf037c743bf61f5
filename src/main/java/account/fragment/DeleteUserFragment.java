package account.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import F6.c_2;

import app.data.SessionManager;
import app.language.LanguageCenter;
import app.resources.ResourceIds2;
import app.util2.IntentLauncher;

import dk.zalroza.rema1000.databinding.ContextDeleteUserBinding;
import dk.zalroza.rema1000.service.support.SupportSection;

import veltetor.t_2;

import q6.g;

/**
 * A screen to determine if the user really wants to delete his/her account or not.
 */
public class DeleteUserFragment extends HiltBaseFragment2 implements SupportSection {
	/**
	 * Package-private so DeleteUserFragmentFieldInjector can assign both fields.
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

		// Clicks on the FAQ view go to onCloseClicked, which opens the FAQ.
		disposables.e(g.f(((ContextDeleteUserBinding) contentBinding).deleteUserFaq).o0((unit) -> onCloseClicked(unit)));

		disposables.e(g.f(((ContextDeleteUserBinding) contentBinding).deleteUserCancel).o0((unit) -> onDeleteCancelled(unit)));

		disposables.e(g.f(((ContextDeleteUserBinding) contentBinding).deleteUserConfirm).o0((unit) -> onDeleteConfirmed(unit)));
	}

	private void onCloseClicked(t_2 unit) {
		openFaq();
	}

	private void openFaq() {
		String url = strings.getString(ResourceIds2.deleteUserFaqUrl, ResourceIds2.deleteUserFaqUrlDefault);
		// The URL is resolved now, and the link opens only when withContext provides a context.
		withContext((context) -> openLink(url, context));
	}

	private void openLink(String url, Context context) {
		// In-app handling comes first. The external browser is used only when linkHandler returns
		// false.
		if (!linkHandler.openInApp(DeleteUserFragment.this, url)) {
			IntentLauncher.openWebUrl(context, url);
		}
	}

	private void onDeleteCancelled(t_2 unit) {
		popToSection();
	}

	private void onDeleteConfirmed(t_2 unit) {
		deleteUser();
	}

	/**
	 * The host is told to refresh on subscribe and is notified again in doFinally. The screen pops
	 * to root only on success.
	 */
	private void deleteUser() {
		disposables.e(accountRepository.deleteUser()
				.doOnSubscribe(DeleteUserFragment.this::onDeleteSubscribed)
				.doFinally(() -> hideDeleteProgress(DeleteUserFragment.this))
				.subscribe(DeleteUserFragment.this::popToRoot, DeleteUserFragment.this::reportError));
	}

	private void onDeleteSubscribed(c_2 d) {
		notifyHostRefresh();
	}

	private static void hideDeleteProgress(DeleteUserFragment deleteUserFragment) {
		deleteUserFragment.notifyHostBack();
	}

	/**
	 * Returns false for this screen.
	 */
	@Override public boolean isNavigable() {
		return false;
	}
}
