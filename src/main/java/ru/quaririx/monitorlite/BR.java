/*
 * Gives each bindable property name a fixed int id from 0 to 12. InnerBrLookup in
 * DataBinderMapperImpl maps the same ids back to these names, so any change here must be made in
 * that table too.
 */
package ru.quaririx.monitorlite;

public class BR {
   public static final int _all = 0;
   public static final int appInfoViewModel = 1;
   public static final int connectionSettingsViewModel = 2;
   public static final int dataName = 3;
   public static final int dataSupportText = 4;
   public static final int dataText = 5;
   public static final int energyArraysViewModel = 6;
   public static final int iconControl = 7;
   public static final int iconData = 8;
   public static final int monitorViewModel = 9;
   public static final int relayViewModel = 10;
   public static final int textControl = 11;
   public static final int timeSyncViewModel = 12;
}
