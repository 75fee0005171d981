/*
 * Sets up the energy arrays screen with data binding. The view model is built on this activity,
 * attached to the binding as a layout variable and for direct view access, then initialised. The
 * toolbar menu forwards refresh and month selection to it.
 */
package ru.quaririx.monitorlite.ui.energyarrays.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityEnergyArraysBinding;
import ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel;

public class EnergyArraysView extends AppCompatActivity {

    EnergyArraysViewModel energyArraysViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEnergyArraysBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_energy_arrays);

        energyArraysViewModel = new EnergyArraysViewModel(EnergyArraysView.this);
        // Link to binding
        binding.setEnergyArraysViewModel(energyArraysViewModel);
        // Передаем ссылку для работы с элементами view
        energyArraysViewModel.setBinding(binding);

        // Меню тулбара: обновить и выбрать месяц
        binding.toolbar.inflateMenu(R.menu.calendar_menu);
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.refresh_menu_item) {
                energyArraysViewModel.refreshData();
            } else if (item.getItemId() == R.id.calendar_menu_item) {
                energyArraysViewModel.showMonthPicker();
            }
            // Every item click counts as handled, including ids other than the two checked.
            return true;
        });

        // Init viewModel
        energyArraysViewModel.init();
    }
}
