/*
 * Requests per-tariff energy readings (A+, A-, R+, R-) through EnergyArraysModel and shows them in
 * a four-column table, one row per tariff plus a sum row. init wires the views and calls
 * getEnergyArrayExtendedFormat. That method asks for a month when the format needs one, then
 * chains asynchronous requests: device info if needed, the energy arrays, then the current
 * tariff's time window. Only the last handler fills the table, so currentEnergyArraysData carries
 * the array result across. Month, year, date and energyArraysEnum are shared by every reload, and
 * the static energyArrays feeds the landscape screen. init and setBinding must come before any
 * result.
 */
package ru.quaririx.monitorlite.ui.energyarrays.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.evrencoskun.tableview.TableView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityEnergyArraysBinding;
import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthNames;
import ru.quaririx.monitorlite.domain.easymonthpeacker.MonthPickerResult;
import ru.quaririx.monitorlite.domain.modules.energyarrays.EnergyArraysEnum;
import ru.quaririx.monitorlite.domain.modules.energyarrays.EnergyArraysModel;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.easymonthpeacker.EasyMonthPicker;
import ru.quaririx.monitorlite.ui.easymonthpeacker.listener.OnMonthSelectListener;
import ru.quaririx.monitorlite.ui.energyarrays.view.EnergyArraysLandscapeTableViewView;
import ru.quaririx.monitorlite.ui.energyarrays.view.OnMenuItemSelectedListener;
import ru.quaririx.monitorlite.ui.tableview.TableViewAdapter;
import ru.quaririx.monitorlite.ui.tableview.viewmodel.TableViewViewModel;

/**
 * Implements OnMenuItemSelectedListener so the format popup can hand the chosen title back to
 * onItemSelected.
 */
public class EnergyArraysViewModel extends BaseViewModel implements OnMenuItemSelectedListener {

    /**
     * Public text fields exposed through the binding variable set by setEnergyArraysViewModel;
     * changes show only once that setter is called again.
     */
    public String energyArraysFormat;
    public String currentTariffIO;
    public String currentTariffTimeIO;

    /**
     * Month (1 to 12) and full year from the month picker; both stay null until the first pick,
     * which is what getEnergyArrayExtendedFormat and updateEnergyArraysFormat test.
     */
    Integer month;
    Integer year;
    /**
     * Packed period argument sent with each energy-array request; it stays 0 until a month is
     * chosen, so a first ARRAY_00 load sends 0.
     */
    byte date;
    /**
     * Lower-case nominative month name, set together with month; null means no month has been
     * chosen yet and switches the popup titles to generic wording.
     */
    String monthName;

    EnergyArraysModel energyArraysModel = new EnergyArraysModel();
    /**
     * Holds the energy-array result between its success handler and the tariff-time success
     * handler, which is where the table is actually filled.
     */
    EnergyArraysModel.EnergyArraysData currentEnergyArraysData;
    /**
     * Static so the landscape screen's own view model instance can rebuild the table from the last
     * successful load; only updateTableView writes it.
     */
    static ArrayList<ArrayList<Float>> energyArrays;
    /**
     * Zero-based index of the current tariff from the device data; it is shown one-based in the
     * header and used to mark its row.
     */
    int currentTariff;

    /**
     * Four column headers, matching the 4 columns passed to every TableViewViewModel built here.
     */
    private final List<String> columnHeaderStrings = Arrays.asList("A+\nкВт⋅ч", "A-\nкВт⋅ч", "R+\nкВАр⋅ч", "R-\nкВАр⋅ч");
    /**
     * Reused across table builds and cleared first each time, so a reload does not append to the
     * previous headers.
     */
    private final List<String> rowHeaderStrings = new ArrayList<>();

    /**
     * Maps each base popup title to its format; LinkedHashMap keeps insertion order, which is the
     * order the popup lists items and the order setEnergyArraysEnum tries prefixes.
     */
    private final Map<String, EnergyArraysEnum> popupMenuEnergyArraysFormatTitles = new LinkedHashMap<>();

    /**
     * Currently selected format; it starts as ARRAY_00, the only format that loads without a
     * month.
     */
    EnergyArraysEnum energyArraysEnum;
    ActivityEnergyArraysBinding activityEnergyArraysBinding;

