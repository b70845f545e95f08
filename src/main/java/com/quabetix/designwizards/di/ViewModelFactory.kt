/*
 * Creates view models from the Dagger-built map of class to provider, falling back to a subclass
 * match when no exact key exists.
 */
package com.quabetix.designwizards.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>)

    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel?>? = creators[modelClass]
        if (creator == null) {
            // No exact match: use the first registered subclass of the requested class
            for ((key, value) in creators) {
                // For example, requesting ViewModel itself matches every key, so the map's
                // iteration order decides which provider wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        return try {
            creator.get() as T
        } catch (e: Exception) {
            // Failures from the provider are rethrown wrapped, so callers see a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
