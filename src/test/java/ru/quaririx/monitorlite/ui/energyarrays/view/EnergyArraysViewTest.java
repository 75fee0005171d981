/*
 * Tests the energy-arrays screen against a Meter stand connected over TCP. It covers the tariff
 * table for the total, per-month and start-of-month formats, the current-tariff line and the date
 * byte of the request frames. It also covers the current-tariff period, a busy meter and the
 * landscape copy of the table. Expected cells are rebuilt from the stand's own registers through
 * Register lambdas, summed per tariff or over all tariffs, and scaled by the transformation
 * coefficients. Menu and dialog helpers act as the user does, and waitLoaded blocks until the
 * shimmer stops, which every assertion after a reload depends on.
 */
package ru.quaririx.monitorlite.ui.energyarrays.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.connectTcp;
import static ru.quaririx.monitorlite.MeterTestSupport.openFromDeviceFunctions;
import static ru.quaririx.monitorlite.MeterTestSupport.start;
import static ru.quaririx.monitorlite.MeterTestSupport.stateReply;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;

@RunWith(RobolectricTestRunner.class)
public class EnergyArraysViewTest {

    /**
     * Row 0 of the table: the corner label, then the four energy channels in the order A+, A-, R+,
     * R-.
     */
    private static final String[] COLUMNS = {"Тариф", "A+\nкВт⋅ч", "A-\nкВт⋅ч", "R+\nкВАр⋅ч", "R-\nкВАр⋅ч"};

    private Meter meter;

    /**
     * Стенд счетчика: коэффициенты трансформации 3 и 2, весь день действует тариф 3.
     * Подключение по TCP так же, как это делает экран настроек TCP.
     */
    @Before
    public void connect() throws Exception {
        meter = new Meter();
        meter.voltageCoefficient = 3;
        meter.ampereCoefficient = 2;
        // 144 slots give ten-minute intervals across the day (24 x 60 / 144 = 10). Filling them
        // all with 3 makes tariff 3 current at any time, which assertTable relies on for its
        // marked row.
        int[] schedule = new int[144];
        Arrays.fill(schedule, 3);
        meter.setDaySchedule(schedule);
        assertEquals(true, connectTcp(meter.start(0), "000000", 1000, 2));
    }

    @After
    public void stopMeter() {
        meter.stop();
    }

