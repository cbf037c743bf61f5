// Stand-in for zendesk.chat.Observer (Zendesk Chat SDK v2 for Android): receives each new value of an observed state.
package zendesk.chat;

public interface Observer<T> {
    void update(T t);
}