    TableView tableView;
    ShimmerFrameLayout shimmerFrameLayout;
    ImageButton imageButtonLandscapeTableView;
    ImageView imageViewExpandMore;
    LinearLayout linearLayoutEnergiesArraysToTheBeginClickable;


    // Специальный флаг для метода getEnergyArrayExtendedFormat
    boolean firstGetEnergyArrayExtendedFormat = true;

    /**
     * Fills the title map in the order ARRAY_83, ARRAY_03, ARRAY_00 and picks ARRAY_00 through its
     * title, so the first load needs no month; the text fields start empty so the binding never
     * sees null.
     */
    public EnergyArraysViewModel(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        currentTariffIO = new String();
        currentTariffTimeIO = new String();
        popupMenuEnergyArraysFormatTitles.put(EnergyArraysFormatEnum.ARRAY_83.popupMenuTitle, EnergyArraysFormatEnum.ARRAY_83.energyArraysEnum);
        popupMenuEnergyArraysFormatTitles.put(EnergyArraysFormatEnum.ARRAY_03.popupMenuTitle, EnergyArraysFormatEnum.ARRAY_03.energyArraysEnum);
        popupMenuEnergyArraysFormatTitles.put(EnergyArraysFormatEnum.ARRAY_00.popupMenuTitle, EnergyArraysFormatEnum.ARRAY_00.energyArraysEnum);
        energyArraysEnum = popupMenuEnergyArraysFormatTitles.get(EnergyArraysFormatEnum.ARRAY_00.popupMenuTitle);
        energyArraysFormat = new String();
    }

    // Используется для определения дефолтного формата (номенклатуры) массива энергии
    enum EnergyArraysFormatEnum {
        /**
         * Each title is both the base popup text and the prefix setEnergyArraysEnum matches; none
         * is a prefix of another, so at most one entry matches a selected title.
         */
        ARRAY_83("на начало", EnergyArraysEnum.ARRAY_83),
        ARRAY_03("за", EnergyArraysEnum.ARRAY_03),
        ARRAY_00("всего", EnergyArraysEnum.ARRAY_00);

        private final String popupMenuTitle;
        private final EnergyArraysEnum energyArraysEnum;

        EnergyArraysFormatEnum(String popupMenuTitle, EnergyArraysEnum energyArraysEnum) {
            this.popupMenuTitle = popupMenuTitle;
            this.energyArraysEnum = energyArraysEnum;
        }
    }


