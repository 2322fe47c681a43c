/*
 * Turns inflated layout views into their typed binding objects, and converts between layout tags,
 * layout resource ids and binding-variable names. A view's layout resource id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local id. A switch on that id then checks the root
 * view's tag and builds the matching binding class. getLayoutId runs the other way, from a tag
 * string back to a resource id, using InnerLayoutIdLookup. collectDependencies names two further
 * mappers, and InnerBrLookup holds the names of the three variable ids.
 */
package com.symelix.code;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symelix.code.databinding.ActivityBaseWebBindingImpl;
import com.symelix.code.databinding.ActivityChatBindingImpl;
import com.symelix.code.databinding.ActivityMainBindingImpl;
import com.symelix.code.databinding.ActivityRulesBindingImpl;
import com.symelix.code.databinding.ActivitySettingBindingImpl;
import com.symelix.code.databinding.ActivitySplashBindingImpl;
import com.symelix.code.databinding.DialogHelpBindingImpl;
import com.symelix.code.databinding.DialogLoginBindingImpl;
import com.symelix.code.databinding.DialogProBindingImpl;
import com.symelix.code.databinding.FragmentHomeBindingImpl;
import com.symelix.code.databinding.FragmentMineBindingImpl;
import com.symelix.code.databinding.LayoutEmptyBindingImpl;
import com.symelix.code.databinding.LayoutTitleBindingImpl;
import com.symelix.code.databinding.LayoutTopTipBindingImpl;
import com.symelix.code.databinding.RvItemChatBindingImpl;
import com.symelix.code.databinding.RvItemMenuBindingImpl;
import com.symelix.code.databinding.RvItemQaBindingImpl;
import com.symelix.code.databinding.RvItemRewardBindingImpl;
import com.symelix.code.databinding.RvItemSmsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once by static initializers, so
 * separate instances all answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19 with no gaps, one per layout. None is 0 because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYBASEWEB = 1;

  private static final int LAYOUT_ACTIVITYCHAT = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYRULES = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_DIALOGHELP = 7;

  private static final int LAYOUT_DIALOGLOGIN = 8;

  private static final int LAYOUT_DIALOGPRO = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_FRAGMENTMINE = 11;

  private static final int LAYOUT_LAYOUTEMPTY = 12;

  private static final int LAYOUT_LAYOUTTITLE = 13;

  private static final int LAYOUT_LAYOUTTOPTIP = 14;

  private static final int LAYOUT_RVITEMCHAT = 15;

  private static final int LAYOUT_RVITEMMENU = 16;

  private static final int LAYOUT_RVITEMQA = 17;

  private static final int LAYOUT_RVITEMREWARD = 18;

  private static final int LAYOUT_RVITEMSMS = 19;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The capacity of 19 matches
   * the nineteen entries put in below, so adding a layout means adding a constant here, an entry
   * below, a switch case and a tag in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each layout is registered exactly once. A second put for the same resource id would
    // overwrite the first and silently send that layout to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_web, LAYOUT_ACTIVITYBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rules, LAYOUT_ACTIVITYRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_help, LAYOUT_DIALOGHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pro, LAYOUT_DIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty, LAYOUT_LAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title, LAYOUT_LAYOUTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_tip, LAYOUT_LAYOUTTOPTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_chat, LAYOUT_RVITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_menu, LAYOUT_RVITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_qa, LAYOUT_RVITEMQA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_reward, LAYOUT_RVITEMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_sms, LAYOUT_RVITEMSMS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the resource id is not in the table. The method then skips the tag check
    // entirely and falls through to return null, so unknown layouts never throw here.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. A null tag on a known layout throws a
      // RuntimeException instead of reaching any case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEWEB: {
          // The check uses equals on the string literal, so a tag that is not a String, or that
          // differs in any character, fails the match and reaches the throw below.
          if ("layout/activity_base_web_0".equals(tag)) {
            return new ActivityBaseWebBindingImpl(component, view);
          }
          // The tag is confirmed non-null at this point, but it does not match the layout's
          // expected string. The message includes the received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for activity_base_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRULES: {
          if ("layout/activity_rules_0".equals(tag)) {
            return new ActivityRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHELP: {
          if ("layout/dialog_help_0".equals(tag)) {
            return new DialogHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_help is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRO: {
          if ("layout/dialog_pro_0".equals(tag)) {
            return new DialogProBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTY: {
          if ("layout/layout_empty_0".equals(tag)) {
            return new LayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLE: {
          if ("layout/layout_title_0".equals(tag)) {
            return new LayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPTIP: {
          if ("layout/layout_top_tip_0".equals(tag)) {
            return new LayoutTopTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMCHAT: {
          if ("layout/rv_item_chat_0".equals(tag)) {
            return new RvItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMMENU: {
          if ("layout/rv_item_menu_0".equals(tag)) {
            return new RvItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMQA: {
          if ("layout/rv_item_qa_0".equals(tag)) {
            return new RvItemQaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_qa is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMREWARD: {
          if ("layout/rv_item_reward_0".equals(tag)) {
            return new RvItemRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMSMS: {
          if ("layout/rv_item_sms_0".equals(tag)) {
            return new RvItemSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_sms is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP. Every known id
    // either returns a binding or throws within its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before any indexing, which guarantees that views[0]
    // below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is read and null-checked. The tags of the remaining views in the
      // array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This guard returns before the HashMap is consulted, so a null tag yields 0 like any other
    // unknown tag rather than being looked up.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for a missing key. Testing for that before unboxing avoids a
    // NullPointerException and turns an absent key into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Abstract and holding only a static table, so it works as a namespace and is never
   * instantiated. Its keys 0, 1 and 2 are the only ids that convertBrIdToString can resolve.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "menu");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Holds the same nineteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, but keyed by tag string. Each
     * tag here must match, character for character, the string compared in the matching
     * getDataBinder case, or getLayoutId and getDataBinder will disagree about that layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_base_web_0", R.layout.activity_base_web);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_rules_0", R.layout.activity_rules);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_help_0", R.layout.dialog_help);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_pro_0", R.layout.dialog_pro);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/layout_empty_0", R.layout.layout_empty);
      sKeys.put("layout/layout_title_0", R.layout.layout_title);
      sKeys.put("layout/layout_top_tip_0", R.layout.layout_top_tip);
      sKeys.put("layout/rv_item_chat_0", R.layout.rv_item_chat);
      sKeys.put("layout/rv_item_menu_0", R.layout.rv_item_menu);
      sKeys.put("layout/rv_item_qa_0", R.layout.rv_item_qa);
      sKeys.put("layout/rv_item_reward_0", R.layout.rv_item_reward);
      sKeys.put("layout/rv_item_sms_0", R.layout.rv_item_sms);
    }
  }
}
