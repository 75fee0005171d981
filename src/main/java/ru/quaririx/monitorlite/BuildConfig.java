package ru.quaririx.monitorlite;

public final class BuildConfig {
   public static final String APPLICATION_ID = "ru.quaririx.monitorlite";
   public static final String BUILD_TYPE = "debug";
   public static final boolean DEBUG = Boolean.parseBoolean("true");
   public static final int VERSION_CODE = 4540;
   public static final String VERSION_NAME = "1.1.1.L (4540)";
}
