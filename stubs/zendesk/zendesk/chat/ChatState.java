// Stand-in for zendesk.chat.ChatState (Zendesk Chat SDK v2 for Android): transcript, agents and queue position of the chat.
package zendesk.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatState {
    private final List<ChatLog> chatLogs;
    private final List<Agent> agents;
    private final int queuePosition;

    ChatState(List<ChatLog> chatLogs, List<Agent> agents, int queuePosition) {
        this.chatLogs = Collections.unmodifiableList(new ArrayList<>(chatLogs));
        this.agents = Collections.unmodifiableList(new ArrayList<>(agents));
        this.queuePosition = queuePosition;
    }

    public List<ChatLog> getChatLogs() {
        return chatLogs;
    }

    public List<Agent> getAgents() {
        return agents;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    ChatState withLog(ChatLog log) {
        List<ChatLog> logs = new ArrayList<>(chatLogs);
        logs.add(log);
        return new ChatState(logs, agents, queuePosition);
    }

    /** Reads {chat_logs:[...], agents:[{nick, display_name}], queue_position}. */
    static ChatState fromJson(JSONObject json) {
        List<ChatLog> logs = new ArrayList<>();
        JSONArray logArray = json.optJSONArray("chat_logs");
        if (logArray != null) {
            for (int i = 0; i < logArray.length(); i++) {
                logs.add(ChatLog.fromJson(logArray.optJSONObject(i)));
            }
        }
        List<Agent> agents = new ArrayList<>();
        JSONArray agentArray = json.optJSONArray("agents");
        if (agentArray != null) {
            for (int i = 0; i < agentArray.length(); i++) {
                JSONObject agent = agentArray.optJSONObject(i);
                agents.add(new Agent(agent.optString("nick"), agent.optString("display_name")));
            }
        }
        return new ChatState(logs, agents, json.optInt("queue_position"));
    }
}
