/*
 * Drives a relay screen. It loads relay data through RelayModel on an IO thread, fills the public
 * fields that the layout binding reads, and lets the user run three device actions: configure the
 * test output, toggle relay direct control and press the relay button. Each action follows the
 * same path: it calls switchFrameDataWithControl(false, ...) on all three panels and
 * switchShimmers(true, ...), observes a RelayModel call on the main thread, and passes the result
 * to a handler that reloads through getRelayData when the result is true. A StateOfExchangeEnum
 * result goes to handleStateOfExchange, and an error opens an exception dialog whose two Runnables
 * either retry or restore the panels. Later actions read the RelayData cached from the last
 * successful load.
 */
package ru.quaririx.monitorlite.ui.relay.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityRelayBinding;
import ru.quaririx.monitorlite.domain.modules.relay.RelayModel;
import ru.quaririx.monitorlite.domain.modules.relay.RelayStateEnum;
import ru.quaririx.monitorlite.domain.modules.relay.TestOutputConfigurationEnum;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.domain.transfer.TransferService;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;

/**
 * Keeps the three panel views found in init. The fields ending in IO are public so that the layout
 * bound through setRelayViewModel can read them.
 */
public class RelayViewModel extends BaseViewModel {

    /**
     * One model instance serves every load and action. It is also handed to the warning dialog and
     * the password dialog.
     */
    RelayModel relayModel = new RelayModel();
    ShimmerFrameLayout shimmerFrameLayoutIncludeTestOutputConfiguration;
    ShimmerFrameLayout shimmerFrameLayoutIncludeRelayDirectControl;
    ShimmerFrameLayout shimmerFrameLayoutIncludeRelayControl;
    /**
     * Filled in init after the three shimmer views are found. Every switchShimmers call here
     * passes this array, so it must exist before getRelayData first runs.
     */
    ShimmerFrameLayout[] allShimmerFrameLayouts;
    /**
     * Set from outside through setActivityRelayBinding. updateViewFields calls setRelayViewModel
     * on it, so it must be set before the first load succeeds.
     */
    ActivityRelayBinding activityRelayBinding;
    //RELAY output configuration
    ConstraintLayout includeTestOutputConfiguration;
    /**
     * Shows maskStringX2 until the first load, then updateViewFields replaces it with the
     * configuration enum's interpretation.
     */
    public String testOutputConfigurationDataIO;
    public String testOutputConfigurationDataNameIO;
    public String testOutputConfigurationTextControlIO = new String();
    public ImageView testOutputConfigurationIconDataImageViewIO;
    public Drawable testOutputConfigurationIconDataIO;
    public Drawable testOutputConfigurationIconControlIO;
    //RELAY direct control
    ConstraintLayout includeRelayDirectControl;
    public String relayDirectControlDataIO;
    public String relayDirectControlDataNameIO;
    public String relayDirectControlTextControlIO = new String();
    public ImageView relayDirectControlIconDataImageViewIO;
    public Drawable relayDirectControlIconDataIO;
    public Drawable relayDirectControlIconControlIO;
    //RELAY control
    ConstraintLayout includeRelayControl;
    public String relayControlDataIO;
    public String relayControlDataNameIO;
    public String relayControlTextControlIO = new String();
    public String relayControlDataSupportTextIO;
    public ImageView relayControlIconDataImageViewIO;
    public Drawable relayControlIconDataIO;
    public Drawable relayControlIconControlIO;
    //DATA
    private RelayModel.RelayData currentRelayData;
    private String TAG = getClass().getSimpleName();

    /**
     * Views are not looked up here but in init, so init must be called after the activity's layout
     * is set; before that, findViewById returns null.
     */
    public RelayViewModel(AppCompatActivity activity) {
        super(activity);
    }

    public void setActivityRelayBinding(ActivityRelayBinding activityRelayBinding) {
        this.activityRelayBinding = activityRelayBinding;
    }