    /**
     * Looks up views, hides the landscape button and expand icon until a load succeeds, sets
     * listeners and starts a load; refreshData reruns it, so each step here is repeated on every
     * refresh.
     */
    @Override
    public void init() {
        // Resets the header to the plain 'всего' wording; refreshData restores the month-based
        // text right after through updateEnergyArraysFormat.
        energyArraysFormat = String.format(" %s", EnergyArraysFormatEnum.ARRAY_00.popupMenuTitle);
        tableView = appCompatActivity.findViewById(R.id.tableViewEnergyArrays);
        shimmerFrameLayout = appCompatActivity.findViewById(R.id.shimmerFrameLayoutTableView);
        imageViewExpandMore = appCompatActivity.findViewById(R.id.imageViewExpandMore);
        // Both stay invisible until updateTableView, which shows them only while both are still
        // invisible.
        imageViewExpandMore.setVisibility(View.INVISIBLE);
        imageButtonLandscapeTableView = appCompatActivity.findViewById(R.id.imageButtonLandscapeTableView);
        imageButtonLandscapeTableView.setVisibility(View.INVISIBLE);

        imageButtonLandscapeTableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The landscape screen rebuilds its table from the static energyArrays, and this
                // button is only made visible after updateTableView has filled it.
                Intent intent = new Intent(appCompatActivity, EnergyArraysLandscapeTableViewView.class);
                appCompatActivity.startActivity(intent);
            }
        });

        setNavigateBeforeMaterialToolbarIcon();

        linearLayoutEnergiesArraysToTheBeginClickable = appCompatActivity.findViewById(R.id.linearLayoutEnergiesArraysToTheBeginClickable);
        linearLayoutEnergiesArraysToTheBeginClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenuEnergyArraysFormat(v, EnergyArraysViewModel.this);
            }
        });

        // Bare title until the energy-array handler appends the one-based tariff number.
        currentTariffIO = resources.getString(R.string.title_current_tariff);
        getEnergyArrayExtendedFormat();
    }

    /**
     * Loads data for the selected format and month: it opens the month picker instead when a
     * month-based format has no month yet, otherwise it computes date, starts the shimmer and
     * begins the request chain. Every error path offers a retry that calls this method again and a
     * cancel that only stops the shimmer.
     */
    public void getEnergyArrayExtendedFormat() {
        // Example: choosing ARRAY_03 before any month is picked lands here; the picker's positive
        // button sets month and year and calls this method again.
        if ((month == null || year == null) && !energyArraysEnum.equals(EnergyArraysEnum.ARRAY_00)) {
            showMonthPicker();
        } else {

            // Recomputed whenever a month is set, even for ARRAY_00, so the date from the last
            // pick is still sent in that case.
            if (month != null && year != null) {
                LocalDate selectedDate = LocalDate.of(year, month, 1);
                LocalDate currentDate = LocalDate.now().withDayOfMonth(1);
                // Counts full 12-month spans, not calendar years. Example: if now is March,
                // choosing November of last year gives 0, so date = 11; choosing February of last
                // year gives 1, so yy = 1 and date = 1 << 5 | 2 = 34.
                if (ChronoUnit.YEARS.between(selectedDate, currentDate) > 0) {
                    // YY - разница между текущим и выбранным годом
                    byte yy = (byte) (currentDate.getYear() - year);
                    // Month fills the low five bits (1 to 12) and the year offset the bits above;
                    // with the picker's lower bound three years back, yy is at most 3 and the
                    // largest value, 3 << 5 | 12 = 108, fits a signed byte.
                    date = (byte) (yy << 5 | month);
                } else {
                    date = month.byteValue();
                }
            }

            // The placeholder table is drawn only on the first load; later loads, refreshData
            // included, keep the previous figures visible under the shimmer.
            if (firstGetEnergyArrayExtendedFormat) {
                showEmptyTableView();
                firstGetEnergyArrayExtendedFormat = false;
            }
            shimmerFrameLayout.showShimmer(true);
            // When the model reports neither the transformation coefficients nor the constant as
            // null, the arrays are requested directly; otherwise device info is fetched first and
            // getDeviceInfoSuccessHandler continues the chain.
            if (!energyArraysModel.deviceTransformationCoefficientsIsNull() && !energyArraysModel.deviceConstantIsNull()) {
                energyArraysModel.getEnergyArrayExtendedFormat(energyArraysEnum, date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(this::getEnergyArrayExtendedFormatSuccessHandler)
                        .doOnError(e -> {
                            // Errors go to the base handler, then to a dialog whose retry restarts
                            // this whole method and whose cancel only stops the shimmer.
                            setRxJavaErrorHandler();
                            showExceptionDialog(e.getMessage(),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            getEnergyArrayExtendedFormat();
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            shimmerFrameLayout.hideShimmer();
                                        }
                                    },
                                    appCompatActivity);

                        })
                        .subscribe();
            } else {
                energyArraysModel.getDeviceInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(this::getDeviceInfoSuccessHandler)
                        .doOnError(e -> {
                            setRxJavaErrorHandler();
                            showExceptionDialog(e.getMessage(),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            getEnergyArrayExtendedFormat();
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            shimmerFrameLayout.hideShimmer();
                                        }
                                    },
                                    appCompatActivity);
                        }).subscribe();
            }
        }
    }

    /**
     * Third step of the chain, started only by the energy-array success handler; its retry
     * restarts the whole load from getEnergyArrayExtendedFormat, not this request alone.
     */
    private void getCurrentTariffTime() {

        energyArraysModel.getCurrentTariffTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::getCurrentTariffTimeSuccessHandler)
                .doOnError(e -> {
                    setRxJavaErrorHandler();
                    showExceptionDialog(e.getMessage(),
                            new Runnable() {
                                @Override
                                public void run() {
                                    getEnergyArrayExtendedFormat();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    shimmerFrameLayout.hideShimmer();
                                }
                            },
                            appCompatActivity);
                })
                .subscribe();
    }

    /**
     * Continues with the energy-array request only when device info returns Boolean.TRUE; a
     * StateOfExchangeEnum shows a toast and stops the shimmer, and any other value triggers
     * neither branch.
     */
    private void getDeviceInfoSuccessHandler(Object successGetDeviceInfo) {
        if (successGetDeviceInfo.equals(Boolean.TRUE)) {
            energyArraysModel.getEnergyArrayExtendedFormat(energyArraysEnum, date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(this::getEnergyArrayExtendedFormatSuccessHandler)
                    .doOnError(e -> {
                        setRxJavaErrorHandler();
                        showExceptionDialog(e.getMessage(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getEnergyArrayExtendedFormat();
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        shimmerFrameLayout.hideShimmer();
                                    }
                                },
                                appCompatActivity);
                    })
                    .subscribe();

        }

        if (successGetDeviceInfo instanceof StateOfExchangeEnum) {
            handleStateOfExchange(successGetDeviceInfo,
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    },
                    appCompatActivity.getApplicationContext());
            shimmerFrameLayout.hideShimmer();
        }
    }

    /**
     * Keeps the array result and tariff index, builds the header text, then asks for that tariff's
     * time window; the table itself is filled later in getCurrentTariffTimeSuccessHandler.
     */
    private void getEnergyArrayExtendedFormatSuccessHandler(Object successGetEnergyArray) {

        if (successGetEnergyArray instanceof EnergyArraysModel.EnergyArraysData) {
            currentEnergyArraysData = (EnergyArraysModel.EnergyArraysData) successGetEnergyArray;
            currentTariff = currentEnergyArraysData.getCurrentTariff();
            // Example: currentTariff 0 from the device gives the title followed by ': 1'.
            currentTariffIO = String.format("%s: %d", resources.getString(R.string.title_current_tariff), currentTariff + 1);
            getCurrentTariffTime();
        }

        if (successGetEnergyArray instanceof StateOfExchangeEnum) {
            handleStateOfExchange(successGetEnergyArray,
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    },
                    appCompatActivity.getApplicationContext());
            shimmerFrameLayout.hideShimmer();
        }
    }

    /**
     * Expects two slot indexes in ten-minute steps (value / 6 gives hours, the remainder times 10
     * gives minutes) and builds ' (HH:MM - HH:MM)'; only after that are the table filled, the menu
     * icons switched back and the binding refreshed.
     */
    private void getCurrentTariffTimeSuccessHandler(Object currentTariffTime) {
        if (currentTariffTime instanceof int[]) {
            int[] currentTariffTimeArray = (int[]) currentTariffTime;
            // The end index names the last slot inside the tariff, so adding one gives its closing
            // boundary; the array is changed in place. Example: [48, 53] becomes [48, 54], giving
            // 08:00 - 09:00, and [0, 143] gives 00:00 - 24:00.
            currentTariffTimeArray[1] += 1;
            String hoursStartTarriff = String.format("%d", currentTariffTimeArray[0] / 6);
            String minutesStartTariff = String.format("%d", (currentTariffTimeArray[0] % 6) * 10);
            String hoursEndTarriff = String.format("%d", currentTariffTimeArray[1] / 6);
            String minutesEndTariff = String.format("%d", (currentTariffTimeArray[1] % 6) * 10);

            // Pads single digits to two characters, e.g. 8 becomes 08 and 0 becomes 00.
            if (hoursStartTarriff.length() == 1)
                hoursStartTarriff = "0" + hoursStartTarriff;

            if (minutesStartTariff.length() == 1)
                minutesStartTariff = "0" + minutesStartTariff;

            if (hoursEndTarriff.length() == 1)
                hoursEndTarriff = "0" + hoursEndTarriff;

            if (minutesEndTariff.length() == 1)
                minutesEndTariff = "0" + minutesEndTariff;

            this.currentTariffTimeIO = String.format(" (%s:%s - %s:%s)", hoursStartTarriff, minutesStartTariff, hoursEndTarriff, minutesEndTariff);

            // Uses the data stored by the energy-array handler, which is the only place this
            // tariff-time request is started, right after storing it.
            updateTableView(currentEnergyArraysData);

            // Passes true for the refresh and calendar menu items, the reverse of the false call
            // in refreshData.
            switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item), appCompatActivity.findViewById(R.id.calendar_menu_item));

            // Setting the view model again makes the binding pick up the new currentTariffIO,
            // currentTariffTimeIO and energyArraysFormat.
            activityEnergyArraysBinding.setEnergyArraysViewModel(this);
        }


        if (currentTariffTime instanceof StateOfExchangeEnum) {
            handleStateOfExchange(currentTariffTime,
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                        }
                    },
                    appCompatActivity.getApplicationContext());
            shimmerFrameLayout.hideShimmer();
        }
    }

    /**
     * Builds a 4-column table from the device rows; the last row is taken as the sum and the
     * current tariff's number is framed. Example: five rows with currentTariff 1 give headers 1,
     * ▸2◂, 3, 4, Сумма.
     */
    private void updateTableView(EnergyArraysModel.EnergyArraysData energyArraysData) {

        energyArrays = energyArraysData.getEnergyArraysResult();
        int numTariff = energyArrays.size();

        TableViewViewModel tableViewViewModel = new TableViewViewModel(4, numTariff);
        // Create our custom TableView Adapter
        TableViewAdapter tableViewAdapter = new TableViewAdapter(tableViewViewModel);
        tableView.setAdapter(tableViewAdapter);

        List<List<String>> cellStrings = new ArrayList<>();
        rowHeaderStrings.clear();
        List<String> stringList;

        for (int i = 0; i < numTariff; i++) {
            List<Float> floatList = energyArrays.get(i);
            // Each value is shown with four decimals, using the default locale's decimal
            // separator.
            stringList = floatList.stream().map(f -> String.format("%.4f", f)).collect(Collectors.toList());
            cellStrings.add(stringList);
            // The sum check comes first, so a currentTariff equal to the last index is still
            // labelled Сумма.
            rowHeaderStrings.add((i == numTariff - 1) ? "Сумма" : (i == currentTariff) ? "▸" + (i + 1) + "◂" : String.valueOf(i + 1));
        }

        // Set all items to adapter
        tableViewAdapter.setAllItems(tableViewViewModel.getColumnHeaderList(columnHeaderStrings),
                tableViewViewModel.getRowHeaderList(rowHeaderStrings), tableViewViewModel.getCellList(cellStrings));

        tableViewAdapter.setCorner("Тариф");

        shimmerFrameLayout.hideShimmer();

        // Reveals the landscape button and expand icon after the first successful load; later
        // loads find them visible and skip this.
        if (imageButtonLandscapeTableView.getVisibility() == View.INVISIBLE && imageViewExpandMore.getVisibility() == View.INVISIBLE) {
            imageButtonLandscapeTableView.setVisibility(View.VISIBLE);
            imageViewExpandMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a 9-row by 4-column placeholder, eight tariff rows plus a sum row, filled with the
     * mask strings, so the table has its shape before data arrives.
     */
    private void showEmptyTableView() {

        int colSize = 4;
        int rowSize = 9;

        TableViewViewModel tableViewViewModel = new TableViewViewModel(colSize, rowSize);
        // Create our custom TableView Adapter
        TableViewAdapter tableViewAdapter = new TableViewAdapter(tableViewViewModel);
        tableView.setAdapter(tableViewAdapter);

        List<List<String>> cellStrings = new ArrayList<>();
        rowHeaderStrings.clear();

        for (int row = 0; row < rowSize; row++) {
            List<String> stringList = new ArrayList<>();
            for (int col = 0; col < colSize; col++) {
                stringList.add(appCompatActivity.getResources().getString(R.string.mask_symbols_x4));
            }
            cellStrings.add(stringList);
            rowHeaderStrings.add((row == rowSize - 1) ? "Сумма" : appCompatActivity.getResources().getString(R.string.mask_symbols_x2));
        }

        // Set all items to adapter
        tableViewAdapter.setAllItems(tableViewViewModel.getColumnHeaderList(columnHeaderStrings),
                tableViewViewModel.getRowHeaderList(rowHeaderStrings), tableViewViewModel.getCellList(cellStrings));

        tableViewAdapter.setCorner("Тариф");

    }

    /**
     * Rebuilds the same table inside the gesture layout from the static energyArrays, so it needs
     * a load to have succeeded first; rows carry plain numbers without the current-tariff marker.
     */
    public void showLandscapeTableView() {
        GestureFrameLayout gestureFrameLayout = appCompatActivity.findViewById(R.id.gestureFrameLayoutTableViewLandscape);
        // Allows panning past the edges by this distance both horizontally and vertically.
        gestureFrameLayout.getController().getSettings().setOverscrollDistance(100f, 100f);
        tableView = appCompatActivity.findViewById(R.id.tableViewEnergyArrays);


        int numTariff = energyArrays.size();

        TableViewViewModel tableViewViewModel = new TableViewViewModel(4, numTariff);
        // Create our custom TableView Adapter
        TableViewAdapter tableViewAdapter = new TableViewAdapter(tableViewViewModel);
        tableView.setAdapter(tableViewAdapter);

        List<List<String>> cellStrings = new ArrayList<>();
        rowHeaderStrings.clear();
        List<String> stringList;

        for (int i = 0; i < numTariff; i++) {
            List<Float> floatList = energyArrays.get(i);
            stringList = floatList.stream().map(f -> String.format("%.4f", f)).collect(Collectors.toList());
            cellStrings.add(stringList);
            rowHeaderStrings.add((i == numTariff - 1) ? "Сумма" : String.valueOf(i + 1));
        }

        // Set all items to adapter
        tableViewAdapter.setAllItems(tableViewViewModel.getColumnHeaderList(columnHeaderStrings),
                tableViewViewModel.getRowHeaderList(rowHeaderStrings), tableViewViewModel.getCellList(cellStrings));

        tableViewAdapter.setCorner("Тариф");

        // waitingMs delays the pinch hint by 1000 ms on the computation scheduler; the toast
        // itself is shown back on the main thread.
        waitingMs(1000).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess((success) -> showPinchToast())
                .doOnError(e -> setRxJavaErrorHandler())
                .subscribe();

    }

    /**
     * Offers months from three years back up to now; a confirmed choice sets month, year and
     * monthName, rewrites the header text and reloads, while cancelling only re-enables the
     * refresh item.
     */
    public void showMonthPicker() {
        EasyMonthPicker monthPicker = new EasyMonthPicker(appCompatActivity);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.HOUR_OF_DAY, 0);

        Calendar minCalendar = (Calendar) maxCalendar.clone();
        minCalendar.add(Calendar.YEAR, -3);

        monthPicker.setMinDate(minCalendar.getTime());
        monthPicker.setMaxDate(maxCalendar.getTime());
        monthPicker.setOnMonthSelectListener(new OnMonthSelectListener() {
            @Override
            public void onPositiveButtonClicked(MonthPickerResult result) {
                year = result.getYear();
                // The picker's month index is zero-based; month is stored one-based, which is what
                // date packing and the name arrays (indexed by month - 1) expect.
                month = result.getSelectedMonthIndex() + 1;
                monthName = MonthNames.getRuMonths()[month - 1].toLowerCase();
                updateEnergyArraysFormat();
                getEnergyArrayExtendedFormat();
            }

            @Override
            public void onNegativeButtonClicked() {
                switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
            }
        }).show();

    }

    /**
     * Builds one menu item per format in map order, extending each base title with the chosen
     * month and year, or with generic wording before any pick; the clicked title text goes to the
     * listener, which maps it back by prefix.
     */
    public void showPopupMenuEnergyArraysFormat(View view, OnMenuItemSelectedListener listener) {
        PopupMenu popupMenu = new PopupMenu(appCompatActivity, view);
        popupMenu.setOnMenuItemClickListener(item -> {
            listener.onItemSelected((String) item.getTitle());
            return true;
        });

        int itemId = 0;

        String defaultMonthName = (monthName == null) ? "месяц" : monthName;
        // The genitive form follows 'на начало'; month is non-null whenever monthName is, since
        // the picker sets both together.
        String defaultMonthGenitive = (monthName == null) ? "месяца" : MonthNames.getRuMonthsGenitive()[month - 1];

        for (String titleValue : popupMenuEnergyArraysFormatTitles.keySet()) {
            String formattedTitleValue = titleValue;
            if (titleValue.startsWith(EnergyArraysFormatEnum.ARRAY_83.popupMenuTitle)) {
                // Example: before any pick the item reads 'на начало месяца'; afterwards it is 'на
                // начало', the genitive month name and the year, all lower-cased.
                formattedTitleValue = (monthName == null) ? String.format("%s %s", titleValue, defaultMonthGenitive) : String.format("%s %s %d", titleValue, defaultMonthGenitive, year).toLowerCase();

            } else if (titleValue.startsWith(EnergyArraysFormatEnum.ARRAY_03.popupMenuTitle)) {
                formattedTitleValue = String.format("%s %s", titleValue, defaultMonthName);
                if (monthName != null)
                    formattedTitleValue += " " + year;
            }
            // Item ids only count up; selection is resolved from the title text, not the id.
            popupMenu.getMenu().add(0, itemId, 0, formattedTitleValue);
            itemId++;
        }

        popupMenu.show();
    }

    /**
     * Shows a centred short toast whose view is inflated from the pinch hint layout.
     */
    private void showPinchToast() {
        View layout = appCompatActivity.getLayoutInflater().inflate(R.layout.toast_pinch, appCompatActivity.findViewById(R.id.constraintLayoutToast));

        Toast toast = new Toast(appCompatActivity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Rewrites energyArraysFormat for the current format, e.g. ' за <month> <year>' for ARRAY_03
     * or ' всего' for ARRAY_00, then rebinds; without a month and year it returns at once and
     * leaves the old text.
     */
    private void updateEnergyArraysFormat() {
        if (month == null || year == null)
            return;

        String formattedMonth = new String();

        EnergyArraysFormatEnum format = EnergyArraysFormatEnum.ARRAY_00; // По-умолчанию массив всего

        switch (energyArraysEnum) {
            case ARRAY_83: {
                format = EnergyArraysFormatEnum.ARRAY_83;
                formattedMonth = MonthNames.getRuMonthsGenitive()[month - 1].toLowerCase();
                break;
            }
            case ARRAY_03: {
                format = EnergyArraysFormatEnum.ARRAY_03;
                formattedMonth = monthName;
                break;
            }
            case ARRAY_00: {
                format = EnergyArraysFormatEnum.ARRAY_00;
                formattedMonth = "";
                break;
            }
            default: {
                break;
            }
        }

        if (energyArraysEnum.equals(EnergyArraysEnum.ARRAY_00)) {
            energyArraysFormat = String.format(" %s", format.popupMenuTitle);
        } else {
            energyArraysFormat = String.format(" %s %s %d", format.popupMenuTitle, formattedMonth, year);
        }

        activityEnergyArraysBinding.setEnergyArraysViewModel(this);
    }

    /**
     * Disables the refresh and calendar items and spins the refresh icon before reloading;
     * getCurrentTariffTimeSuccessHandler turns the items back on.
     */
    @Override
    public void refreshData() {
        switchImageView(false, appCompatActivity.findViewById(R.id.refresh_menu_item), appCompatActivity.findViewById(R.id.calendar_menu_item));
        rotateImageViewRefresh(appCompatActivity.findViewById(R.id.refresh_menu_item));
        // A refresh reruns init, which resets the header format text and triggers a new load with
        // the current month and format; the header of that format is then put back.
        init();
        updateEnergyArraysFormat();
    }

    @Override
    public void switchButton(MaterialButton button, boolean onProcess) {
    }

    /**
     * Shows the state's interpretation text as a short toast and ignores both runnables; the cast
     * relies on callers checking instanceof StateOfExchangeEnum first, as every handler in this
     * class does.
     */
    @Override
    public void handleStateOfExchange(Object success, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        Toast toast = Toast.makeText(context, ((StateOfExchangeEnum) success).interpretation, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Picks the first map entry whose base title starts the given text, so extended titles like
     * 'за <month> <year>' still match ARRAY_03; an unmatched title leaves the format unchanged.
     */
    public void setEnergyArraysEnum(String energyArraysFormatTitle) {
        for (Map.Entry<String, EnergyArraysEnum> format : popupMenuEnergyArraysFormatTitles.entrySet()) {
            if (energyArraysFormatTitle.startsWith(format.getKey())) {
                energyArraysEnum = format.getValue();
                break;
            }

        }

        updateEnergyArraysFormat();
    }

    /**
     * Switching to a month-based format with no month yet makes the following load open the month
     * picker.
     */
    @Override
    public void onItemSelected(String value) {
        setEnergyArraysEnum(value);
        getEnergyArrayExtendedFormat();
    }

    /**
     * Must be set before results arrive, since the tariff-time handler and
     * updateEnergyArraysFormat call the binding.
     */
    public void setBinding(ActivityEnergyArraysBinding activityEnergyArrayBinding) {
        this.activityEnergyArraysBinding = activityEnergyArrayBinding;
    }

    /**
     * Returns the map field itself, so changes made by a caller affect the popup and title
     * matching.
     */
    public Map<String, EnergyArraysEnum> getPopupMenuEnergyArraysFormatTitles() {
        return popupMenuEnergyArraysFormatTitles;
    }

}
