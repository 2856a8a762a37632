package com.solvafen.beatbox.pagesredesign.export.audio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading the value resolves the lazy owner the first time a store is requested.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