    /**
     * С экрана функций: энергия всего по тарифам и сумма, текущий тариф отмечен; формат "за
     * месяц" и "на начало месяца" через выбор месяца, таблица следует за месяцем; та же таблица в
     * альбомной ориентации.
     */
    @Test
    public void showsEnergyPerTariffForChosenFormatAndMonth() throws Exception {
        // Position 2 on the functions list is the energy arrays screen.
        EnergyArraysView activity = openFromDeviceFunctions(2, EnergyArraysView.class);

        waitLoaded(activity);
        YearMonth current = YearMonth.from(meter.now());
        // The default total format counts everything up to the end of the current month, hence
        // until the following month.
        assertTable(activity, tariffChannel -> until(current.plusMonths(1), tariffChannel));
        assertEquals(" всего", format(activity));
        assertEquals("Текущий тариф: 3", text(activity, R.id.materialTextViewCurrentTariff));
        assertEquals(" (00:00 - 24:00)", text(activity, R.id.materialTextViewCurrentTariffTime));
        // Table row 3 is tariff 3, and its header carries markers because it is the current
        // tariff.
        assertEquals("▸3◂", table(activity).get(3).get(0));

        // "за месяц": месяц выбирается год назад
        chooseFormat(activity, "за месяц");
        YearMonth yearBack = current.minusYears(1);
        // One year back with a zero-based month index: for a current month of May that is index 4
        // of the previous year.
        pickMonth(1, yearBack.getMonthValue() - 1);
        waitLoaded(activity);
        assertTable(activity, tariffChannel -> month(yearBack, tariffChannel));
        assertEquals(" за " + MONTHS[yearBack.getMonthValue() - 1] + " " + yearBack.getYear(), format(activity));
        // "Обновить" перечитывает тот же формат и месяц, заголовок остается
        activity.findViewById(R.id.refresh_menu_item).performClick();
        waitLoaded(activity);
        assertTable(activity, tariffChannel -> month(yearBack, tariffChannel));
        assertEquals(" за " + MONTHS[yearBack.getMonthValue() - 1] + " " + yearBack.getYear(), format(activity));

        // "на начало" того же месяца, затем календарем март два года назад
        chooseFormat(activity, "на начало " + GENITIVE[yearBack.getMonthValue() - 1] + " " + yearBack.getYear());
        waitLoaded(activity);
        // The start-of-month format excludes that month's own energy, so until stops just before
        // yearBack.
        assertTable(activity, tariffChannel -> until(yearBack, tariffChannel));
        assertEquals(" на начало " + GENITIVE[yearBack.getMonthValue() - 1] + " " + yearBack.getYear(), format(activity));

        activity.findViewById(R.id.calendar_menu_item).performClick();
        // Two years back and index 2, which is March, checked against the YearMonth built below.
        pickMonth(2, 2);
        waitLoaded(activity);
        YearMonth march = YearMonth.of(current.getYear() - 2, 3);
        assertTable(activity, tariffChannel -> until(march, tariffChannel));
        assertEquals(" на начало марта " + march.getYear(), format(activity));

        List<List<String>> portrait = table(activity);
        activity.findViewById(R.id.imageButtonLandscapeTableView).performClick();
        EnergyArraysLandscapeTableViewView landscape = start(activity, EnergyArraysLandscapeTableViewView.class);
        // Row 3 is copied before editing so the captured portrait list stays unchanged. Landscape
        // shows the current tariff as a bare "3" without markers.
        List<List<String>> expected = new ArrayList<>(portrait);
        expected.set(3, new ArrayList<>(portrait.get(3)));
        expected.get(3).set(0, "3");
        assertEquals(expected, rows(landscape.findViewById(R.id.tableViewEnergyArrays)));
    }

    /**
     * Байт даты запроса: номер месяца, а для месяца год и более назад еще и число лет назад в
     * битах 5..7 (март два года назад - 67). Месяц меньше года назад, даже в прошлом году,
     * передается одним номером.
     */
    @Test
    public void dateByteCarriesYearsBackForMonthsAYearOrMoreBack() throws Exception {
        // Built directly rather than through the functions list; the TCP connection made in
        // @Before is enough.
        EnergyArraysView activity = Robolectric.buildActivity(EnergyArraysView.class).setup().get();
        waitLoaded(activity);
        YearMonth current = YearMonth.from(meter.now());
        YearMonth[] months = {current.minusMonths(11), current.minusYears(1), YearMonth.of(current.getYear() - 2, 3), current.minusYears(3)};
        // Expected date bytes: 11 months back is the bare month number, even when it falls in the
        // previous year. One, two and three years back add 0x20, 0x40 and 0x60, so March two years
        // back is 0x40 | 3 = 67.
        int[] dates = {current.minusMonths(11).getMonthValue(), 0x20 | current.getMonthValue(), 67, 0x60 | current.getMonthValue()};
        for (int i = 0; i < months.length; i++) {
            activity.findViewById(R.id.calendar_menu_item).performClick();
            pickMonth(current.getYear() - months[i].getYear(), months[i].getMonthValue() - 1);
            waitLoaded(activity);
            byte[] lastEnergyRequest = null;
            // The last frame with 0x0A in byte 1 is taken as the latest energy request, and byte 3
            // of it is compared.
            for (byte[] frame : meter.frames) {
                if (frame[1] == 0x0A) lastEnergyRequest = frame;
            }
            assertEquals(months[i].toString(), dates[i], lastEnergyRequest[3]);
        }
    }

