/*
 * Wraps the bank-rule API calls in cold flows and reports their progress through state flows. Each
 * call reads an integer from the application info and sends it with the request. It then either
 * emits the result or throws the error that NetworkErrors builds from the failed response. Only
 * fetchBankRules stores data, caching the list in bankRules for readers of getBankRules. Fetch
 * drives loadState, create and update share saveState, and delete drives deleteState. Nothing runs
 * until a flow is collected, and each collection sends a new request.
 */
package app.repository

import android.content.Context
import app.api.landlord.BankRuleApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRulesDtoApiEnumerableResponse
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class BankRulesRepositoryImpl(private val bankRulesApi: BankRuleApi, private val applicationContext: Context) : BankRulesRepository {



    /**
     * Stays null until the first successful fetch, so observers can tell a list that was never
     * loaded from an empty one.
     */
    private val bankRules = MutableStateFlow<List<BankRuleDto>?>(null)
    private val loadState = MutableStateFlow(false)
    private val saveState = MutableStateFlow(false)
    private val deleteState = MutableStateFlow(false)


    override suspend fun fetchBankRules(): Flow<List<BankRuleDto>> = flow {
        val appVersion = AppInfoHelper.getIntegerValue(applicationContext.applicationInfo)
        val result = bankRulesApi.getBankRules(appVersion)
        if (result.isSuccessful) {
            val response: BankRulesDtoApiEnumerableResponse? = result.body()
            // A successful response with no body or no data becomes an empty list, so bankRules
            // holds an empty list rather than null.
            val data = (response?.data ?: emptyList())
            // The cache is updated before the collector receives the list.
            bankRules.emit(data)
            emit(data)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(result)
        }
    }.onStart {
        loadState.emit(true)
    }.onCompletion {
        // onCompletion runs on success, failure and cancellation, so loadState returns to false in
        // each case.
        loadState.emit(false)
    }.catch {
        throw it
    }

    override fun getBankRules(): StateFlow<List<BankRuleDto>?> = bankRules

    override fun getLoadState(): StateFlow<Boolean> {
        return loadState
    }

    override fun getSaveState(): StateFlow<Boolean> {
        return saveState
    }

    override fun getDeleteState(): StateFlow<Boolean> {
        return deleteState
    }

    /**
     * Emits true once on success. Nothing is cached here, so callers must fetch again to see the
     * new rule in getBankRules.
     */
    override suspend fun createBankRule(rule: CreateBankRule): Flow<Boolean> = flow {
        val appVersion = AppInfoHelper.getIntegerValue(applicationContext.applicationInfo)
        val result = bankRulesApi.createBankRule(appVersion, rule)
        if (result.isSuccessful) {
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(result)
        }
    }.onStart {
        saveState.emit(true)
    }.onCompletion {
        saveState.emit(false)
    }.catch {
        saveState.emit(false)
        // Save errors are passed on to the collector after the state is reset
        throw it
    }

    /**
     * Shares saveState with createBankRule, so overlapping saves report through one flag.
     */
    override suspend fun updateBankRule(id: String, rule: CreateBankRule): Flow<Boolean> = flow {
        val appVersion = AppInfoHelper.getIntegerValue(applicationContext.applicationInfo)
        val result = bankRulesApi.updateBankRule(appVersion, id, rule)
        if (result.isSuccessful) {
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(result)
        }
    }.onStart {
        saveState.emit(true)
    }.onCompletion {
        saveState.emit(false)
    }.catch {
        saveState.emit(false)
        throw it
    }

    override suspend fun deleteBankRule(bankRule: BankRuleDto): Flow<Boolean> = flow {
        val appVersion = AppInfoHelper.getIntegerValue(applicationContext.applicationInfo)
        // Only the rule's id is sent to the API.
        val result = bankRulesApi.deleteBankRule(appVersion, bankRule.id)
        if (result.isSuccessful) {
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(result)
        }
    }.onStart {
        deleteState.emit(true)
    }.onCompletion {
        deleteState.emit(false)
    }.catch {
        throw it
    }
}
