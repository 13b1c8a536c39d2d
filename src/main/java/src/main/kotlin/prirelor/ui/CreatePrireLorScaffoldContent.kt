package prirelor.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.PrireLorDto
import app.onboarding.PrireLorViewModel

/**
 * Screen for creating or editing a bank rule. All state holders are passed in and handed unchanged
 * to prireLorItems, so the caller owns and keeps every value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreatePrireLorScaffoldContent(
       scrollBehavior: TopAppBarScrollBehavior,
       dto : PrireLorDto?,
       navController: NavController,
       viewModel: PrireLorViewModel,
       title: State<String>,
       titleText: MutableState<TextFieldValue>,
       expanded: State<Boolean>,
       splits: MutableState<MutableMap<MerchantCategoryDto, MutableList<TextFieldValue>>>,
       splitsList: State<MutableList<Split>>,
       list: State<MutableList<MerchantCategories>>,
       listOfAccounts: State<MutableList<BankSettingTable>>,
       selectedAccounts: State<MutableList<String>>,
       listState: LazyListState,
       moveToBottom: State<Boolean>,
       showSplits: State<Boolean>,
       isUnlimitedTransaction: State<Boolean>,

       ) {
       // The nested scroll connection lets scrollBehavior react when the list below scrolls.
       Scaffold(modifier = Modifier
              .fillMaxSize()
              .nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
              TopAppBar(title = {
                     Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                     ) {
                            // This row takes 90% of the bar's width, so the rest of the bar stays
                            // empty at the end.
                            Row(
                                   modifier = Modifier
                                          .fillMaxHeight()
                                          .fillMaxWidth(0.9f),
                                   verticalAlignment = Alignment.CenterVertically,
                            ) {
                                   Spacer(modifier = Modifier.width(24.dp))
                                   // A null dto means a new rule is being made. Any non-null dto
                                   // means an existing rule is being updated.
                                   if(dto == null){
                                          Text("Create Bank Rule")
                                   }
                                   else{
                                          Text("Update Bank Rule")
                                   }

                            }
                     }
              }, navigationIcon = {
              })
       }, backgroundColor = Color.White, content = { paddingValues: PaddingValues ->
              Box(modifier = Modifier
                     .fillMaxSize()
                     .padding(paddingValues)) {
                     // The caller passes in listState, so the scroll position lives outside this
                     // composable.
                     LazyColumn(state = listState) {
                            // The arguments are passed by position. Several share a type
                            // (expanded, moveToBottom, showSplits and isUnlimitedTransaction are
                            // all State<Boolean>), so a swapped order would still compile and wire
                            // the wrong state.
                            prireLorItems(
                                   expanded,
                                   splits,
                                   moveToBottom,
                                   splitsList,
                                   viewModel,
                                   titleText,
                                   selectedAccounts,
                                   list,
                                   listOfAccounts,
                                   showSplits,
                                   isUnlimitedTransaction,
                                   dto,
                                   title,
                            )
                     }
              }
       })
}
