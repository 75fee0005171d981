/*
 * Builds a fixed list of four screen entries, each pairing a title string resource, an icon
 * drawable and a reflected public method of DeviceOpportunitiesViewModel that takes a Context. The
 * methods are looked up while the field initialises, so the constructor declares
 * NoSuchMethodException. A caller can later call an entry's Method on a view model instance. A
 * static flag, written through a static setter and read through an instance method, records
 * whether the connection is a radio modem, and every instance shares it.
 */
package ru.quaririx.monitorlite.domain.modules.deviceopportunities;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.deviceopportunities.viewmodel.DeviceOpportunitiesViewModel;

public class DeviceOpportunitiesModel {

    /**
     * Static, so a value set before any model exists, or from another instance, is seen by every
     * instance.
     */
    private static boolean isDeviceRadioModem = false;

    /**
     * getMethod matches by exact name and a single Context parameter, so renaming one of these
     * view model methods or changing its signature makes every construction throw
     * NoSuchMethodException.
     */
    private List<DeviceOpportunity> deviceOpportunities = new ArrayList<>(Arrays.asList(
            new DeviceOpportunity(R.string.title_time_screen, R.drawable.icon_time_sync, DeviceOpportunitiesViewModel.class.getMethod("initUseSyncTime", Context.class)),
            new DeviceOpportunity(R.string.title_relay_screen, R.drawable.icon_relay_off, DeviceOpportunitiesViewModel.class.getMethod("initUseRelay", Context.class)),
            new DeviceOpportunity(R.string.title_energies_arrays_screen, R.drawable.icon_energies_arrays, DeviceOpportunitiesViewModel.class.getMethod("initUseEnergiesArrays", Context.class)),
            new DeviceOpportunity(R.string.title_monitor_screen, R.drawable.icon_monitor, DeviceOpportunitiesViewModel.class.getMethod("initUseMonitor", Context.class))
    ));


    public static void setIsDeviceRadioModem(boolean isDeviceRadioModem) {
        DeviceOpportunitiesModel.isDeviceRadioModem = isDeviceRadioModem;
    }

    public DeviceOpportunitiesModel() throws NoSuchMethodException {
    }

    /**
     * Returns the field itself, so changes made through it change this model's list.
     */
    public List<DeviceOpportunity> getDeviceOpportunitiesArrayList() {
        return deviceOpportunities;
    }

    public boolean deviceConnectionTypeIsDeviceRadioModem() {
        return isDeviceRadioModem;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing DeviceOpportunitiesModel instance
     * to be created.
     */
    public class DeviceOpportunity {
        private final int name;
        private final int iconResource;
        private final Method method;

        public DeviceOpportunity(int name, int drawable, Method method) {
            this.name = name;
            this.iconResource = drawable;
            this.method = method;

        }

        public int getName() {
            return name;
        }

        public int getIconResource() {
            return iconResource;
        }

        public Method getMethod() {
            return method;
        }

    }
}
