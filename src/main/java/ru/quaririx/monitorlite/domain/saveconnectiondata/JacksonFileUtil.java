/*
 * Saves the connection settings view model as JSON in the app's files directory and restores it
 * into an existing instance. A single shared ObjectMapper, with a mixin hiding ViewDataBinding's
 * root-tag setters, handles both directions. Saving serialises the object and then writes the
 * file. Loading reads the whole file and merges it into the object passed in. Read failures are
 * logged and leave the object as it was.
 */
package ru.quaririx.monitorlite.domain.saveconnectiondata;

import android.content.Context;
import android.util.Log;

import androidx.databinding.ViewDataBinding;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class JacksonFileUtil {

    private static final String TAG = "JacksonFileUtil";
    private static final String FILE_NAME = "connection_settings.json";

    public static class JacksonUtil {

        private static final ObjectMapper objectMapper = new ObjectMapper();

        static {
            // The mixin is registered in the static block, so it is in place before the first call
            // to either method.
            objectMapper.addMixIn(ViewDataBinding.class, DataBindingViewDataBindingMixin.class);
        }

        public static String writeConnectionSettings(ConnectionSettingsViewModel connectionSettings) {
            try {
                return objectMapper.writeValueAsString(connectionSettings);
            } catch (Exception e) {
                // Any Jackson failure is rethrown unchecked; only the reader below catches it.
                throw new RuntimeException("Failed to write object as JSON", e);
            }
        }

        public static void readConnectionSettings(String jsonString, ConnectionSettingsViewModel connectionSettings) {
            try {
                // readerForUpdating fills the given instance rather than creating a new one, so
                // properties absent from the JSON keep their current values.
                objectMapper.readerForUpdating(connectionSettings).readValue(jsonString);
            } catch (Exception e) {
                throw new RuntimeException("Failed to parse JSON as object", e);
            }
        }
    }

    public static void saveConnectionSettingsToFile(Context context, ConnectionSettingsViewModel connectionSettings) {
        try {
            String jsonString = JacksonUtil.writeConnectionSettings(connectionSettings);
            // getFilesDir is app-private storage, and the same path is used by the loader below.
            File file = new File(context.getFilesDir(), FILE_NAME);
            // FileOutputStream truncates any earlier file before writing.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                // getBytes() uses the platform default charset, the same one that new
                // String(bytes) uses when the file is read back.
                outputStream.write(jsonString.getBytes());
            }
        } catch (IOException e) {
            Log.e(TAG, "Error saving connection settings to file", e);
        }
    }

    public static void updateConnectionSettingsFromFile(Context context, ConnectionSettingsViewModel connectionSettings) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // On the first run, before any save, the settings simply keep their defaults.
        if (!file.exists()) {
            Log.e(TAG, "File does not exist");
            return;
        }
        try (InputStream inputStream = new FileInputStream(file)) {
            // The buffer is sized from the file length so that the whole file is read into one
            // string.
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            String jsonString = new String(bytes);
            JacksonUtil.readConnectionSettings(jsonString, connectionSettings);
        } catch (IOException | RuntimeException e) {
            // A file that does not parse (a cut-off write) leaves the settings as they are.
            Log.e(TAG, "Error reading connection settings from file", e);
        }
    }
}
