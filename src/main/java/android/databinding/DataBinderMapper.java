/*
 * Connects Android layout resources to their generated data binding classes. getDataBinder takes a
 * layout id and passes the inflated view and binding component to that layout's static bind
 * factory. getLayoutId turns a root view tag string into the same layout id, so a caller can
 * resolve a tag first and then request the binding. convertBrIdToString turns a numeric
 * bindable-property id into its name through a fixed table. The class keeps no per-instance state,
 * and its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.pelnono.android.R;
import com.pelnono.android.databinding.ActivityCheckoutBinding;
import com.pelnono.android.databinding.DialogSfexpressLocationSelectBinding;
import com.pelnono.android.databinding.FragmentAccountBinding;
import com.pelnono.android.databinding.FragmentAccountDetailBinding;
import com.pelnono.android.databinding.FragmentCartBinding;
import com.pelnono.android.databinding.FragmentCategoryBinding;
import com.pelnono.android.databinding.FragmentCheckoutStep1Binding;
import com.pelnono.android.databinding.FragmentCheckoutStep2Binding;
import com.pelnono.android.databinding.FragmentCheckoutStepConfirmBinding;
import com.pelnono.android.databinding.FragmentCheckoutStepResultBinding;
import com.pelnono.android.databinding.FragmentHomeBinding;
import com.pelnono.android.databinding.FragmentOrderListBinding;
import com.pelnono.android.databinding.FragmentProductlistBinding;
import com.pelnono.android.databinding.FragmentProductlistViewpagerBinding;
import com.pelnono.android.databinding.FragmentRewardPointHistoryBinding;
import com.pelnono.android.databinding.FragmentTutorialBinding;
import com.pelnono.android.databinding.FragmentVpBannerBinding;
import com.pelnono.android.databinding.FragmentVpProductimageBinding;
import com.pelnono.android.databinding.FragmentVpTutorialitemBinding;
import com.pelnono.android.databinding.FragmentWifisettingBinding;
import com.pelnono.android.databinding.IncludeLoadingviewBinding;
import com.pelnono.android.databinding.LayoutProductDetailDropdownBinding;
import com.pelnono.android.databinding.LayoutProductDetailLongDescRowBinding;
import com.pelnono.android.databinding.LayoutProductDetailMutipleselectBinding;
import com.pelnono.android.databinding.LayoutProductDetailOptionTextfieldBinding;
import com.pelnono.android.databinding.LayoutProductDetailRadioBinding;
import com.pelnono.android.databinding.LayoutProductDetailSimpleRowBinding;
import com.pelnono.android.databinding.LayoutProductDetailSingleDateBinding;
import com.pelnono.android.databinding.LayoutProductDetailSirentDateBinding;
import com.pelnono.android.databinding.ListitemCartorderitemAttrBinding;
import com.pelnono.android.databinding.ListitemCartorderitemBinding;
import com.pelnono.android.databinding.ListitemOrderBinding;
import com.pelnono.android.databinding.ListitemRewardPointEarnBinding;
import com.pelnono.android.databinding.ListitemRewardPointSubsBinding;

/**
 * Package-private, so only code in android.databinding can create this class or call its methods.
 */
class DataBinderMapper {
  /**
   * Package-visible constant holding 17; no method in this class reads it.
   */
  final static int TARGET_MIN_SDK = 17;

  /**
   * Nothing to set up, because every lookup works only from its arguments and static tables.
   */
  public DataBinderMapper() {
  }

