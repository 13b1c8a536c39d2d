/*
 * Routes density, layout direction and packed size reads through a replaceable PropertyListAdapter
 * and keeps the last TemplateStore created. drawWith and createCache both overwrite the stored
 * cache, so getCache returns whichever store was built most recently unless setCache replaced it
 * afterwards.
 */
package app.drawing

import V0.t_2

class DensityDelegate : V0.d_2 {
    /**
     * Starts as EmptyPropertyListAdapter, so reads made before setDensityProvider go to that
     * object.
     */
    private var densityProvider: PropertyListAdapter = EmptyPropertyListAdapter
    private var cache: TemplateStore? = null

    override fun getDensity(): Float = densityProvider.density.density

    override fun T0(): Float = densityProvider.density.T0()

    fun getLayoutDirection(): t_2 = densityProvider.layoutDirection

    fun getPackedSize(): Long = densityProvider.size

    // Runs the given block, then draws the content behind it
    fun drawWith(block: (q0.c_2) -> Unit): TemplateStore {
        return createCache { scope ->
            block(scope)
            scope.s1()
        }
    }

    fun getCache(): TemplateStore? {
        return cache
    }

    fun createCache(block: (q0.c_2) -> Unit): TemplateStore {
        val cacheObj = TemplateStore(block)
        cache = cacheObj
        return cacheObj
    }

    fun setDensityProvider(densityProvider: PropertyListAdapter) {
        this.densityProvider = densityProvider
    }

    fun setCache(cache: TemplateStore?) {
        this.cache = cache
    }
}
