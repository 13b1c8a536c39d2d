package app.property

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.PropertyApi
import app.di2.OkHttpModule
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.repository.PropertyRepositoryImpl
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import storage.PreferenceStore

/** Creating a property with units and reading the organisation's properties back through the repository. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PropertyRepositoryTest {
    private lateinit var server: StubServer
    private lateinit var repository: PropertyRepositoryImpl
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("owner@rental-app.example", "secret1")))
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create()).build()
        repository = PropertyRepositoryImpl(retrofit.create(PropertyApi::class.java), app)
    }

    @After
    fun stop() = server.close()

    private val address = Address(addressLine1 = "12 High St", city = "Leeds", zipOrPostcode = "LS1 1AA", country = "United Kingdom")

    @Test
    fun createdMultiUnitPropertyIsListedWithItsUnits() = runBlocking {
        val created = repository.addProperty(address, 2.0, 1.0, null, listOf("Flat 1", "Flat 2"), 250000.0).toList().single()!!
        assertEquals(true, created.isMultiUnit)
        assertEquals(listOf("Flat 1", "Flat 2"), created.units!!.map { it.address!!.unitName })

        repository.fetchProperties().toList()
        val all = repository.getPropertiesState().value
        val parent = all.single { !it.isUnit() }
        assertEquals("12 High St", parent.address!!.addressLine1)
        assertEquals(2, parent.getUnits(all).size)
        assertEquals(false, repository.getListIsLoadingState().value)
    }

    @Test
    fun detailFillsTheListingFromTheLegacyProperty() = runBlocking {
        val created = repository.addProperty(address, 3.0, 2.0, 90.0, null, null).toList().single()!!
        AccountJsonParser.getAccount()
        val listing = Listing().apply { externalId = created.id.toString() }

        assertEquals(listOf(true), repository.fetchPropertyDetail(listing).toList())
        assertEquals("12 High St", listing.addressLine1)
        assertEquals("3.0", listing.bedrooms)
        assertEquals(false, listing.multiUnit)
    }

    @Test
    fun signedOutListFailsAndKeepsTheLastList() = runBlocking {
        repository.addProperty(address, null, null, null, null, null).toList()
        repository.fetchProperties().toList()
        PreferenceStore.put("access_token", "expired")

        val error = runCatching { repository.fetchProperties().toList() }.exceptionOrNull()
        assertTrue(error is NetworkUnauthenticatedException)
        assertEquals(1, repository.getPropertiesState().value.size)
    }
}
