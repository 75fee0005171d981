/*
 * Opens the landscape table screen: sets its layout, then builds an energy arrays view model on
 * this activity and asks it to show the table.
 */
package ru.quaririx.monitorlite.ui.energyarrays.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.energyarrays.viewmodel.EnergyArraysViewModel;

/**
 * Таблица массивов энергий в альбомной ориентации с масштабированием жестами
 */
public class EnergyArraysLandscapeTableViewView extends AppCompatActivity {

    EnergyArraysViewModel energyArraysViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_arrays_landscape_table);

        energyArraysViewModel = new EnergyArraysViewModel(EnergyArraysLandscapeTableViewView.this);
        energyArraysViewModel.showLandscapeTableView();
    }
}
