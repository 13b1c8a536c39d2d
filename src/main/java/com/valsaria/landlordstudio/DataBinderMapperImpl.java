package com.valsaria.landlordstudio;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);

   /**
    * Returns a one-element list holding the base adapters data binding mapper.
    */
   @Override
   public List collectDependencies() {
      ArrayList result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }
}
