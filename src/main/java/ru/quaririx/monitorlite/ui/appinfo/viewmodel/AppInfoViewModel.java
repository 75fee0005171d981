/*
 * Fills the app-info screen: init finds the version, support-email and theme rows, writes the
 * public values and row icons, and attaches handlers. Tapping the email row opens an email chooser
 * with a device report from AppInfoModel, a long press copies the row's data through the base
 * class, and tapping the theme row asks AppInfoModel to flip the theme and runs init again. init
 * must follow setContentView, since every lookup starts from the activity's views.
 */
package ru.quaririx.monitorlite.ui.appinfo.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityAppInfoBinding;
import ru.quaririx.monitorlite.domain.appinfo.AppInfoModel;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;

public class AppInfoViewModel extends BaseViewModel {

    /**
     * Supplies app version, device details and the theme switch; created once with the view model,
     * so every init run uses the same instance.
     */
    AppInfoModel appInfoModel = new AppInfoModel();

    ActivityAppInfoBinding activityAppInfoBinding;

    public AppInfoViewModel(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }


    /**
     * Include rows located in init; the version row is filled directly through setData, the other
     * two through the public fields below.
     */
    ConstraintLayout includeAppVersion;
    ConstraintLayout includeSupportEmail;
    ConstraintLayout includeAppTheme;

    ShimmerFrameLayout shimmerFrameLayoutIncludeSupportEmail;
    ShimmerFrameLayout shimmerFrameLayoutIncludeAppTheme;

    LinearLayout linearLayoutIncludeSupportEmailDataMain;


    /**
     * Public values written by init, after the binding has already received this view model.
     */
    public String appVersionIO;
    public Drawable supportEmailIconDataDrawableIO;
    public String supportEmailDataIO;
    public String supportEmailDataNameIO;
    public Drawable supportEmailIconControlDrawableIO;

    public Drawable appThemeIconDataDrawableIO;
    public String appThemeDataIO;
    public String appThemeDataNameIO;
    public String appThemeDataSupportTextIO = new String();
    public Drawable appThemeIconControlDrawableIO;


    public void setActivityAppInfoBinding(ActivityAppInfoBinding activityAppInfoBinding) {
        this.activityAppInfoBinding = activityAppInfoBinding;
    }

    @Override
    public void init() {
        includeAppVersion = appCompatActivity.findViewById(R.id.includeAppVersion);
        includeSupportEmail = appCompatActivity.findViewById(R.id.includeSupportEmail);
        includeAppTheme = appCompatActivity.findViewById(R.id.includeAppTheme);

        // Both rows use the same inner id shimmerFrameLayout, so each search is scoped to its own
        // include rather than the activity.
        shimmerFrameLayoutIncludeSupportEmail = includeSupportEmail.findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayoutIncludeAppTheme = includeAppTheme.findViewById(R.id.shimmerFrameLayout);

        setNavigateBeforeMaterialToolbarIcon();

        appVersionIO = appInfoModel.getAppVersion();
        setData(includeAppVersion, R.drawable.icon_info, resources.getString(R.string.title_app_version));

        supportEmailIconDataDrawableIO = resources.getDrawable(R.drawable.icon_support);
        supportEmailIconControlDrawableIO = resources.getDrawable(R.drawable.icon_email);
        supportEmailDataIO = resources.getString(R.string.support_email);
        supportEmailDataNameIO = resources.getString(R.string.title_support_email);

        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeSupportEmail, false);
        // The email row always gets false, while the theme row's flag follows the current night
        // mode.
        setLinearLayoutDataSupportVisibility(appCompatActivity, R.id.includeAppTheme, this.isNightAppTheme);

        // Only the email and theme rows have shimmer layouts looked up; the version row is not
        // passed.
        switchShimmers(false, shimmerFrameLayoutIncludeSupportEmail, shimmerFrameLayoutIncludeAppTheme);

        includeSupportEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailMessage = getEmailMessage();
                suggestSendEmail(resources.getString(R.string.support_email),
                        resources.getString(R.string.title_subject_email), emailMessage);
            }
        });

        // Returning true consumes the long press, so the click listener does not also fire and
        // open the email chooser.
        includeSupportEmail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyDataToClipboardFromFrameDataWithControl(linearLayoutIncludeSupportEmailDataMain);
                return true;
            }
        });

        // Looked up after the long-press listener is attached; this works because the listener
        // reads the field only when a long press happens.
        linearLayoutIncludeSupportEmailDataMain = includeSupportEmail.findViewById(R.id.linearLayoutDataMain);


        // Night mode picks the night title and dark-mode icon; light mode picks the light title
        // and light-mode icon.
        appThemeDataIO = isNightAppTheme ? resources.getString(R.string.title_app_theme_night) : resources.getString(R.string.title_app_theme_light);
        appThemeDataNameIO = resources.getString(R.string.title_app_theme);
        appThemeDataSupportTextIO = "Находится в разработке";
        appThemeIconDataDrawableIO = isNightAppTheme ? resources.getDrawable(R.drawable.icon_dark_mode) : resources.getDrawable(R.drawable.icon_light_mode);
        appThemeIconControlDrawableIO = resources.getDrawable(R.drawable.icon_dark_light_switch);

        includeAppTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAppTheme();
            }
        });

    }


    /**
     * Sets a row's icon and support text by searching inside the given include; used only for the
     * version row.
     */
    private void setData(ConstraintLayout constraintLayoutForAppInfoActivity, int monitorDataIcon, String monitorDataSupportText) {
        ImageView imageViewData = constraintLayoutForAppInfoActivity.findViewById(R.id.imageViewIconMonitorData);
        imageViewData.setImageResource(monitorDataIcon);
        MaterialTextView materialTextViewSupportText = constraintLayoutForAppInfoActivity.findViewById(R.id.materialTextViewMonitorDataSupportText);
        materialTextViewSupportText.setText(monitorDataSupportText);
    }


    private void suggestSendEmail(String address, String subject, String message) {
        Intent intentSuggestEmailClient = new Intent(Intent.ACTION_SEND);
        intentSuggestEmailClient.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intentSuggestEmailClient.putExtra(Intent.EXTRA_SUBJECT, subject);
        intentSuggestEmailClient.putExtra(Intent.EXTRA_TEXT, message);
        // The message/rfc822 type narrows the chooser to apps that handle email, and createChooser
        // shows the picker with a title every time instead of a remembered default.
        intentSuggestEmailClient.setType("message/rfc822");
        appCompatActivity.startActivity(Intent.createChooser(intentSuggestEmailClient, resources.getString(R.string.title_choose_email_client)));
    }


    /**
     * Builds the email body, e.g. "[MANUFACTURER: X\nBRAND: Y\nMODEL: Z\nDISPLAY: D\nAPP VERSION:
     * V]" followed by five newlines.
     */
    private String getEmailMessage() {

        String manufacturer = String.format("MANUFACTURER: %s", appInfoModel.getDeviceManufacturer());
        String brand = String.format("BRAND: %s", appInfoModel.getDeviceBrand());
        String model = String.format("MODEL: %s", appInfoModel.getDeviceModel());
        String display = String.format("DISPLAY: %s", appInfoModel.getDeviceDisplay());
        String appVersion = String.format("APP VERSION: %s", appInfoModel.getAppVersion());

        return String.format("[%s\n%s\n%s\n%s\n%s]\n\n\n\n\n", manufacturer, brand, model, display, appVersion);

    }


    /**
     * Passes the opposite of the current night flag, then re-runs init so the rows are found and
     * refilled again and each listener is replaced by a new one.
     */
    private void switchAppTheme() {
        appInfoModel.switchAppTheme(appCompatActivity, !isNightAppTheme);
        init();
    }

    /**
     * Both remaining overrides are empty, so calls to them through the base type do nothing on
     * this screen.
     */
    @Override
    public void switchButton(MaterialButton materialButton, boolean onProcess) {
    }

    @Override
    public void handleStateOfExchange(Object exchangeResult, Runnable onSuccessRunnable, Runnable onFailure, Context context) {
    }

}
