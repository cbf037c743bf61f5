// Stand-in for zendesk.chat.Account (Zendesk Chat SDK v2 for Android): the chat account and its status.
package zendesk.chat;

public class Account {
    private final AccountStatus status;

    Account(AccountStatus status) {
        this.status = status;
    }

    public AccountStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Account{status=" + status + "}";
    }
}
