/*
 * Base activity exposing a view-model factory for injection; this class itself never calls inject.
 */
package com.quabetix.designwizards.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var modelFactory: ViewModelProvider.Factory
}
