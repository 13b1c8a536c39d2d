/*
 * Exercises the device database through its two DAOs: banks and accounts are inserted, read back,
 * and one bank is removed by id. Each account links to a bank through its last constructor value,
 * which getAll(bankId) filters on. The test ends by reading the open database's version.
 */
package bank

import androidx.test.core.app.ApplicationProvider
import com.valsaria.landlordstudio.RoomSingleton
import data.entities.PlaidBank
import data.entities.PlaidBankAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device database "myDB" (hand-written RoomSingleton_Impl): schema, banks and their accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomSingletonTest {

    /**
     * Taken from the Robolectric application context when the test instance is built.
     */
    private val db = RoomSingleton.getInstance(ApplicationProvider.getApplicationContext())

    @Test
    fun banksAndAccountsAreStoredReadByBankAndRemoved() {
        db.PlaidBankDAO().insert(PlaidBank(7, "g-7", "Northwind Bank", "Plaid"))
        db.PlaidBankDAO().insert(PlaidBank(3, "g-3", "Contoso Credit Union", "Plaid"))
        db.PlaidBankAccountDAO().insert(PlaidBankAccount("41", 125_000, "0042", "Everyday", "Checking", 7))
        db.PlaidBankAccountDAO().insert(PlaidBankAccount("42", 5_000, "0099", "Savings", "Savings", 3))

        // Banks come back ordered by name rather than by insertion, so the bank inserted second is
        // expected first. Only account 41 belongs to bank 7.
        assertEquals(listOf("Contoso Credit Union", "Northwind Bank"), db.PlaidBankDAO().getAll().map { it.name })
        assertEquals(listOf(PlaidBankAccount("41", 125_000, "0042", "Everyday", "Checking", 7)), db.PlaidBankAccountDAO().getAll(7))

        // Deleting bank 7 is expected to leave only bank 3.
        db.PlaidBankDAO().delete(7)
        assertEquals(listOf(3), db.PlaidBankDAO().getAll().map { it.id })
        // The schema check passed on open: the tables are the ones RoomSingleton_Impl declares.
        assertTrue(db.openHelper.readableDatabase.version == 13)
    }
}
