/*
 * Routes the launch by OS version: Android 11 (API R) and older go through the animated splash
 * activity, and newer versions go straight to DeviceConnectionTypeView.
 */
package ru.quaririx.monitorlite.ui.splashscreen.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeView;

public class SplashScreenView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            startActivity(new Intent(SplashScreenView.this, SplashScreenAnimationView.class));
        } else {
            startActivity(new Intent(SplashScreenView.this, DeviceConnectionTypeView.class));
        }

        // Finishing takes this router off the back stack in both branches.
        finish();
    }
}
