/*
 * Type adapter resolver that answers null for every type, so no custom Beagle serializer adapter
 * is ever supplied to the SDK.
 */
package `in`.itas.haazriuser

import br.com.lordatro.beagle.android.data.serializer.adapter.generic.BeagleTypeAdapter
import br.com.lordatro.beagle.android.data.serializer.adapter.generic.TypeAdapterResolver

import java.lang.reflect.Type

object RegisteredCustomTypeAdapter : TypeAdapterResolver {
    override fun <T> getAdapter(type: Type): BeagleTypeAdapter<T>? {
        // No custom type adapters are registered
        return null
    }
}
