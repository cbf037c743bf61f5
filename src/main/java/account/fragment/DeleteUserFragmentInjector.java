/*
 * Injection entry point that HiltBaseFragment2.injectOnce casts its component to.
 */
package account.fragment;

public interface DeleteUserFragmentInjector {
  void injectDeleteUser(DeleteUserFragment deleteUserFragment);
}
