/*
 * Plays the Lottie splash animation from activity_splash_screen_animation. When the animation
 * ends, it opens DeviceConnectionTypeView and finishes itself, so back navigation does not return
 * to the splash.
 */
package ru.quaririx.monitorlite.ui.splashscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeView;

public class SplashScreenAnimationView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_animation);

        LottieAnimationView animationView = findViewById(R.id.lottieAnimationView);
        // The next screen starts only when the animation reports its end, so nothing moves on
        // while it is still playing.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startActivity(new Intent(SplashScreenAnimationView.this, DeviceConnectionTypeView.class));
                finish();
            }
        });
    }
}
