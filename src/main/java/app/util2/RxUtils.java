/*
 * RxJava 2 helpers around Maybe, Single and Optional, written with raw types, plus a shared no-op
 * Action. toMaybeTransformer and its private helpers run a Completable after an upstream Maybe
 * while keeping the Maybe's outcome.
 */
package app.util2;

import java.util.Optional;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Single;

//----------------------------------------------------------------------------------------------
public abstract class RxUtils {
    public interface SingleMapper {
        Single mapToSingle(Object in);
    }


    //----------------------------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    public static <T> MaybeTransformer<T, T> toMaybeTransformer(Completable completableFactory) {
        // After an upstream value, the Completable is subscribed and the value re-emitted; after
        // empty, it is subscribed and the result completes empty. An upstream error passes through
        // without subscribing it.
        return maybe -> withFallback(completableFactory, (Maybe) maybe);
    }


    //----------------------------------------------------------------------------------------------
    public static Maybe maybeOf(Object value) {
        return value != null ? Maybe.just(value) : Maybe.empty();
    }


    //----------------------------------------------------------------------------------------------
    private static MaybeSource fallbackSingle(Completable completableFactory, Object value) {
        // toSingleDefault emits the saved value only once the Completable completes, and a
        // Completable error replaces the value.
        return completableFactory.toSingleDefault(value).toMaybe();
    }


    //----------------------------------------------------------------------------------------------
    private static MaybeSource withFallback(Completable completableFactory, Maybe maybe) {
        return maybe.flatMap(
                it -> fallbackSingle(completableFactory, it),
                throwable -> Maybe.error((Throwable) throwable),
                () -> completableFactory.toMaybe());
    }


    //----------------------------------------------------------------------------------------------
    public static io.reactivex.functions.Action noOpAction = () -> noOp();


    //----------------------------------------------------------------------------------------------
    private static void noOp() { /*WE DO NOTHING A HERE*/}


    //----------------------------------------------------------------------------------------------
    public static Single optionalSingle(Object value, SingleMapper mapper) {
        // A null value yields Optional.empty without calling the mapper; otherwise the mapper's
        // result is wrapped with Optional.of.
        return value != null ? mapper.mapToSingle(value).map(it -> Optional.of(it)) : Single.just(Optional.empty());
    }
}
