/*
 * Shows the app-info screen: it inflates the layout with data binding, creates an
 * AppInfoViewModel, gives it the binding and then calls init to fill the rows.
 */
package ru.quaririx.monitorlite.ui.appinfo.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityAppInfoBinding;
import ru.quaririx.monitorlite.ui.appinfo.viewmodel.AppInfoViewModel;

public class AppInfoView extends AppCompatActivity {

    AppInfoViewModel appInfoViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAppInfoBinding activityAppInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_app_info);
        activityAppInfoBinding.setAppInfoViewModel(appInfoViewModel = new AppInfoViewModel(this));
        appInfoViewModel.setActivityAppInfoBinding(activityAppInfoBinding);
        // init must come after setContentView, because it finds the rows with findViewById on this
        // activity.
        appInfoViewModel.init();
    }

}