    @Override
    public void init() {
        // The include containers are found first because the icon and shimmer views are looked up
        // inside them.
        includeTestOutputConfiguration = appCompatActivity.findViewById(R.id.includeTestOutputConfiguration);
        // The first two panels stay hidden until data arrives. The relay control panel is left
        // visible, without its control.
        includeTestOutputConfiguration.setVisibility(View.GONE);
        includeRelayDirectControl = appCompatActivity.findViewById(R.id.includeRelayDirectControl);
        includeRelayDirectControl.setVisibility(View.GONE);
        includeRelayControl = appCompatActivity.findViewById(R.id.includeRelayControl);
        // Its control waits for the data that preSwitchRelay reads.
        switchFrameDataWithControl(false, includeRelayControl);
        // Each include uses the same child ids (imageViewIconData, shimmerFrameLayout), so every
        // lookup is scoped to its own include to get that panel's view.
        testOutputConfigurationIconDataImageViewIO = includeTestOutputConfiguration.findViewById(R.id.imageViewIconData);
        relayDirectControlIconDataImageViewIO = includeRelayDirectControl.findViewById(R.id.imageViewIconData);
        relayControlIconDataImageViewIO = includeRelayControl.findViewById(R.id.imageViewIconData);
        shimmerFrameLayoutIncludeTestOutputConfiguration = includeTestOutputConfiguration.findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayoutIncludeRelayDirectControl = includeRelayDirectControl.findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayoutIncludeRelayControl = includeRelayControl.findViewById(R.id.shimmerFrameLayout);
        setNavigateBeforeMaterialToolbarIcon();
        // Built only after all three shimmer lookups, because getRelayData at the end of init
        // passes this array to switchShimmers.
        this.allShimmerFrameLayouts = new ShimmerFrameLayout[]{shimmerFrameLayoutIncludeTestOutputConfiguration, shimmerFrameLayoutIncludeRelayDirectControl, shimmerFrameLayoutIncludeRelayControl};
        // The settings icon rotates and a confirmation dialog opens. configureTestOutput runs only
        // from that dialog's OK button.
        includeTestOutputConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageViewOutputConfigurationIconControl = includeTestOutputConfiguration.findViewById(R.id.imageViewControl);
                rotateImageViewSettings(imageViewOutputConfigurationIconControl);
                showConfigurationTestOutputDialog();
            }
        });
        // There is no confirmation step here: the panel click sends the toggled direct-control
        // state at once.
        includeRelayDirectControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchRelayDirectionControl();
            }
        });
        // preSwitchRelay reads the cached relay state to decide whether the warning dialog and the
        // press follow.
        includeRelayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preSwitchRelay();
            }
        });
        // The support line starts hidden on all three panels. updateViewFields shows it again only
        // for the relay control panel, and only in STATE_03.
        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeTestOutputConfiguration, false);
        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeRelayDirectControl, false);
        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeRelayControl, false);
        testOutputConfigurationDataIO = maskStringX2;
        testOutputConfigurationDataNameIO = resources.getString(R.string.title_test_output_configuration_data_name);
        testOutputConfigurationIconDataIO = resources.getDrawable(R.drawable.icon_test_output);
        // The tint starts as TEPrimary. updateViewFields later moves the direct-control and
        // relay-control icons between TEPrimary and def.
        testOutputConfigurationIconDataImageViewIO.setColorFilter(resources.getColor(R.color.TEPrimary));
        testOutputConfigurationIconControlIO = resources.getDrawable(R.drawable.icon_settings);
        relayDirectControlDataIO = maskStringX2;
        relayDirectControlDataNameIO = resources.getString(R.string.title_relay_direct_control_data_name);
        relayDirectControlIconDataIO = resources.getDrawable(R.drawable.icon_relay_direct_control);
        relayDirectControlIconDataImageViewIO.setColorFilter(resources.getColor(R.color.TEPrimary));
        relayControlDataIO = maskStringX2;
        relayControlDataNameIO = resources.getString(R.string.title_relay_control_data_name);
        // Initial icon only; updateViewFields replaces it with the iconResourceId of the loaded
        // relay state.
        relayControlIconDataIO = resources.getDrawable(R.drawable.icon_relay_off);
        relayControlIconDataImageViewIO.setColorFilter(resources.getColor(R.color.TEPrimary));
        //Get data
        getRelayData();
    }

    /**
     * Starts the shimmers on all panels, runs the model load on the IO scheduler and delivers the
     * result on the main thread, because both handlers touch views. Retry in the error dialog
     * calls this method again, which makes a fresh subscription. Cancel disables all three panels,
     * stops the shimmers and shows the refresh icon so the user can reload from the toolbar.
     */
    private void getRelayData() {
        switchShimmers(true, allShimmerFrameLayouts);
        relayModel.getRelayData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::getRelayDataSuccessHandler)
                .doOnError(e -> {
                    // Called first on every error path in this class, before the dialog opens.
                    setRxJavaErrorHandler();
                    showExceptionDialog(e.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            getRelayData();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                            switchShimmers(false, allShimmerFrameLayouts);
                            switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
                        }
                    }, appCompatActivity);
                }).subscribe();
    }

    /**
     * The result arrives as Object: either RelayData, or a StateOfExchangeEnum status from the
     * exchange. Each type has its own instanceof check, and any other value is ignored. For a
     * status, the password dialog's positive action retries the load.
     */
    private void getRelayDataSuccessHandler(Object success) {
        if (success instanceof RelayModel.RelayData) {
            // This cached value is what later actions read from. Until a load succeeds it is null,
            // and the controls that read it are not offered.
            this.currentRelayData = (RelayModel.RelayData) success;
            updateViewFields((RelayModel.RelayData) success);
        }
        if (success instanceof StateOfExchangeEnum) {
            handleStateOfExchange(success, new Runnable() {
                @Override
                public void run() {
                    getRelayData();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                    switchShimmers(false, allShimmerFrameLayouts);
                    switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
                }
            }, appCompatActivity);
        }
    }


    /**
     * Disables all three panels and starts the shimmers before reading the cached relay state. The
     * warning dialog, and so the press, follows only for STATE_03; updateViewFields offers the
     * relay control only in that state. In the dialog, confirm calls switchRelay(true) and cancel
     * re-enables the panels and stops the shimmers.
     */
    private void preSwitchRelay() {
        this.switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
        this.switchShimmers(true, allShimmerFrameLayouts);
        boolean shouldSwitchOn = false;
        if (this.currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03))
            shouldSwitchOn = true;
        // A copy is needed because shouldSwitchOn is reassigned, and the anonymous Runnable can
        // capture only effectively final locals.
        boolean finalShouldSwitchOn = shouldSwitchOn;
        if (finalShouldSwitchOn) {
            showWarningDialog(relayModel, new Runnable() {
                @Override
                public void run() {
                    switchRelay(finalShouldSwitchOn);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    switchFrameDataWithControl(true, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                    switchShimmers(false, allShimmerFrameLayouts);
                }
            }, appCompatActivity);
        }
    }

    /**
     * Sends the button press through pressDeviceButton. Retry in the error dialog goes back to
     * preSwitchRelay rather than to this method, so the user sees the warning again before a
     * second press.
     */
    private void switchRelay(boolean shouldSwitchOn) {
        relayModel.pressDeviceButton().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::switchRelayHandler)
                .doOnError(e -> {
                    setRxJavaErrorHandler();
                    showExceptionDialog(e.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            preSwitchRelay();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            switchFrameDataWithControl(true, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                            switchShimmers(false, allShimmerFrameLayouts);
                        }
                    }, appCompatActivity);
                }).subscribe();
    }


    /**
     * The press result may be Boolean true, a TransferService.StateOfExchange or a
     * StateOfExchangeEnum, and each is checked by its own independent if. On true, the handler
     * reads relay data again instead of trusting the cache, to see whether the press took effect.
     */
    private void switchRelayHandler(Object success) {
        if (success.equals(true)) {
            relayModel.getRelayData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(successGetRelayData -> {
                    if (successGetRelayData instanceof RelayModel.RelayData) {
                        RelayModel.RelayData relayData = (RelayModel.RelayData) successGetRelayData;
                        // The press is offered only from STATE_03, so any other state after it
                        // counts as success: confetti plays and getRelayData reloads all panels.
                        // Still being in STATE_03 counts as failure.
                        if (!relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03)) {
                            startConfettiAnimation(appCompatActivity.findViewById(R.id.lottieAnimationViewConfettiRelay));
                            getRelayData();
                        } else {
                            // On failure, retry repeats the whole warning-and-press sequence.
                            // Cancel restores the controls and stops the shimmers.
                            showExceptionDialog(resources.getString(R.string.dialog_message_action_failed), new Runnable() {
                                        @Override
                                        public void run() {
                                            preSwitchRelay();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            switchFrameDataWithControl(true, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                                            switchShimmers(false, allShimmerFrameLayouts);
                                        }
                                    },
                                    appCompatActivity);
                        }
                    }
                    // A status returned by the check read is handled like one from getRelayData:
                    // retry reloads, while cancel disables the panels and shows the refresh icon.
                    if (successGetRelayData instanceof StateOfExchangeEnum) {
                        handleStateOfExchange(successGetRelayData, new Runnable() {
                            @Override
                            public void run() {
                                getRelayData();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                                switchShimmers(false, allShimmerFrameLayouts);
                                switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
                            }
                        }, appCompatActivity);
                    }
                }
            ).doOnError(e -> {
                setRxJavaErrorHandler();
                showExceptionDialog(e.getMessage(), new Runnable() {
                    @Override
                    public void run() {
                        getRelayData();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                        switchShimmers(false, allShimmerFrameLayouts);
                        switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
                    }
                }, appCompatActivity);
            }).subscribe();
        }
        // The device can report a long procedure. The handler then waits getTimeLongProcedure()
        // seconds, converted to milliseconds (for example 3 becomes 3000 ms), on the computation
        // scheduler, and then reloads.
        if (success instanceof TransferService.StateOfExchange) {
            TransferService.StateOfExchange stateOfExchange = (TransferService.StateOfExchange) success;
            switch (stateOfExchange.getEnum()) {
                case LONG_PROCEDURE:
                    this.waitingMs(stateOfExchange.getTimeLongProcedure() * 1000).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(
                            successWait -> {
                                // This check reads currentRelayData, which is still the state
                                // cached before the press, not a fresh read. Confetti plays unless
                                // that cached state is STATE_00, STATE_03 or STATE_08, and the
                                // reload follows either way.
                                if (!currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_00) && !currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03) && !currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_08))
                                    startConfettiAnimation(appCompatActivity.findViewById(R.id.lottieAnimationViewConfettiRelay));
                                getRelayData();
                            }
                    ).doOnError(e -> setRxJavaErrorHandler()).subscribe();
                    break;
                // For a STATE_00 reply, the same cached-state confetti check runs without any
                // wait, followed by an immediate reload. Other enum values have no case here, so
                // nothing happens for them.
                case STATE_00:
                    if (!currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_00) && !currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03) && !currentRelayData.getRelayStateEnum().equals(RelayStateEnum.STATE_08))
                        startConfettiAnimation(appCompatActivity.findViewById(R.id.lottieAnimationViewConfettiRelay));
                    getRelayData();
                    break;
            }
        }
        // For this path, the password dialog's retry goes back through preSwitchRelay and its
        // negative action reloads the data, unlike the load handlers, which disable the panels.
        if (success instanceof StateOfExchangeEnum) {
            handleStateOfExchange(success, new Runnable() {
                @Override
                public void run() {
                    preSwitchRelay();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getRelayData();
                }
            }, appCompatActivity);
        }
    }

    /**
     * Follows the shared action pattern. Retry in the error dialog calls this method directly, so
     * the confirmation dialog is not shown again.
     */
    private void configureTestOutput() {
        this.switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
        this.switchShimmers(true, allShimmerFrameLayouts);
        relayModel.configureTestOutput().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(
                this::configureTestOutputHandler
        ).doOnError(e -> {
            setRxJavaErrorHandler();
            showExceptionDialog(e.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            configureTestOutput();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            switchFrameDataWithControl(true, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                            switchShimmers(false, allShimmerFrameLayouts);
                        }
                    },
                    appCompatActivity);
        }).subscribe();
    }


    /**
     * A true result reloads so that updateViewFields shows the new configuration. For a status,
     * the password dialog's retry repeats the configure call and its negative action reloads.
     */
    private void configureTestOutputHandler(Object success) {
        if (success.equals(true)) {
            getRelayData();
        }
        if (success instanceof StateOfExchangeEnum) {
            handleStateOfExchange(success, new Runnable() {
                @Override
                public void run() {
                    configureTestOutput();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getRelayData();
                }
            }, appCompatActivity);
        }
    }

    /**
     * setCancelable(false) means the dialog closes only through its buttons. Nothing has been
     * disabled yet at this point, so the empty Cancel handler only dismisses the dialog and leaves
     * the panels as they are.
     */
    private void showConfigurationTestOutputDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(appCompatActivity);
        dialogBuilder.setCancelable(false)
                .setTitle(R.string.dialog_title_configuration_test_output)
                .setMessage(R.string.dialog_message_configuration_test_output)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        configureTestOutput();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogBuilder.show();
    }


    /**
     * Sends the negation of the cached flag: a cached true sends false. Retry in the error dialog
     * re-reads the same cache, which is unchanged because no load has happened in between, so it
     * targets the same state again.
     */
    private void switchRelayDirectionControl() {
        this.switchFrameDataWithControl(false, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
        this.switchShimmers(true, allShimmerFrameLayouts);
        boolean shouldSwitchOn = !this.currentRelayData.isRelayDirectControl();
        relayModel.switchRelayDirectionControl(shouldSwitchOn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(
                this::switchRelayDirectionControlHandler
        ).doOnError(e -> {
            setRxJavaErrorHandler();
            showExceptionDialog(e.getMessage(), new Runnable() {
                        @Override
                        public void run() {
                            switchRelayDirectionControl();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            switchFrameDataWithControl(true, includeTestOutputConfiguration, includeRelayDirectControl, includeRelayControl);
                            switchShimmers(false, allShimmerFrameLayouts);
                        }
                    },
                    appCompatActivity);
        }).subscribe();
    }

    /**
     * A true result reloads the panels. For a status, the password dialog's retry repeats the
     * toggle and its negative action reloads.
     */
    private void switchRelayDirectionControlHandler(Object success) {
        if (success.equals(true)) {
            getRelayData();
        }
        if (success instanceof StateOfExchangeEnum) {
            handleStateOfExchange(success, new Runnable() {
                @Override
                public void run() {
                    switchRelayDirectionControl();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getRelayData();
                }
            }, appCompatActivity);
        }
    }

    /**
     * Maps one loaded RelayData onto the IO fields and the control state of each panel, then stops
     * the shimmers and rebinds. Called only from getRelayDataSuccessHandler.
     */
    private void updateViewFields(RelayModel.RelayData relayData) {
        // Панели, скрытые в init до прихода данных
        includeTestOutputConfiguration.setVisibility(View.VISIBLE);
        includeRelayDirectControl.setVisibility(View.VISIBLE);
        //RELAY output configuration
        this.testOutputConfigurationDataIO = relayData.getTestOutputConfigurationEnum().interpretation;
        boolean showFrame = false;
        if (relayData.getTestOutputConfigurationEnum().equals(TestOutputConfigurationEnum.EXTERNAL_RELAY))
            showFrame = true;
        // The configuration control, which switches the test output to EXTERNAL_RELAY, is shown
        // only while the output is configured otherwise; for EXTERNAL_RELAY the panel shows data
        // without a control.
        switchFrameDataWithControl(!showFrame, includeTestOutputConfiguration);

        //RELAY direct control
        boolean isRelayDirectControl = relayData.isRelayDirectControl();
        // The data line shows the current state and the control offers the opposite one. For
        // example, when direct control is on, the data reads title_on, the control reads
        // title_off_short and the icon is tinted TEPrimary.
        this.relayDirectControlDataIO = resources.getString(isRelayDirectControl ? R.string.title_on : R.string.title_off);
        this.relayDirectControlTextControlIO = resources.getString(isRelayDirectControl ? R.string.title_off_short : R.string.title_on_short);
        this.relayDirectControlIconDataImageViewIO.setColorFilter(resources.getColor(isRelayDirectControl ? R.color.TEPrimary : R.color.def));
        // Once data has loaded, the direct-control toggle is offered whatever its value.
        switchFrameDataWithControl(true, includeRelayDirectControl);

        //RELAY control
        this.relayControlDataIO = relayData.getRelayStateEnum().interpretation;
        this.relayControlIconDataIO = resources.getDrawable(relayData.getRelayStateEnum().iconResourceId);
        // The support line is visible only in STATE_03. Its text comes from the state's
        // supportInterpretation.
        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeRelayControl, relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03));
        this.relayControlDataSupportTextIO = relayData.getRelayStateEnum().supportInterpretation;
        // showFrame is reused here. Traces: STATE_04 gives false, the block below is skipped and
        // the control text keeps its old value. STATE_00 gives true, sets title_off_short with a
        // TEPrimary tint, then the second call passes false. STATE_03 gives true, sets
        // title_on_short with a def tint, and the second call passes true. So the relay control
        // ends up enabled only in STATE_03.
        showFrame = false;
        if (!relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_04))
            showFrame = true;
        switchFrameDataWithControl(showFrame, includeRelayControl);
        if (showFrame) {
            this.relayControlTextControlIO = resources.getString(relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_00) || relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_08) ? R.string.title_off_short : R.string.title_on_short);
            this.relayControlIconDataImageViewIO.setColorFilter(resources.getColor(relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_00) || relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_08) ? R.color.TEPrimary : R.color.def));
            boolean isState03 = relayData.getRelayStateEnum().equals(RelayStateEnum.STATE_03);
            switchFrameDataWithControl(isState03, includeRelayControl);
        }
        // Runs only after every field is set, so the refresh icon hidden by refreshData comes back
        // together with the loaded values.
        switchShimmers(false, allShimmerFrameLayouts);
        switchImageView(true, appCompatActivity.findViewById(R.id.refresh_menu_item));
        // The IO values are plain fields, so the layout picks up new values only when the variable
        // is set on the binding again.
        this.activityRelayBinding.setRelayViewModel(this);
    }

    @Override
    public void refreshData() {
        View imageViewRefresh = appCompatActivity.findViewById(R.id.refresh_menu_item);
        switchImageView(false, imageViewRefresh);
        rotateImageViewRefresh(imageViewRefresh);
        super.refreshData();
    }

    @Override
    public void switchButton(MaterialButton button, boolean onProcess) {
        // DONT NEED
    }


    @Override
    public void handleStateOfExchange(Object stateOfExchange, Runnable positiveRunnable, Runnable negativeRunnable, Context context) {
        switch ((StateOfExchangeEnum) stateOfExchange) {
            case STATE_03:
                showPasswordDialog(positiveRunnable, relayModel, negativeRunnable, context);
                break;
            default:
                Toast toast = Toast.makeText(context, ((StateOfExchangeEnum) stateOfExchange).interpretation, Toast.LENGTH_SHORT);
                toast.show();
                break;
        }
    }
}
