package `in`.itas.haazriuser

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Lets one Kotlin function serve as an Rx consumer, an Rx mapper and a Play services success listener
class FunctionAdapter<T : Any>(private val f: (T) -> Any?) : Consumer<Any>, Function<Any, Pair<Any?, Any?>>,
        OnSuccessListener<Any> {

    override fun onSuccess(arg: Any) {
        // The cast is unchecked; a wrong type fails inside f.
        f(arg as T)
    }

    override fun apply(arg: Any): Pair<Any?, Any?> {
        // f must return a non-null Pair, otherwise this throws.
        return f(arg as T) as Pair<Any?, Any?>
    }

    override fun accept(arg: Any) {
        f(arg as T)
    }
}
