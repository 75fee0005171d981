package ru.quaririx.monitorlite.ui.timesync.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityTimeSyncBinding;
import ru.quaririx.monitorlite.ui.timesync.viewmodel.TimeSyncViewModel;

public class TimeSyncView extends AppCompatActivity {

    TimeSyncViewModel timeSyncViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTimeSyncBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_time_sync);

        timeSyncViewModel = new TimeSyncViewModel(TimeSyncView.this);
        // Link to binding
        binding.setTimeSyncViewModel(timeSyncViewModel);
        // Передаем ссылку для работы с элементами view
        timeSyncViewModel.setActivityTimeSyncBinding(binding);
        findViewById(R.id.materialButtonContinue).setOnClickListener(timeSyncViewModel::initSyncDateTime);
        // Init viewModel
        timeSyncViewModel.init();

    }

    /**
     * Stops the polling loop before leaving so no further device requests are chained after the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        // canceling the cycle loop
        timeSyncViewModel.setCycle(false);
        super.onBackPressed();
    }

    /**
     * Leaving the screen any other way (finish, a configuration change) stops the polling too.
     */
    @Override
    protected void onDestroy() {
        timeSyncViewModel.setCycle(false);
        super.onDestroy();
    }
}
