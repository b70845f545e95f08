/*
 * Declares the bindings that fill the view-model map injected into ViewModelFactory, and binds
 * that factory as the ViewModelProvider.Factory. Each @Binds @IntoMap method adds one entry. Its
 * key is the class given in its ViewModelKey, and its value is a provider for the parameter type,
 * which Dagger must be able to supply. Adding a screen's view model needs one more such method,
 * and a duplicate key makes the Dagger build fail.
 */
package com.quabetix.designwizards.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragmentViewModel
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersViewModel
import com.quabetix.designwizards.ui.main.category.CategoryViewModel
import com.quabetix.designwizards.ui.main.location.LocationViewModel
import com.quabetix.designwizards.ui.main.people.PeopleViewModel
import com.quabetix.designwizards.ui.main.search.SearchViewModel
import com.quabetix.designwizards.ui.splash.SplashViewModel

import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap

import kotlin.reflect.KClass

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    internal abstract fun injectSplashViewModel(splashViewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PeopleViewModel::class)
    internal abstract fun injectPeopleViewModel(peopleViewModel: PeopleViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CategoryViewModel::class)
    internal abstract fun injectCategoryViewModel(categoryViewModel: CategoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdvertisersViewModel::class)
    internal abstract fun injectAdvertisersViewModel(advertisersViewModel: AdvertisersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdvertiserScreenFragmentViewModel::class)
    internal abstract fun injectAdvertiserScreenFragmentViewModel(advertiserScreenFragmentViewModel: AdvertiserScreenFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LocationViewModel::class)
    internal abstract fun injectLocationViewModel(locationViewModel: LocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    internal abstract fun injectSearchViewModel(searchViewModel: SearchViewModel): ViewModel

    /**
     * Lets callers request the general factory type and receive ViewModelFactory with its filled
     * map.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @MustBeDocumented
    @kotlin.annotation.Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY_GETTER,
        AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}
