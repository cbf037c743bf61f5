// Stand-in for zendesk.support.ProviderStore (Zendesk Support SDK for Android): the providers of the support SDK.
package zendesk.support;

public interface ProviderStore {
    HelpCenterProvider helpCenterProvider();

    RequestProvider requestProvider();

    UploadProvider uploadProvider();
}
