/*
 * Data-binding mapper that binds nothing itself: both getDataBinder overloads and
 * convertBrIdToString return null, and getLayoutId returns 0 for any tag. Its only reported
 * dependency is the data-binding library's base-adapters mapper.
 */
package com.valsaria.landlordstudio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);

   // emptyLayoutIds maps no layout id (the app has no data-binding layouts), so no view gets a binder
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      return 0;
   }

   @Override
   public String convertBrIdToString(int id) {
      return null;
   }

   @Override
   public List collectDependencies() {
      ArrayList result = new ArrayList(1);
      // A new base-adapters mapper is built on each call.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }
}
