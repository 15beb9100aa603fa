package com.belroro.ads

import com.tencent.mmkv.MMKV

/**
 * Lazy initializer of the "ads" MMKV store; clears it on first access.
 */
internal object AdsMmkvInitializer : () -> MMKV {
    override fun invoke(): MMKV {
        // Every invoke clears the store, dropping whatever earlier runs saved.
        return MMKV.mmkvWithID("ads").apply {
            clearAll()
        }
    }
}
