package ru.quaririx.monitorlite.ui.relay.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityRelayBinding;
import ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel;

/**
 * Экран управления реле: конфигурация испытательного выхода, прямое управление реле и
 * включение/отключение реле.
 */
public class RelayView extends AppCompatActivity {

    RelayViewModel relayViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRelayBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_relay);

        // The view model gets the binding before init runs, and init comes last, once the binding
        // and the toolbar menu are in place.
        relayViewModel = new RelayViewModel(RelayView.this);
        // Link to binding
        binding.setRelayViewModel(relayViewModel);
        // Передаем ссылку для работы с элементами view
        relayViewModel.setActivityRelayBinding(binding);
        // Меню тулбара: обновить данные реле
        binding.toolbar.inflateMenu(R.menu.relay_menu);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.refresh_menu_item) {
                relayViewModel.refreshData();
            }
            // Every toolbar click counts as handled, including items other than refresh.
            return true;
        });
        // Init viewModel
        relayViewModel.init();
    }
}