    /**
     * Период текущего тарифа кончается перед сменой тарифа после текущего интервала: смена сразу
     * после него (12:05, тариф 1 до 12:10) и последний интервал суток (23:55, весь день тариф 3).
     */
    @Test
    public void currentTariffPeriodEndsBeforeTheNextChange() {
        int[] untilNoon = new int[144];
        // Slots 0 to 72 are tariff 1. At 12:05 the current slot is 72 (12 x 6), and the first slot
        // with another tariff, 73, starts at 12:10.
        for (int slot = 0; slot < 144; slot++) untilNoon[slot] = slot <= 72 ? 1 : 2;
        int[] allDay = new int[144];
        Arrays.fill(allDay, 3);
        Object[][] cases = {{LocalTime.of(12, 5), untilNoon, " (00:00 - 12:10)"}, {LocalTime.of(23, 55), allDay, " (00:00 - 24:00)"}};
        for (Object[] c : cases) {
            // Shifts the stand's clock so its current time is the case's time of day today.
            meter.clockOffset = ChronoUnit.SECONDS.between(LocalDateTime.now(), LocalDate.now().atTime((LocalTime) c[0]));
            meter.setDaySchedule((int[]) c[1]);
            // A fresh screen per case, so it reads the new schedule and clock.
            EnergyArraysView activity = Robolectric.buildActivity(EnergyArraysView.class).setup().get();
            waitLoaded(activity);
            assertEquals(c[2], text(activity, R.id.materialTextViewCurrentTariffTime));
        }
    }

