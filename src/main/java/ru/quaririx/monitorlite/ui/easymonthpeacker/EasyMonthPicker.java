/*
 * Shows a month and year picker dialog that is configured through chained setters; show then
 * inflates the layout, opens at the month of the maximum date and wires the controls. Each month
 * is held as one count, year times twelve plus month index, so range checks and clamping are plain
 * integer comparisons. The year arrows and the twelve-cell grid change year and selectedMonthIndex
 * and then call updateViews. The OK button reports the current pair to the listener.
 */
package ru.quaririx.monitorlite.ui.easymonthpeacker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;
import java.util.Date;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthNames;
import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthPickerResult;
import ru.quaririx.monitorlite.ui.easymonthpeacker.listener.OnMonthSelectListener;

/**
 * Диалог выбора месяца и года. Доступны только месяцы между минимальной и максимальной датами;
 * при открытии выбран месяц максимальной даты.
 */
public class EasyMonthPicker {
    private final Context context;
    /**
     * Both dialog buttons call this without a null check, so it must be set before either is
     * pressed.
     */
    private OnMonthSelectListener onMonthSelectListener;

    // Месяц считается как год * 12 + индекс месяца (0 - январь)
    private int minMonth;
    /**
     * Each bound stays 0 unless its setter is called; show derives the starting year and month
     * from maxMonth.
     */
    private int maxMonth;

    private int year;
    /**
     * Month index 0 to 11 within year; this pair is what OK reports.
     */
    private int selectedMonthIndex;

    private TextView textYear;
    private TextView textMonth;
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    private RecyclerView recyclerView;

    public EasyMonthPicker(Context context) {
        this.context = context;
    }

    public EasyMonthPicker setMinDate(Date minDate) {
        minMonth = toMonth(minDate);
        return this;
    }

    public EasyMonthPicker setMaxDate(Date maxDate) {
        maxMonth = toMonth(maxDate);
        return this;
    }

    public EasyMonthPicker setOnMonthSelectListener(OnMonthSelectListener onMonthSelectListener) {
        this.onMonthSelectListener = onMonthSelectListener;
        return this;
    }

    public void show() {
        // The view references are filled only here, so changeYear and updateViews work only after
        // show.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
        textYear = dialogLayout.findViewById(R.id.text_year);
        textMonth = dialogLayout.findViewById(R.id.text_month);
        btnPrevious = dialogLayout.findViewById(R.id.btn_previous);
        btnNext = dialogLayout.findViewById(R.id.btn_next);
        recyclerView = dialogLayout.findViewById(R.id.recycler_view);

        // Splits the count back into its parts: a count of 12 * Y + 4 gives year Y and index 4.
        year = maxMonth / 12;
        selectedMonthIndex = maxMonth % 12;

        // Three columns lay the twelve months out in four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new MonthAdapter());
        btnPrevious.setOnClickListener(v -> changeYear(-1));
        btnNext.setOnClickListener(v -> changeYear(1));
        // Called after the adapter is set, because updateViews refreshes the adapter.
        updateViews();

        new MaterialAlertDialogBuilder(context, R.style.EasyMonthPicker_Dialog)
                .setTitle(R.string.title_month_picker)
                .setView(dialogLayout)
                .setPositiveButton(R.string.button_ok, (dialog, which) ->
                        onMonthSelectListener.onPositiveButtonClicked(new MonthPickerResult(year, selectedMonthIndex)))
                .setNegativeButton(R.string.button_cancel, (dialog, which) ->
                        onMonthSelectListener.onNegativeButtonClicked())
                .show();
    }

    private static int toMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A date in month index 2 of year Y becomes 12 * Y + 2. Calendar.getInstance uses the
        // default time zone.
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    private boolean isMonthEnabled(int monthIndex) {
        int month = year * 12 + monthIndex;
        // Both bounds are inclusive.
        return month >= minMonth && month <= maxMonth;
    }

    /**
     * Смена года; если выбранный месяц выходит за границы, выбирается ближайший доступный
     */
    private void changeYear(int step) {
        year += step;
        // Keeps the month index and clamps the full count into range. With bounds 12 * Y + 8 and
        // 12 * (Y + 1) + 3, moving from index 10 in year Y to year Y + 1 clamps to the maximum and
        // selects index 3.
        int month = Math.max(minMonth, Math.min(maxMonth, year * 12 + selectedMonthIndex));
        selectedMonthIndex = month % 12;
        updateViews();
    }

    private void updateViews() {
        textYear.setText(String.valueOf(year));
        textMonth.setText(MonthNames.getRuMonths()[selectedMonthIndex]);
        // An arrow is enabled only while the next year in its direction still holds an allowed
        // month; a disabled arrow is drawn at half opacity.
        btnPrevious.setEnabled(year > minMonth / 12);
        btnPrevious.setAlpha(btnPrevious.isEnabled() ? 1f : 0.5f);
        btnNext.setEnabled(year < maxMonth / 12);
        btnNext.setAlpha(btnNext.isEnabled() ? 1f : 0.5f);
        // Rebinds all twelve cells so the highlight and enabled states match the current year and
        // selection.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

        class MonthViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;

            MonthViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
            }
        }

        @NonNull
        @Override
        public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_month, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
            boolean isSelected = position == selectedMonthIndex;
            boolean isEnabled = isMonthEnabled(position);
            holder.title.setText(MonthNames.getRuMonths()[position]);
            holder.title.setBackgroundResource(isSelected ? R.drawable.month_selected : R.drawable.month_default);
            holder.title.setTextColor(context.getColor(isSelected ? R.color.white : R.color.title_recycle_view_item));
            // A disabled cell delivers no clicks, so only months inside the bounds can be picked.
            holder.itemView.setEnabled(isEnabled);
            holder.itemView.setAlpha(isEnabled ? 1f : 0.3f);
            holder.itemView.setOnClickListener(v -> {
                // Read at tap time; cell positions map one to one onto month indexes 0 to 11.
                selectedMonthIndex = holder.getAdapterPosition();
                updateViews();
            });
        }

        @Override
        public int getItemCount() {
            return 12;
        }
    }
}
