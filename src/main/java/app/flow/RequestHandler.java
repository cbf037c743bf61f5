package app.flow;

import java.util.Map;

import functions.BinaryAction;
import veltetor.Unit;
import coroutines.Continuation;

public interface RequestHandler {

    /**
     * Outcomes are reported through onSuccess or onError, and the continuation receives
     * completion.
     */
    Object process(Map<String, ? extends Object> requestParams,
                   BinaryAction<Object, Object, Unit> onSuccess,
                   BinaryAction<Object, Object, Unit> onError,
                   Continuation<? super Unit> continuation);
}
