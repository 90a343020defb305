/*
 * Resolves Android data binding objects for this app's layouts. A layout resource id is first
 * mapped to a small local number. The view's tag is then checked against the expected
 * "layout/<name>_0" string, and the matching binding class is constructed. getLayoutId does the
 * reverse lookup from tag string to resource id, and convertBrIdToString turns a numeric
 * binding-variable id into its name. The two nested lookup classes hold static tables that are
 * filled once, the first time each is used. collectDependencies adds the library's own mapper so
 * that its layouts and ids resolve as well.
 */
package com.dorsavo.grabit;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  /**
   * Maps each R.layout id to a case number from 1 to 8 used by the switch below; ids not in the
   * table read back as 0 from SparseIntArray.get.
   */
  private static final SparseIntArray layoutResourceIds = new SparseIntArray(8);
  
  static {
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_custom_toolbar, 1);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_grabit_activity, 2);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_grabit_item, 3);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_guidline_item, 4);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_privacy_policies, 5);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_setting_activity, 6);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_toolbar, 7);
    layoutResourceIds.put(com.dorsavo.grabit.R.layout.layout_video_player, 8);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A result of 0 means the layout is not one of the eight handled here, so the method skips the
    // switch and returns null.
    int localizedLayoutId = layoutResourceIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout. For example, a view inflated
      // from layout_toolbar maps to 7 and must carry "layout/layout_toolbar_0" to get a
      // ToolbarBinding; any other tag raises IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/layout_custom_toolbar_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.ToolbarLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_toolbar is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_grabit_activity_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.MediaSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_grabit_activity is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_grabit_item_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.MediaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_grabit_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/layout_guidline_item_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.GuideLineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_guidline_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_privacy_policies_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.WebActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_privacy_policies is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_setting_activity_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.SettingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_activity is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/layout_video_player_0".equals(tag)) {
            return new com.dorsavo.grabit.databinding.PlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutResourceIds.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and for a handled layout the first view
   * must have a tag or a RuntimeException is thrown. Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutResourceIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check above: "layout/layout_video_player_0" yields
   * R.layout.layout_video_player, while a null or unknown tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable id; ids outside 0 to 8 give null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a one-element list holding the base adapters mapper, so data binding also consults
   * that mapper for layouts and ids not listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the table lives in a nested class, Java's class initialization rules mean it is built
   * only when convertBrIdToString first runs. Id 0, "_all", stands for every variable at once.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {      sKeys.put(0, "_all");
      sKeys.put(1, "toolbar");
      sKeys.put(2, "handler");
      sKeys.put(3, "grabItMedia");
      sKeys.put(4, "isAutoSaveOn");
      sKeys.put(5, "isAutoSaveEnabled");
      sKeys.put(6, "hasMedia");
      sKeys.put(7, "isServiceRunning");
      sKeys.put(8, "isServiceEnabled");
    }
  }

  /**
   * Tag-to-resource table used by getLayoutId. Its keys are the same tag strings the switch in
   * getDataBinder compares against, so both must change together when a layout is added or
   * renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/layout_custom_toolbar_0", com.dorsavo.grabit.R.layout.layout_custom_toolbar);
      sKeys.put("layout/layout_grabit_activity_0", com.dorsavo.grabit.R.layout.layout_grabit_activity);
      sKeys.put("layout/layout_grabit_item_0", com.dorsavo.grabit.R.layout.layout_grabit_item);
      sKeys.put("layout/layout_guidline_item_0", com.dorsavo.grabit.R.layout.layout_guidline_item);
      sKeys.put("layout/layout_privacy_policies_0", com.dorsavo.grabit.R.layout.layout_privacy_policies);
      sKeys.put("layout/layout_setting_activity_0", com.dorsavo.grabit.R.layout.layout_setting_activity);
      sKeys.put("layout/layout_toolbar_0", com.dorsavo.grabit.R.layout.layout_toolbar);
      sKeys.put("layout/layout_video_player_0", com.dorsavo.grabit.R.layout.layout_video_player);
    }
  }
}
