package com.symelix.code.viewmodels

import androidx.lifecycle.ViewModel

/**
 * For screens that need no view model of their own.
 */
class EmptyViewModel : ViewModel()
