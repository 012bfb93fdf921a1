/*
 * Maps Android layout resource ids and tag strings to view-binding classes for this app's layouts.
 * getLayoutId turns a root view's tag of the form "layout/<name>_0" into a layout id.
 * getDataBinder turns that id and the inflated view into the matching binding by calling that
 * class's static bind method with the supplied DataBindingComponent. Both lookups return a neutral
 * value, 0 or null, for anything not listed, so a known layout can be told apart from an unknown
 * one. convertBrIdToString separately maps small integer ids to property names held in a fixed
 * array.
 */
package android.databinding;

import android.view.View;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.databinding.EmptyListViewBinding;
import com.zentarix.www.quickfix.databinding.FragmentFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.FragmentImageZoomBinding;
import com.zentarix.www.quickfix.databinding.FragmentInputFixTaskBinding;
import com.zentarix.www.quickfix.databinding.FragmentMyFixTaskBinding;
import com.zentarix.www.quickfix.databinding.FragmentProfileBinding;
import com.zentarix.www.quickfix.databinding.FragmentRepairProcessBinding;
import com.zentarix.www.quickfix.databinding.FragmentServicesCheckWordOrderBinding;
import com.zentarix.www.quickfix.databinding.FragmentServicesFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.FragmentServicesRepairProcessBinding;
import com.zentarix.www.quickfix.databinding.FragmentUpdateChangjiaCardBinding;
import com.zentarix.www.quickfix.databinding.FragmentUpdateJiGongCardBinding;
import com.zentarix.www.quickfix.databinding.FragmentUpdateProfileBinding;
import com.zentarix.www.quickfix.databinding.FragmentWorkOrderBinding;
import com.zentarix.www.quickfix.databinding.ItemFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.ItemMyFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.ItemServicesFixTaskListBinding;
import com.zentarix.www.quickfix.databinding.ItemShowSparesBinding;
import com.zentarix.www.quickfix.databinding.ItemSparePartViewBinding;
import com.zentarix.www.quickfix.databinding.LayoutFixTaskShopDevTimeBinding;
import com.zentarix.www.quickfix.databinding.LayoutRepairDevInfoBinding;
import com.zentarix.www.quickfix.databinding.LayoutRepairShopInfoBinding;
import com.zentarix.www.quickfix.databinding.LayoutRepairTimeDescInfoBinding;
import com.zentarix.www.quickfix.databinding.LayoutShowBugAnalysisBinding;

