// Stand-in for the map renderer that Google Play services gives maps-compose (not on the host): the
// camera updates CameraUpdateFactory builds are kept as plain values, since no map view moves.
package com.google.maps.android.compose

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal object CameraUpdates : ICameraUpdateFactoryDelegate {
    init {
        CameraUpdateFactory.zza(this)
    }

    fun install() = Unit

    private fun wrap(vararg values: Any?): IObjectWrapper = ObjectWrapper.wrap(values.toList())
    override fun newCameraPosition(position: CameraPosition) = wrap(position)
    override fun newLatLng(latLng: LatLng) = wrap(latLng)
    override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = wrap(bounds, padding)
    override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = wrap(bounds, width, height, padding)
    override fun newLatLngZoom(latLng: LatLng, zoom: Float) = wrap(latLng, zoom)
    override fun scrollBy(x: Float, y: Float) = wrap(x, y)
    override fun zoomBy(amount: Float) = wrap(amount)
    override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = wrap(amount, x, y)
    override fun zoomIn() = wrap("in")
    override fun zoomOut() = wrap("out")
    override fun zoomTo(zoom: Float) = wrap(zoom)
    /**
     * Gives null here, whereas a delegate from Play services is binder-backed and returns the
     * binder to the remote map code.
     */
    override fun asBinder(): IBinder? = null
}