    /**
     * Счетчик занят на запросе суммы (тариф 0), ответы по тарифам уже пришли: состояние
     * показано, загрузка заканчивается.
     */
    @Test
    public void busyMeterOnTheSumRequestEndsTheLoad() throws Exception {
        meter.stop();
        meter = new Meter() {
            @Override
            public synchronized byte[] answer(byte[] frame) {
                // A nine-byte frame with 0x0A in byte 1 and 0 in byte 4 is the sum request. Only
                // that one gets the busy state; every other frame is answered normally.
                boolean sumRequest = frame.length == 9 && frame[1] == 0x0A && frame[4] == 0;
                return sumRequest ? stateReply(frame[0], STATE_BUSY) : super.answer(frame);
            }
        };
        // The previous stand was stopped, so the connection is made again to the new one.
        assertEquals(true, connectTcp(meter.start(0), "000000", 1000, 2));
        EnergyArraysView activity = Robolectric.buildActivity(EnergyArraysView.class).setup().get();
        waitLoaded(activity);
        // The busy state reaches the user as a toast, and waitLoaded returning shows that the load
        // ended.
        assertEquals(StateOfExchangeEnum.STATE_08.interpretation, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Nominative names serve the per-month title and genitive ones the start-of-month title, both
     * indexed by month number minus one.
     */
    private static final String[] MONTHS = {"январь", "февраль", "март", "апрель", "май", "июнь", "июль",
            "август", "сентябрь", "октябрь", "ноябрь", "декабрь"};
    private static final String[] GENITIVE = {"января", "февраля", "марта", "апреля", "мая", "июня", "июля",
            "августа", "сентября", "октября", "ноября", "декабря"};

    /**
     * Значение регистра стенда для тарифа (с нуля) и канала (A+, A-, R+, R-)
     */
    interface Register {
        /**
         * tariffChannel holds {tariff, channel}, both zero-based.
         */
        double value(int[] tariffChannel);
    }

    private double month(YearMonth month, int[] tariffChannel) {
        double[][] values = meter.monthEnergy.get(month);
        // A month with no history contributes 0.
        return values == null ? 0 : values[tariffChannel[0]][tariffChannel[1]];
    }

    /**
     * Энергия на начало месяца: до истории плюс все месяцы раньше него
     */
    private double until(YearMonth month, int[] tariffChannel) {
        // Every month strictly before the given one counts; the month itself does not.
        double kWh = meter.energyBeforeHistory[tariffChannel[0]][tariffChannel[1]];
        for (Map.Entry<YearMonth, double[][]> entry : meter.monthEnergy.entrySet()) {
            if (entry.getKey().isBefore(month)) kWh += entry.getValue()[tariffChannel[0]][tariffChannel[1]];
        }
        return kWh;
    }

    /**
     * Строки 1..8 - тарифы, 9 - сумма; значения умножены на коэффициенты трансформации
     */
    private void assertTable(Activity activity, Register register) {
        List<List<String>> rows = table(activity);
        assertEquals(Arrays.asList(COLUMNS), rows.get(0));
        // One header row, eight tariff rows and the sum row.
        assertEquals(10, rows.size());
        for (int row = 1; row <= 9; row++) {
            assertEquals(row == 9 ? "Сумма" : row == 3 ? "▸3◂" : String.valueOf(row), rows.get(row).get(0));
            for (int channel = 0; channel < 4; channel++) {
                double expected = 0;
                for (int tariff = 0; tariff < 8; tariff++) {
                    // Row 9 adds all eight tariffs, while row r takes only tariff r - 1; for
                    // example, row 3 reads tariff index 2.
                    if (row == 9 || tariff == row - 1) expected += register.value(new int[]{tariff, channel});
                }
                // Both coefficients multiply, so with 3 and 2 every shown value is six times the
                // register.
                expected *= meter.voltageCoefficient * meter.ampereCoefficient;
                // The screen may show a decimal comma, so it is turned into a point before
                // parsing.
                double shown = Double.parseDouble(rows.get(row).get(channel + 1).replace(',', '.'));
                // The tolerance is a millionth of the value plus 0.001, to absorb rounding in the
                // shown text.
                assertEquals(rows.toString(), expected, shown, expected * 1e-6 + 1e-3);
            }
        }
    }

    private static List<List<String>> table(Activity activity) {
        return rows(activity.findViewById(R.id.tableViewEnergyArrays));
    }

    /**
     * Тексты таблицы по строкам: угол и заголовки столбцов, затем заголовок строки и ячейки
     */
    private static List<List<String>> rows(TableView tableView) {
        List<List<String>> rows = new ArrayList<>();
        // The TableView's first child holds the rows read here, and each row's children are its
        // cells.
        ViewGroup tableLayout = (ViewGroup) tableView.getChildAt(0);
        for (int r = 0; r < tableLayout.getChildCount(); r++) {
            ViewGroup tableRow = (ViewGroup) tableLayout.getChildAt(r);
            List<String> row = new ArrayList<>();
            for (int c = 0; c < tableRow.getChildCount(); c++) {
                row.add(firstText(tableRow.getChildAt(c)));
            }
            rows.add(row);
        }
        return rows;
    }

    private static String firstText(View view) {
        // Depth-first: returns the first TextView's text, or null for a group that has none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = firstText(group.getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String format(Activity activity) {
        // The second child of the clickable format row is the title text.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.linearLayoutEnergiesArraysToTheBeginClickable)).getChildAt(1)).getText().toString();
    }

    /**
     * Пункт всплывающего меню формата по началу заголовка
     */
    private static void chooseFormat(Activity activity, String title) {
        // Tapping the format row opens the popup, and idling shows it before it is looked up.
        activity.findViewById(R.id.linearLayoutEnergiesArraysToTheBeginClickable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popupWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView listView = findList(popupWindow.getContentView());
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (listView.getAdapter().getItem(i).toString().equals(title)) {
                // The click is made by position and id, with no item view.
                listView.performItemClick(null, i, i);
                return;
            }
        }
        // A title that matches no item exactly fails the test.
        throw new AssertionError("нет пункта " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView listView = findList(group.getChildAt(i));
            if (listView != null) return listView;
        }
        return null;
    }

    /**
     * В диалоге выбора месяца: лет назад и индекс месяца, затем ОК
     */
    private static void pickMonth(int yearsBack, int monthIndex) {
        // Idle first so the dialog opened by the last click exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < yearsBack; i++) {
            dialog.findViewById(R.id.btn_previous).performClick();
        }
        RecyclerView months = dialog.findViewById(R.id.recycler_view);
        // Measured and laid out at a fixed size so the holder for monthIndex exists before it is
        // clicked.
        months.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 600, 1000);
        months.findViewHolderForAdapterPosition(monthIndex).itemView.performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Нажатия кнопок диалога приходят через главный поток: сначала он прокручивается
     */
    private static void waitLoaded(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmerFrameLayoutTableView);
        // The shimmer is visible while loading, so polling waits for the background exchange. The
        // final idle applies whatever that exchange posted to the main thread.
        waitUntil(() -> !shimmer.isShimmerVisible());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
