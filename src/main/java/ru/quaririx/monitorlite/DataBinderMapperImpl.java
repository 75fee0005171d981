/*
 * Connects twelve of the app's layout resources to their generated binding classes. A static
 * SparseIntArray turns each R.layout id into a local code from 1 to 12. getDataBinder switches on
 * that code and checks the root view's tag string before it constructs the matching binding class.
 * getLayoutId maps a tag string back to its R.layout id, and convertBrIdToString maps BR ids to
 * property names. The static tables are filled once, when their class is first used, and are only
 * read after that.
 */
package ru.quaririx.monitorlite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.quaririx.monitorlite.databinding.ActivityAppInfoBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsOidBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsRadiomodemBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsRsBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsTcpBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsTerminalBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityEnergyArraysBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityMonitorBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityRelayBindingImpl;
import ru.quaririx.monitorlite.databinding.ActivityTimeSyncBindingImpl;
import ru.quaririx.monitorlite.databinding.FrameDataWithControlBindingImpl;
import ru.quaririx.monitorlite.databinding.FrameMonitorDataBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
    * therefore reads a result of 0 as a layout that this mapper does not handle.
    */
   private static final int LAYOUT_ACTIVITYAPPINFO = 1;
   private static final int LAYOUT_ACTIVITYCONNECTIONSETTINGSOID = 2;
   private static final int LAYOUT_ACTIVITYCONNECTIONSETTINGSRADIOMODEM = 3;
   private static final int LAYOUT_ACTIVITYCONNECTIONSETTINGSRS = 4;
   private static final int LAYOUT_ACTIVITYCONNECTIONSETTINGSTCP = 5;
   private static final int LAYOUT_ACTIVITYCONNECTIONSETTINGSTERMINAL = 6;
   private static final int LAYOUT_ACTIVITYENERGYARRAYS = 7;
   private static final int LAYOUT_ACTIVITYMONITOR = 8;
   private static final int LAYOUT_ACTIVITYRELAY = 9;
   private static final int LAYOUT_ACTIVITYTIMESYNC = 10;
   private static final int LAYOUT_FRAMEDATAWITHCONTROL = 11;
   private static final int LAYOUT_FRAMEMONITORDATA = 12;
   /**
    * Keys are R.layout ids and values are the local codes above. The capacity of 12 matches the
    * twelve put calls in the static block.
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_info, LAYOUT_ACTIVITYAPPINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_settings_oid, LAYOUT_ACTIVITYCONNECTIONSETTINGSOID);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_settings_radiomodem, LAYOUT_ACTIVITYCONNECTIONSETTINGSRADIOMODEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_settings_rs, LAYOUT_ACTIVITYCONNECTIONSETTINGSRS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_settings_tcp, LAYOUT_ACTIVITYCONNECTIONSETTINGSTCP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_settings_terminal, LAYOUT_ACTIVITYCONNECTIONSETTINGSTERMINAL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_energy_arrays, LAYOUT_ACTIVITYENERGYARRAYS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitor, LAYOUT_ACTIVITYMONITOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_relay, LAYOUT_ACTIVITYRELAY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_time_sync, LAYOUT_ACTIVITYTIMESYNC);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_data_with_control, LAYOUT_FRAMEDATAWITHCONTROL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_monitor_data, LAYOUT_FRAMEMONITORDATA);
   }

   /**
    * Returns null for a layout id that is not in the lookup table. It throws RuntimeException when
    * the view has no tag, and IllegalArgumentException when the tag is not the string expected for
    * that layout.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId <= 0) {
         return null;
      } else {
         // The tag is compared with String.equals. Any other string, or a tag object that is not a
         // String, fails the check and leads to the IllegalArgumentException for that layout.
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            // Example: R.layout.activity_monitor looks up to code 8, which selects
            // LAYOUT_ACTIVITYMONITOR. A tag of "layout/activity_monitor_0" then yields a new
            // ActivityMonitorBindingImpl, while a tag such as "layout/activity_relay_0" throws.
            switch(localizedLayoutId) {
            case LAYOUT_ACTIVITYAPPINFO:
               if ("layout/activity_app_info_0".equals(tag)) {
                  return new ActivityAppInfoBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_app_info is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONNECTIONSETTINGSOID:
               if ("layout/activity_connection_settings_oid_0".equals(tag)) {
                  return new ActivityConnectionSettingsOidBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_connection_settings_oid is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONNECTIONSETTINGSRADIOMODEM:
               if ("layout/activity_connection_settings_radiomodem_0".equals(tag)) {
                  return new ActivityConnectionSettingsRadiomodemBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_connection_settings_radiomodem is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONNECTIONSETTINGSRS:
               if ("layout/activity_connection_settings_rs_0".equals(tag)) {
                  return new ActivityConnectionSettingsRsBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_connection_settings_rs is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONNECTIONSETTINGSTCP:
               if ("layout/activity_connection_settings_tcp_0".equals(tag)) {
                  return new ActivityConnectionSettingsTcpBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_connection_settings_tcp is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYCONNECTIONSETTINGSTERMINAL:
               if ("layout/activity_connection_settings_terminal_0".equals(tag)) {
                  return new ActivityConnectionSettingsTerminalBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_connection_settings_terminal is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYENERGYARRAYS:
               if ("layout/activity_energy_arrays_0".equals(tag)) {
                  return new ActivityEnergyArraysBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_energy_arrays is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYMONITOR:
               if ("layout/activity_monitor_0".equals(tag)) {
                  return new ActivityMonitorBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_monitor is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYRELAY:
               if ("layout/activity_relay_0".equals(tag)) {
                  return new ActivityRelayBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_relay is invalid. Received: " + tag);
            case LAYOUT_ACTIVITYTIMESYNC:
               if ("layout/activity_time_sync_0".equals(tag)) {
                  return new ActivityTimeSyncBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for activity_time_sync is invalid. Received: " + tag);
            case LAYOUT_FRAMEDATAWITHCONTROL:
               if ("layout/frame_data_with_control_0".equals(tag)) {
                  return new FrameDataWithControlBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for frame_data_with_control is invalid. Received: " + tag);
            case LAYOUT_FRAMEMONITORDATA:
               if ("layout/frame_monitor_data_0".equals(tag)) {
                  return new FrameMonitorDataBindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for frame_monitor_data is invalid. Received: " + tag);
            // This branch runs only if the table holds a code without a case here. Every code put
            // in the static block has a case, so adding a layout needs both a put and a case.
            default:
               return null;
            }
         }
      }
   }

   /**
    * Handles a layout built from several root views. A null or empty array returns null, and so
    * does a layout id missing from the table. A known layout whose first view has no tag throws. A
    * known layout with any tag still returns null, because none of the twelve codes has a case in
    * this method.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if (views != null && views.length != 0) {
         int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         if (localizedLayoutId <= 0) {
            return null;
         } else {
            // Only the first view's tag is checked. The other views in the array are never read.
            Object tag = views[0].getTag();
            if (tag == null) {
               throw new RuntimeException("view must have a tag");
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Does the reverse of the tag check in getDataBinder. For example, "layout/activity_relay_0"
    * returns R.layout.activity_relay. A null tag, or a tag that is not in the map, returns 0.
    */
   public int getLayoutId(String tag) {
      if (tag == null) {
         return 0;
      } else {
         Integer layoutId = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
         // The null check is needed before unboxing. Without it, a tag missing from the map would
         // cause a NullPointerException instead of returning 0.
         return layoutId != null ? layoutId : 0;
      }
   }

   /**
    * Example: 9 returns "monitorViewModel". SparseArray.get returns null for any id outside 0 to
    * 12, so callers can receive null.
    */
   public String convertBrIdToString(int localId) {
      String name = DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
      return name;
   }

   /**
    * Returns a one-element list that holds the base adapters mapper from the data binding library.
    * The library can then resolve bindings from that module as well as from this one.
    */
   public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   /**
    * Holder class for the tag-to-layout map. Java initialises it on the first read of sKeys, which
    * happens in the first getLayoutId call with a non-null tag. Its twelve keys are the same tag
    * strings that getDataBinder compares.
    */
   private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys;

      static {
         sKeys = new HashMap<>(12);
         sKeys.put("layout/activity_app_info_0", R.layout.activity_app_info);
         sKeys.put("layout/activity_connection_settings_oid_0", R.layout.activity_connection_settings_oid);
         sKeys.put("layout/activity_connection_settings_radiomodem_0", R.layout.activity_connection_settings_radiomodem);
         sKeys.put("layout/activity_connection_settings_rs_0", R.layout.activity_connection_settings_rs);
         sKeys.put("layout/activity_connection_settings_tcp_0", R.layout.activity_connection_settings_tcp);
         sKeys.put("layout/activity_connection_settings_terminal_0", R.layout.activity_connection_settings_terminal);
         sKeys.put("layout/activity_energy_arrays_0", R.layout.activity_energy_arrays);
         sKeys.put("layout/activity_monitor_0", R.layout.activity_monitor);
         sKeys.put("layout/activity_relay_0", R.layout.activity_relay);
         sKeys.put("layout/activity_time_sync_0", R.layout.activity_time_sync);
         sKeys.put("layout/frame_data_with_control_0", R.layout.frame_data_with_control);
         sKeys.put("layout/frame_monitor_data_0", R.layout.frame_monitor_data);
      }
   }

   /**
    * Holder class for the reverse of BR, filled on the first convertBrIdToString call. Its
    * thirteen entries must match the BR constants one for one, or names and ids will disagree.
    */
   private static class InnerBrLookup {
      static final SparseArray<String> sKeys;

      static {
         sKeys = new SparseArray<>(13);
         sKeys.put(0, "_all");
         sKeys.put(1, "appInfoViewModel");
         sKeys.put(2, "connectionSettingsViewModel");
         sKeys.put(3, "dataName");
         sKeys.put(4, "dataSupportText");
         sKeys.put(5, "dataText");
         sKeys.put(6, "energyArraysViewModel");
         sKeys.put(7, "iconControl");
         sKeys.put(8, "iconData");
         sKeys.put(9, "monitorViewModel");
         sKeys.put(10, "relayViewModel");
         sKeys.put(11, "textControl");
         sKeys.put(12, "timeSyncViewModel");
      }
   }
}
