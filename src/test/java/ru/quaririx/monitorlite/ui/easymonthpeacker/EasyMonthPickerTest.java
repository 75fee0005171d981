/*
 * Exercises the month picker dialog with a lower and an upper date bound. After each move it
 * checks the shown year and month, which month cells are enabled and which arrow buttons are
 * enabled. It also checks that the positive button reports the selection through
 * OnMonthSelectListener. Helpers read the dialog state as a twelve-character enable mask and force
 * a layout so every month cell has a view holder.
 */
package ru.quaririx.monitorlite.ui.easymonthpeacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthPickerResult;
import ru.quaririx.monitorlite.ui.appinfo.view.AppInfoView;
import ru.quaririx.monitorlite.ui.easymonthpeacker.listener.OnMonthSelectListener;

@RunWith(RobolectricTestRunner.class)
public class EasyMonthPickerTest {

    /**
     * Между март 2023 и август 2026: открывается на августе 2026; месяцы и годы вне границ
     * недоступны, выбранный месяц при смене года не выходит за границы.
     */
    @Test
    public void offersOnlyMonthsBetweenMinAndMaxDates() {
        AppInfoView activity = Robolectric.buildActivity(AppInfoView.class).setup().get();
        MonthPickerResult[] result = new MonthPickerResult[1];
        // GregorianCalendar months are zero-based: 2 is March 2023 and 7 is August 2026. So the
        // mask opens at position 2 in 2023 and closes after position 7 in 2026.
        new EasyMonthPicker(activity)
                .setMinDate(new GregorianCalendar(2023, 2, 15).getTime())
                .setMaxDate(new GregorianCalendar(2026, 7, 1).getTime())
                .setOnMonthSelectListener(new OnMonthSelectListener() {
                    @Override
                    public void onPositiveButtonClicked(MonthPickerResult monthPickerResult) {
                        result[0] = monthPickerResult;
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleAndLayout(dialog);

        assertState(dialog, "2026", "Август", "111111110000", true, false);

        dialog.findViewById(R.id.btn_previous).performClick();
        idleAndLayout(dialog);
        // Index 11 is December, which is inside the range in 2025.
        tap(month(dialog, 11));
        idleAndLayout(dialog);
        assertState(dialog, "2025", "Декабрь", "111111111111", true, true);
        // Декабрь 2026 позже границы: выбирается август
        dialog.findViewById(R.id.btn_next).performClick();
        idleAndLayout(dialog);
        assertState(dialog, "2026", "Август", "111111110000", true, false);

        // Three steps back from 2026 reach 2023, the minimum year, where the previous button turns
        // off.
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.btn_previous).performClick();
            idleAndLayout(dialog);
        }
        // January is disabled in 2023, so this touch is refused and August stays selected.
        tap(month(dialog, 0));
        idleAndLayout(dialog);
        assertState(dialog, "2023", "Август", "001111111111", false, true);

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2023, result[0].getYear());
        // The reported month index is zero-based: 7 is August.
        assertEquals(7, result[0].getSelectedMonthIndex());
    }

    private static void assertState(Dialog dialog, String year, String month, String enabledMonths, boolean previous, boolean next) {
        assertEquals(year, ((TextView) dialog.findViewById(R.id.text_year)).getText().toString());
        assertEquals(month, ((TextView) dialog.findViewById(R.id.text_month)).getText().toString());
        StringBuilder enabled = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // Each cell adds '1' when enabled, so "111111110000" means January through August are
            // selectable.
            enabled.append(month(dialog, i).isEnabled() ? '1' : '0');
        }
        assertEquals(enabledMonths, enabled.toString());
        assertEquals(previous, dialog.findViewById(R.id.btn_previous).isEnabled());
        assertEquals(next, dialog.findViewById(R.id.btn_next).isEnabled());
    }

    private static View month(Dialog dialog, int index) {
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // so callers run idleAndLayout first.
        return recyclerView.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Касание пальцем: недоступный вид его не принимает.
     */
    private static void tap(View view) {
        // A down and an up at the same point, 10 ms apart, form a tap that goes through the view's
        // enabled check, unlike performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Сетка месяцев раскладывается, чтобы у всех двенадцати были виды.
     */
    private static void idleAndLayout(Dialog dialog) {
        // The main looper is drained first so updates posted by the last click reach the adapter
        // before the grid is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 600, 1000);
    }
}