  /**
   * Each case hands the view and component to the matching binding class's static bind method and
   * returns the result unchanged. For example, R.layout.fragment_cart leads to
   * FragmentCartBinding.bind(view, bindingComponent). Any id not listed falls through the switch
   * to the null return below. A new binding layout needs a case here and also a tag case in
   * getLayoutId, or one of the two lookups will miss it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java case labels must be compile-time constants, so this switch only compiles while the
    // R.layout fields are static final ints in this module.
    switch(layoutId) {
                case R.layout.activity_checkout:
                    return ActivityCheckoutBinding.bind(view, bindingComponent);
                case R.layout.dialog_sfexpress_location_select:
                    return DialogSfexpressLocationSelectBinding.bind(view, bindingComponent);
                case R.layout.fragment_account:
                    return FragmentAccountBinding.bind(view, bindingComponent);
                case R.layout.fragment_account_detail:
                    return FragmentAccountDetailBinding.bind(view, bindingComponent);
                case R.layout.fragment_cart:
                    return FragmentCartBinding.bind(view, bindingComponent);
                case R.layout.fragment_category:
                    return FragmentCategoryBinding.bind(view, bindingComponent);
                case R.layout.fragment_checkout_step_1:
                    return FragmentCheckoutStep1Binding.bind(view, bindingComponent);
                case R.layout.fragment_checkout_step_2:
                    return FragmentCheckoutStep2Binding.bind(view, bindingComponent);
                case R.layout.fragment_checkout_step_confirm:
                    return FragmentCheckoutStepConfirmBinding.bind(view, bindingComponent);
                case R.layout.fragment_checkout_step_result:
                    return FragmentCheckoutStepResultBinding.bind(view, bindingComponent);
                case R.layout.fragment_home:
                    return FragmentHomeBinding.bind(view, bindingComponent);
                case R.layout.fragment_order_list:
                    return FragmentOrderListBinding.bind(view, bindingComponent);
                case R.layout.fragment_productlist:
                    return FragmentProductlistBinding.bind(view, bindingComponent);
                case R.layout.fragment_productlist_viewpager:
                    return FragmentProductlistViewpagerBinding.bind(view, bindingComponent);
                case R.layout.fragment_reward_point_history:
                    return FragmentRewardPointHistoryBinding.bind(view, bindingComponent);
                case R.layout.fragment_tutorial:
                    return FragmentTutorialBinding.bind(view, bindingComponent);
                case R.layout.fragment_vp_banner:
                    return FragmentVpBannerBinding.bind(view, bindingComponent);
                case R.layout.fragment_vp_productimage:
                    return FragmentVpProductimageBinding.bind(view, bindingComponent);
                case R.layout.fragment_vp_tutorialitem:
                    return FragmentVpTutorialitemBinding.bind(view, bindingComponent);
                case R.layout.fragment_wifisetting:
                    return FragmentWifisettingBinding.bind(view, bindingComponent);
                // An included layout is bound the same way as a top-level screen, through its own
                // generated class.
                case R.layout.include_loadingview:
                    return IncludeLoadingviewBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_dropdown:
                    return LayoutProductDetailDropdownBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_long_desc_row:
                    return LayoutProductDetailLongDescRowBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_mutipleselect:
                    return LayoutProductDetailMutipleselectBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_option_textfield:
                    return LayoutProductDetailOptionTextfieldBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_radio:
                    return LayoutProductDetailRadioBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_simple_row:
                    return LayoutProductDetailSimpleRowBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_single_date:
                    return LayoutProductDetailSingleDateBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_sirent_date:
                    return LayoutProductDetailSirentDateBinding.bind(view, bindingComponent);
                case R.layout.listitem_cartorderitem:
                    return ListitemCartorderitemBinding.bind(view, bindingComponent);
                case R.layout.listitem_cartorderitem_attr:
                    return ListitemCartorderitemAttrBinding.bind(view, bindingComponent);
                case R.layout.listitem_order:
                    return ListitemOrderBinding.bind(view, bindingComponent);
                case R.layout.listitem_reward_point_earn:
                    return ListitemRewardPointEarnBinding.bind(view, bindingComponent);
                case R.layout.listitem_reward_point_subs:
                    return ListitemRewardPointSubsBinding.bind(view, bindingComponent);
      }
    // Null means "no binding for this layout"; callers must handle it rather than assume every
    // layout id resolves.
    return null;
  }

  /**
   * The multi-root-view overload returns null for every id, because no layout here is bound from
   * an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Expects tags of the form "layout/<layout name>_0"; only the "_0" suffix is recognised. A null
   * tag and any unrecognised tag both give 0, which is not a valid resource id, so 0 means "not
   * found".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // String.hashCode is defined by the Java language as a fixed polynomial over the characters,
    // so the case constants below stay the same across runs and devices. Switching on the int
    // avoids comparing the tag against every known string in turn.
    final int code = tag.hashCode();
    switch(code) {
      // Each case value is the hash of the exact string tested inside it. The equals check is
      // still needed because two different strings can share a hash. If two known tags ever did
      // collide, both tests would have to sit in the same case.
      case -2117872007: {
        if(tag.equals("layout/fragment_tutorial_0")) {
            return R.layout.fragment_tutorial;
        }
        // The hash matched but the text did not, so the switch is left and the method falls
        // through to return 0.
        break;
      }
      case -1876721639: {
        if(tag.equals("layout/fragment_category_0")) {
            return R.layout.fragment_category;
        }
        break;
      }
      case -1864999063: {
        if(tag.equals("layout/listitem_cartorderitem_0")) {
            return R.layout.listitem_cartorderitem;
        }
        break;
      }
      case -1757594402: {
        if(tag.equals("layout/layout_product_detail_radio_0")) {
            return R.layout.layout_product_detail_radio;
        }
        break;
      }
      case -1426930434: {
        if(tag.equals("layout/fragment_account_detail_0")) {
            return R.layout.fragment_account_detail;
        }
        break;
      }
      case -1420595667: {
        if(tag.equals("layout/fragment_checkout_step_confirm_0")) {
            return R.layout.fragment_checkout_step_confirm;
        }
        break;
      }
      case -1364170295: {
        if(tag.equals("layout/listitem_cartorderitem_attr_0")) {
            return R.layout.listitem_cartorderitem_attr;
        }
        break;
      }
      case -1331906925: {
        if(tag.equals("layout/fragment_productlist_viewpager_0")) {
            return R.layout.fragment_productlist_viewpager;
        }
        break;
      }
      case -1271905605: {
        if(tag.equals("layout/fragment_cart_0")) {
            return R.layout.fragment_cart;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
            return R.layout.fragment_home;
        }
        break;
      }
      case -1108592426: {
        if(tag.equals("layout/include_loadingview_0")) {
            return R.layout.include_loadingview;
        }
        break;
      }
      case -915378110: {
        if(tag.equals("layout/activity_checkout_0")) {
            return R.layout.activity_checkout;
        }
        break;
      }
      case -787311009: {
        if(tag.equals("layout/listitem_reward_point_earn_0")) {
            return R.layout.listitem_reward_point_earn;
        }
        break;
      }
      case -632771246: {
        if(tag.equals("layout/fragment_checkout_step_result_0")) {
            return R.layout.fragment_checkout_step_result;
        }
        break;
      }
      case -609692451: {
        if(tag.equals("layout/fragment_vp_tutorialitem_0")) {
            return R.layout.fragment_vp_tutorialitem;
        }
        break;
      }
      case -545589150: {
        if(tag.equals("layout/layout_product_detail_option_textfield_0")) {
            return R.layout.layout_product_detail_option_textfield;
        }
        break;
      }
      case -412824748: {
        if(tag.equals("layout/fragment_productlist_0")) {
            return R.layout.fragment_productlist;
        }
        break;
      }
      case -368504326: {
        if(tag.equals("layout/listitem_reward_point_subs_0")) {
            return R.layout.listitem_reward_point_subs;
        }
        break;
      }
      case -197675636: {
        if(tag.equals("layout/layout_product_detail_simple_row_0")) {
            return R.layout.layout_product_detail_simple_row;
        }
        break;
      }
      case -139719120: {
        if(tag.equals("layout/fragment_reward_point_history_0")) {
            return R.layout.fragment_reward_point_history;
        }
        break;
      }
      case -63203453: {
        if(tag.equals("layout/dialog_sfexpress_location_select_0")) {
            return R.layout.dialog_sfexpress_location_select;
        }
        break;
      }
      // This hash and the step_2 one differ by 961, which is 31 squared. The tags differ only in
      // the '1'/'2' character, and two characters ("_0") follow it, so each later character
      // multiplies that one-unit difference by 31: -7573473 minus -7574434 gives 961.
      case -7574434: {
        if(tag.equals("layout/fragment_checkout_step_1_0")) {
            return R.layout.fragment_checkout_step_1;
        }
        break;
      }
      // The step_2 counterpart of the case above; the two values sit next to each other in this
      // ascending order because the tags differ by a single character.
      case -7573473: {
        if(tag.equals("layout/fragment_checkout_step_2_0")) {
            return R.layout.fragment_checkout_step_2;
        }
        break;
      }
      case 426192754: {
        if(tag.equals("layout/layout_product_detail_long_desc_row_0")) {
            return R.layout.layout_product_detail_long_desc_row;
        }
        break;
      }
      case 572439041: {
        if(tag.equals("layout/layout_product_detail_sirent_date_0")) {
            return R.layout.layout_product_detail_sirent_date;
        }
        break;
      }
      case 761609034: {
        if(tag.equals("layout/fragment_order_list_0")) {
            return R.layout.fragment_order_list;
        }
        break;
      }
      case 821518872: {
        if(tag.equals("layout/fragment_vp_banner_0")) {
            return R.layout.fragment_vp_banner;
        }
        break;
      }
      case 856425040: {
        if(tag.equals("layout/layout_product_detail_dropdown_0")) {
            return R.layout.layout_product_detail_dropdown;
        }
        break;
      }
      case 1118648948: {
        if(tag.equals("layout/fragment_account_0")) {
            return R.layout.fragment_account;
        }
        break;
      }
      case 1711136610: {
        if(tag.equals("layout/fragment_wifisetting_0")) {
            return R.layout.fragment_wifisetting;
        }
        break;
      }
      case 1772417611: {
        if(tag.equals("layout/layout_product_detail_mutipleselect_0")) {
            return R.layout.layout_product_detail_mutipleselect;
        }
        break;
      }
      case 2019840552: {
        if(tag.equals("layout/layout_product_detail_single_date_0")) {
            return R.layout.layout_product_detail_single_date;
        }
        break;
      }
      case 2087353464: {
        if(tag.equals("layout/fragment_vp_productimage_0")) {
            return R.layout.fragment_vp_productimage;
        }
        break;
      }
      case 2113489462: {
        if(tag.equals("layout/listitem_order_0")) {
            return R.layout.listitem_order;
        }
        break;
      }
    }
    // Reached for any tag not in the table, including a hash collision with a known tag.
    return 0;
  }

  /**
   * Bounds-checks the id against the table length and returns null instead of throwing. With four
   * entries, id 2 gives "viewModel", while id 4 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder whose static array is created the first time the class is used, so the table is
   * only built once convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * The array index is the property id, so the order of entries must match the numeric ids they
     * stand for. Index 0, "_all", is the entry for all properties. "viewModel" and "viewmodel" are
     * separate entries at 2 and 3, because string comparison is case-sensitive.
     */
    static String[] sKeys = new String[]{
        "_all",
        "validator",
        "viewModel",
        "viewmodel"};
  }
}
