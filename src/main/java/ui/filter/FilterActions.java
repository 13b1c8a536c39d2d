/*
 * Declares what the filter UI needs from a filterable list's view model. The option lists describe
 * which filters exist. Each SnapshotStateMap holds the current choice for a filter keyed by its
 * title, so composables that read a map recompose when a choice changes. FilterBottomSheet only
 * reads the maps and changes choices through the setter methods.
 */
package ui.filter;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import app.listing.ListFilter;
import app.listing.MultiOptionFilter;
import app.model.Listing;
import java.util.Date;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

/**
 * What the filter panel and dialog read and change on a filterable list, whatever its item type.
 * Declared as getters so that Kotlin callers read them as properties (viewModel.dateRanges).
 */
public interface FilterActions {
    List<?> getItems();
    List<? extends ListFilter<?, Boolean>> getBooleanOptions();
    List<? extends ListFilter<?, String>> getSearchOptions();
    List<? extends MultiOptionFilter<?>> getSingleChoiceOptions();
    List<? extends MultiOptionFilter<?>> getMultiChoiceOptions();
    List<? extends ListFilter<?, Pair<Date, Date>>> getDateRangeOptions();
    ListFilter<?, Listing> getSelectedOption();
    /**
     * Keyed by filter title. The sheet treats a missing entry as not selected.
     */
    SnapshotStateMap<String, Boolean> getBooleanSelections();
    SnapshotStateMap<String, String> getSearchValues();
    SnapshotStateMap<String, String> getSingleChoiceSelections();
    /**
     * Maps a title to each option's ticked state. The sheet reads a missing group or a missing
     * option as unticked.
     */
    SnapshotStateMap<String, Map<String, Boolean>> getMultiChoiceSelections();
    SnapshotStateMap<String, Pair<Date, Date>> getDateRanges();
    List<Listing> getActiveProperties();
    boolean getPendingChanges();
    boolean getHasActiveFilters();
    void updateHasActiveFilters();
    void putSearchValue(String title, String searchValue);
    void setBooleanSelection(String title, boolean isSelected);
    void setSingleChoiceSelection(String title, String value);
    /**
     * The sheet passes the opposite of the box's drawn state, so each call flips one option.
     */
    void setMultiChoiceSelection(String title, String selected, boolean isSelected);
    void selectAllMultiChoice(String title);
    void setDateRange(String title, Date fromDate, Date toDate);
    void addActiveProperty(Listing property);
    void removeActiveProperty(Listing property);
    boolean hasSelections();
}
