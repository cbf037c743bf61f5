// Stand-in helper of the Zendesk Support SDK for Android: reads optional JSON members of the answers.
package zendesk.support;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    private Json() {
    }

    static Long optLong(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optLong(name);
    }

    static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    static List<String> strings(JSONArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                values.add(array.optString(i));
            }
        }
        return values;
    }
}
