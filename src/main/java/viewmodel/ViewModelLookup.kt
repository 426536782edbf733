/*
 * Returns a ViewModel from a ViewModelStore by key, creating it with the factory only when the
 * stored entry is missing or belongs to another class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import keys.ViewModelKeys
import kotlin.reflect.KClass

internal class ViewModelLookup(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.defaultKey(modelClass),
    ): T {
        val viewModel = store.get(key)

        if (modelClass.isInstance(viewModel)) {
            return viewModel as T
        }

        // The creation extras carry the lookup key under ViewModelKey, and the new instance
        // replaces whatever the store held under that key.
        val modelExtras = MutableCreationExtras(extras)
        modelExtras[ViewModelKeys.ViewModelKey] = key

        val newViewModel = factory.createViewModel(modelClass, modelExtras)

        store.put(key, newViewModel)

        return newViewModel
    }
}
