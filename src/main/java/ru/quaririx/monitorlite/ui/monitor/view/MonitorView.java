package ru.quaririx.monitorlite.ui.monitor.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityMonitorBinding;
import ru.quaririx.monitorlite.ui.monitor.viewmodel.MonitorViewModel;

/**
 * Monitor screen. The view model keeps polling until setCycle(false).
 */
public class MonitorView extends AppCompatActivity {

    MonitorViewModel monitorViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMonitorBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_monitor);

        // init() writes into the binding, so the binding must be passed first.
        monitorViewModel = new MonitorViewModel(MonitorView.this);
        // Link to binding
        binding.setMonitorViewModel(monitorViewModel);
        // Передаем ссылку для работы с элементами view
        monitorViewModel.setActivityMonitorBinding(binding);
        // Init viewModel
        monitorViewModel.init();
    }

    /**
     * Останавливает циклический опрос счётчика перед выходом с экрана.
     */
    @Override
    public void onBackPressed() {
        // canceling the cycle loop
        monitorViewModel.setCycle(false);
        super.onBackPressed();
    }

    /**
     * Выход с экрана иначе (finish, смена конфигурации) тоже останавливает опрос.
     */
    @Override
    protected void onDestroy() {
        // Setting the flag again after onBackPressed has no further effect, so both exits can
        // clear it.
        monitorViewModel.setCycle(false);
        super.onDestroy();
    }
}
