/*
 * Pairs StateFlows of the rules and of load, save and delete progress with suspend calls whose
 * Flows carry each call's own result.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.CreateBankRule
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Bank rules on the backend (BankRulesRepositoryImpl), with their load/save/delete progress. */
interface BankRulesRepository {
    suspend fun fetchBankRules(): Flow<List<BankRuleDto>>
    /**
     * Nullable, so callers must handle null apart from an empty list.
     */
    fun getBankRules(): StateFlow<List<BankRuleDto>?>
    fun getLoadState(): StateFlow<Boolean>
    fun getSaveState(): StateFlow<Boolean>
    fun getDeleteState(): StateFlow<Boolean>
    suspend fun createBankRule(rule: CreateBankRule): Flow<Boolean>
    /**
     * Update reuses the CreateBankRule payload, with id choosing the rule.
     */
    suspend fun updateBankRule(id: String, rule: CreateBankRule): Flow<Boolean>
    suspend fun deleteBankRule(bankRule: BankRuleDto): Flow<Boolean>
}