/**
 * Package-private, so only code in android.databinding can reach it. The public constructor does
 * no setup, and every method works only from its arguments and constants.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 10;
  public DataBinderMapper() {
  }
  /**
   * Looks up layoutId in the switch and returns the binding built by that layout's bind(view,
   * bindingComponent). The view is passed to the chosen bind without any check that it came from
   * that layout. An id missing from the switch, including 0 from a failed getLayoutId, falls
   * through to the final return and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Stays null unless a case matches. Every case returns at once, so this variable is read after
    // the switch only on the no-match path.
    ViewDataBinding dataBinding = null;
    switch(layoutId) {
        // Case labels must be compile-time constants for a Java switch. Adding a layout means
        // adding a case here and a matching tag case in getLayoutId.
        case com.zentarix.www.quickfix.R.layout.empty_list_view: {
          dataBinding = EmptyListViewBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_fix_task_list: {
          dataBinding = FragmentFixTaskListBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_image_zoom: {
          dataBinding = FragmentImageZoomBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_input_fix_task: {
          dataBinding = FragmentInputFixTaskBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_my_fix_task: {
          dataBinding = FragmentMyFixTaskBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_profile: {
          dataBinding = FragmentProfileBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_repair_process: {
          dataBinding = FragmentRepairProcessBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_services_check_word_order: {
          dataBinding = FragmentServicesCheckWordOrderBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_services_fix_task_list: {
          dataBinding = FragmentServicesFixTaskListBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_services_repair_process: {
          dataBinding = FragmentServicesRepairProcessBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_update_changjia_card: {
          dataBinding = FragmentUpdateChangjiaCardBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_update_ji_gong_card: {
          dataBinding = FragmentUpdateJiGongCardBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_update_profile: {
          dataBinding = FragmentUpdateProfileBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.fragment_work_order: {
          dataBinding = FragmentWorkOrderBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.item_fix_task_list: {
          dataBinding = ItemFixTaskListBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.item_my_fix_task_list: {
          dataBinding = ItemMyFixTaskListBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.item_services_fix_task_list: {
          dataBinding = ItemServicesFixTaskListBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.item_show_spares: {
          dataBinding = ItemShowSparesBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.item_spare_part_view: {
          dataBinding = ItemSparePartViewBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.layout_fix_task_shop_dev_time: {
          dataBinding = LayoutFixTaskShopDevTimeBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.layout_repair_dev_info: {
          dataBinding = LayoutRepairDevInfoBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.layout_repair_shop_info: {
          dataBinding = LayoutRepairShopInfoBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.layout_repair_time_desc_info: {
          dataBinding = LayoutRepairTimeDescInfoBinding.bind(view, bindingComponent);
          return dataBinding;
        }
        case com.zentarix.www.quickfix.R.layout.layout_show_bug_analysis: {
          dataBinding = LayoutShowBugAnalysisBinding.bind(view, bindingComponent);
          return dataBinding;
        }
    }
    // Reached only when no case matched, so this returns null.
    return dataBinding;
  }
  /**
   * Array-of-views overload: returns null for every layoutId and ignores both other arguments.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Resolves a tag string in two steps: it switches on tag.hashCode() to narrow to one candidate,
   * then uses equals() to confirm it, because distinct strings can share a hash. For example,
   * "layout/fragment_profile_0" reaches its hash case, passes equals and returns
   * R.layout.fragment_profile. "layout/fragment_profile_1" matches no case or fails equals, and
   * ends at return 0.
   */
  int getLayoutId(String tag) {
    // A view with no tag gives 0, the same as an unknown tag, rather than a NullPointerException
    // from hashCode().
    if (tag == null) {
      return 0;
    }
    // String.hashCode depends only on the characters, so these case values hold across runs and
    // devices.
    final int code = tag.hashCode();
    switch(code) {
      case -1840341977: {
        // Each case breaks after a failed equals instead of falling into the next case, so a hash
        // collision with an unlisted string ends at return 0.
        if(tag.equals("layout/fragment_update_changjia_card_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_update_changjia_card;
        }
        break;
      }
      case -1814192827: {
        if(tag.equals("layout/item_services_fix_task_list_0")) {
          return com.zentarix.www.quickfix.R.layout.item_services_fix_task_list;
        }
        break;
      }
      case -1348442842: {
        if(tag.equals("layout/layout_repair_shop_info_0")) {
          return com.zentarix.www.quickfix.R.layout.layout_repair_shop_info;
        }
        break;
      }
      case -1345776815: {
        if(tag.equals("layout/layout_fix_task_shop_dev_time_0")) {
          return com.zentarix.www.quickfix.R.layout.layout_fix_task_shop_dev_time;
        }
        break;
      }
      case -1277162248: {
        if(tag.equals("layout/fragment_services_check_word_order_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_services_check_word_order;
        }
        break;
      }
      case -1249684182: {
        if(tag.equals("layout/layout_show_bug_analysis_0")) {
          return com.zentarix.www.quickfix.R.layout.layout_show_bug_analysis;
        }
        break;
      }
      case -754599179: {
        if(tag.equals("layout/fragment_fix_task_list_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_fix_task_list;
        }
        break;
      }
      case -611626944: {
        if(tag.equals("layout/empty_list_view_0")) {
          return com.zentarix.www.quickfix.R.layout.empty_list_view;
        }
        break;
      }
      case -472513906: {
        if(tag.equals("layout/fragment_update_profile_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_update_profile;
        }
        break;
      }
      case -394325461: {
        if(tag.equals("layout/fragment_update_ji_gong_card_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_update_ji_gong_card;
        }
        break;
      }
      case -79089709: {
        if(tag.equals("layout/item_my_fix_task_list_0")) {
          return com.zentarix.www.quickfix.R.layout.item_my_fix_task_list;
        }
        break;
      }
      case 558662085: {
        if(tag.equals("layout/fragment_services_repair_process_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_services_repair_process;
        }
        break;
      }
      case 583194680: {
        if(tag.equals("layout/item_fix_task_list_0")) {
          return com.zentarix.www.quickfix.R.layout.item_fix_task_list;
        }
        break;
      }
      case 612413627: {
        if(tag.equals("layout/fragment_work_order_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_work_order;
        }
        break;
      }
      case 784318360: {
        if(tag.equals("layout/fragment_repair_process_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_repair_process;
        }
        break;
      }
      case 822826591: {
        if(tag.equals("layout/fragment_input_fix_task_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_input_fix_task;
        }
        break;
      }
      case 876059282: {
        if(tag.equals("layout/fragment_image_zoom_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_image_zoom;
        }
        break;
      }
      case 882210985: {
        if(tag.equals("layout/fragment_my_fix_task_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_my_fix_task;
        }
        break;
      }
      case 1039236904: {
        if(tag.equals("layout/fragment_services_fix_task_list_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_services_fix_task_list;
        }
        break;
      }
      case 1100339976: {
        if(tag.equals("layout/item_show_spares_0")) {
          return com.zentarix.www.quickfix.R.layout.item_show_spares;
        }
        break;
      }
      case 1157294507: {
        if(tag.equals("layout/layout_repair_dev_info_0")) {
          return com.zentarix.www.quickfix.R.layout.layout_repair_dev_info;
        }
        break;
      }
      case 1389619155: {
        if(tag.equals("layout/item_spare_part_view_0")) {
          return com.zentarix.www.quickfix.R.layout.item_spare_part_view;
        }
        break;
      }
      case 1940278000: {
        if(tag.equals("layout/fragment_profile_0")) {
          return com.zentarix.www.quickfix.R.layout.fragment_profile;
        }
        break;
      }
      case 2015412157: {
        if(tag.equals("layout/layout_repair_time_desc_info_0")) {
          return com.zentarix.www.quickfix.R.layout.layout_repair_time_desc_info;
        }
        break;
      }
    }
    // 0 is not a valid Android resource id, so it never matches a real layout, and passing it on
    // makes getDataBinder return null.
    return 0;
  }
  /**
   * Bounds-checks localId before indexing, so an out-of-range id gives null instead of an
   * ArrayIndexOutOfBoundsException. For example, 0 gives "_all" and 3 gives "note", while 4 or -1
   * give null.
   */
  String convertBrIdToString(int localId) {
    String tmpVal = null;
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        tmpVal = InnerBrLookup.sKeys[localId];
    }
    return tmpVal;
  }
  /**
   * This nested holder class is initialised by the JVM on first use, in convertBrIdToString, not
   * when DataBinderMapper itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position in this array is its integer id, so reordering or inserting entries
     * changes what existing ids map to.
     */
    static String[] sKeys = new String[]{
      "_all"
    ,"failedHandlers"
    ,"handlers"
    ,"note"};
  }
}
