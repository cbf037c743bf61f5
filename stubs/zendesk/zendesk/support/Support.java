// Stand-in for zendesk.support.Support (Zendesk Support SDK for Android): gives the help centre, request and upload providers.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public synchronized void init(Zendesk zendesk) {
        if (zendesk == null || !zendesk.isInitialized()) {
            com.zendesk.logger.Logger.d("Support", "Zendesk is not initialized, Support cannot be initialized");
            return;
        }
        providerStore = new ZendeskProviderStore(zendesk);
    }

    public synchronized boolean isInitialized() {
        return providerStore != null;
    }

    public synchronized ProviderStore provider() {
        return providerStore;
    }
}
