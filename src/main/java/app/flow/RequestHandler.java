/*
 * Processes a map of request parameters and reports the outcome through the two-argument success
 * or error callback, taking a Continuation for the coroutine-style call.
 */
package app.flow;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RequestHandler {

    Object process(Map<String, ? extends Object> requestParams,
                   Function2<Object, Object, Unit> onSuccess,
                   Function2<Object, Object, Unit> onError,
                   Continuation<? super Unit> continuation);
}
