/*
 * Dagger singleton graph built from MyModule and ViewModelModule; its inject methods fill the
 * injected fields of base activities and fragments.
 */
package com.quabetix.designwizards.di

import com.quabetix.designwizards.base.BaseActivity
import com.quabetix.designwizards.base.BaseFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [MyModule::class, ViewModelModule::class])
interface MyComponent {

    fun inject(baseActivity: BaseActivity)
    fun inject(baseFragment: BaseFragment)

    @Component.Builder
    interface Builder{
        fun build(): MyComponent
    }
}
