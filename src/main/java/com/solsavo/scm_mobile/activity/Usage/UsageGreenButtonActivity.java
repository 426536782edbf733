/*
 * Lets the user pick a from/to date range, checks it, downloads a usage data file for the selected
 * meter and the stored account, and then offers to send that file by e-mail. A tap on export, or a
 * spoken "export", passes a permission check into validateDates. validateDates checks for blanks,
 * date order and connectivity, and only then does startDownload build an encoded query URL and
 * hand it to DownloadTask. The task shows a loading indicator and streams the response into a
 * folder on external storage. Back on the main thread it shows either the completion dialog with a
 * send option or an error alert. Dates come from a static picker fragment that writes into static
 * text views, and a static flag tells it which field to fill, so the flag must be set before the
 * picker is shown.
 */
package com.solsavo.scm_mobile.activity.Usage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.Usage.controller.UsageBaseActivity;
import app.binding.UsageGreenButtonBinding;
import app.utils.AppUtils;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.MonthYearPickerDialog;
import com.solsavo.scm_mobile.utilities.PermissionActivity;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UsageGreenButtonActivity extends UsageBaseActivity implements PermissionCallback {

    /**
     * Static so the static DatePickerFragment can read it; each calendar icon sets it just before
     * opening the picker, and onDateSet fills the matching field.
     */
    protected static boolean isFromDateSelection = true;
    /**
     * Static so DatePickerFragment, which has no reference to the activity instance, can write the
     * chosen date into it; bindViews reassigns both views on every onCreate.
     */
    protected static CustomTextView fromDateView;
    protected static CustomTextView toDateView;
    protected TextView backView;
    protected TextAwesome fromDateIcon;
    protected GlobalAccess globalAccess;
    protected CustomButton exportButton;
    protected TextAwesome toDateIcon;
    protected TextView moduleNameView;
    protected LinearLayout meterLayout;
    /**
     * Starts empty but is replaced by the intent extra, which becomes null when the extra is
     * absent; startDownload then shows the error alert instead of downloading.
     */
    protected String selectedMeterNumber = "";
    protected int selectedPosition = 0;
    /**
     * Both dates are filled only by validateDates, which parses the text views, and are used only
     * to compare their order.
     */
    protected Date fromDate;
    protected Date toDate;
    protected Context context;
    private TextView microphoneView;
    private UsageGreenButtonBinding binding;


    private void readIntentExtras() {
        // Repeats the assignment made in onCreate, so the alerts in this class have a context
        // whichever method runs first.
        context = UsageGreenButtonActivity.this;
        try {
            selectedMeterNumber = this.getIntent().getStringExtra("selectedMeterNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validate the dates and show the error appropriately
     */
    private void validateDates() {
        // Counts the blank fields; i reaches 2 only when both are empty, which selects the
        // all-blank message, while exactly one blank falls through to the message for that field.
        int i = 0;
        if (fromDateView.getText().toString().trim().equalsIgnoreCase("")) {
            i = 0 + 1;
        }
        // Unlike the from-date check above, this test does not trim, so it matches only text that
        // is truly empty; the picker always writes a full date, never blanks.
        if (toDateView.getText().toString().equalsIgnoreCase("")) {
            i++;
        }
        if (i > 1) {
            AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()), 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        } else if (fromDateView.getText().toString().trim().equalsIgnoreCase("")) {
            AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Billing_History_FromDate), getLanguageCode()), 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        } else if (toDateView.getText().toString().equalsIgnoreCase("")) {
            AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Usage_GreenButton_ToDate), getLanguageCode()), 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        } else {

            // Same pattern onDateSet uses to write the views, so text the picker produced parses
            // back without loss.
            DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                fromDate = simpleDateFormat.parse(fromDateView.getText().toString().trim());
                toDate = simpleDateFormat.parse(toDateView.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A positive result means the from date is later than the to date, e.g. 05/10 against
            // 05/03, which shows the ordering alert; equal dates pass and start the download.
            if (fromDate.compareTo(toDate) > 0) {

                AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Usage_GreenButton_ToDate_Less), getLanguageCode()), 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            } else {

                // The connectivity check comes only after every field check passes, so the
                // no-internet dialog appears only for a request that could otherwise run.
                if (AppUtils.isNetworkConnected(context)) {

                    startDownload();

                } else {
                    postNoInternetDialog(this);
                }
            }
        }
    }

    /**
     * Reached when the permission asked for in the export handler is granted later, so the export
     * continues through the same checks as a direct tap.
     */
    @Override
    public void onPermissionGranted(LocationEvent event) {
        validateDates();
    }


    protected void startDownload() {

        // The account number is read from shared preferences under the key supplied by AppConfig;
        // it is not passed in the intent.
        String accountNo = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getAccountNumberKey());
        // Needs both a non-empty download base URL from the stored record and a meter number; if
        // either is missing, no request is made and the generic error alert is shown.
        if (!GlobalAccess.getInstance().getDbRecord().getValue15().equals("") && selectedMeterNumber != null) {
            try {

                // Every query value is URL-encoded, so a date such as 03/05/yyyy is sent as
                // 03%2F05%2Fyyyy and a space in the account number becomes a plus sign.
                DownloadTask downloadTask = new DownloadTask();
                // passing arguments directly as strings
                downloadTask.execute(GlobalAccess.getInstance().getDbRecord().getValue15() + "?accNo=" + URLEncoder.encode(accountNo, "UTF-8") + "&fromDate=" + URLEncoder.encode(fromDateView.getText().toString().trim(), "UTF-8") + "&toDate=" + URLEncoder.encode(toDateView.getText().toString(), "UTF-8") + "&meterNo=" + URLEncoder.encode(selectedMeterNumber, "UTF-8"));

            } catch (Exception e) {
                // An encoding failure lands here and is only printed, so the user sees neither a
                // loading indicator nor an alert.
                e.printStackTrace();
            }
        } else {
            AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Usage_GreenButton_ErrorMsg), getLanguageCode()), 1,
                    getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
        }

    }

    /**
     * Bind the views
     */
    protected void bindViews() {
        // Needs setContentView to have run first, because each findViewById looks only in the
        // inflated layout.
        globalAccess = (GlobalAccess) getApplicationContext();
        fromDateIcon = (TextAwesome) findViewById(R.id.cal_fromdate);
        toDateIcon = (TextAwesome) findViewById(R.id.ca1_to_date);
        fromDateView = (CustomTextView) findViewById(R.id.tv_from_date);
        toDateView = (CustomTextView) findViewById(R.id.tv_to_date);
        exportButton = (CustomButton) findViewById(R.id.bt_export);

        moduleNameView = (TextView) findViewById(R.id.tv_modulename);

        moduleNameView.setText(getDbHelper().getText(getString(R.string.Usage_USAGE), getLanguageCode()));
        meterLayout = (LinearLayout) findViewById(R.id.ll_meterLayout);
        usageText = (TextView) findViewById(R.id.txtMeterTital);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The hints are fetched through the language-aware text lookup, so an empty field shows
        // the mandatory marker in the current language.
        fromDateView.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory), getLanguageCode()));
        toDateView.setHint(getDbHelper().getText(getString(R.string.Common_Mandatory), getLanguageCode()));
        meterLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows download complete dialog
     *
     * @param downloadResult Download status
     * @param filePath       File downloaded path
     */
    public void showDownloadCompleteDialog(String downloadResult, final String filePath) {

        // Shown only after a non-null download result; the positive button shares the file and the
        // negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getDbHelper().getText(getString(R.string.Usage_GreenButton_DownloadComplete), getLanguageCode()));
        builder.setMessage(downloadResult).setCancelable(
                true).setPositiveButton(getDbHelper().getText(getString(R.string.Notification_Send), getLanguageCode()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        // close the dialog and share the downloaded file by e-mail
                        dialog.dismiss();
                        try {
                            // Builds a file URI from the absolute path that downloadFile returned.
                            Uri path = Uri.fromFile(new File(filePath));
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("vnd.android.cursor.dir/email");
                            // The recipient address comes from a shared-preferences value and is
                            // the only entry in the EXTRA_EMAIL array.
                            String to = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getDashboardLoaded());
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                            intent.putExtra(Intent.EXTRA_STREAM, path);
                            intent.putExtra(Intent.EXTRA_SUBJECT, getDbHelper().getText(getString(R.string.Usage_GreenButton_Data), getLanguageCode()));
                            // Wrapping the intent in a chooser lets the user pick the sending app;
                            // any failure while building or starting it is caught and only
                            // printed.
                            startActivity(Intent.createChooser(intent, getDbHelper().getText(getString(R.string.Usage_GreenButton_sendMail), getLanguageCode())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getDbHelper().getText(getString(R.string.Usage_GreenButton_Cancel), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * To initialize the microphone at the right hand side corner
     */
    @Override
    public void initMicrophone() {
        // Overrides the base-class hook and wires the microphone icon to the speech listener
        // below.
        microphoneView = (TextView) findViewById(R.id.iv_microphone);
        microphoneView.setOnClickListener(microphoneClickListener);
    }

    /**
     * OnClick event of microphone
     */
    private View.OnClickListener microphoneClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the platform speech-recognition action with a free-form model and the device's
            // default locale.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
            intent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
            try {
                // Request code 100 must match the case in onActivityResult; a device with no
                // recognizer throws ActivityNotFoundException, which shows a toast instead.
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Left empty, so a denied or blocked permission ends the export with no message or further
     * action.
     */
    @Override
    public void onPermissionDenied(LocationEvent event) {

    }

    @Override
    public void onPermissionBlocked(LocationEvent event) {

    }


    /**
     * Capture the voice search result here
     *
     * @param requestCode Unique request code
     * @param resultCode  The result of request
     * @param data        Corresponding data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the speech request, is handled; other results just go to the
        // superclass.
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the top recognition result is checked; it counts if it contains
                    // "export" in any case, e.g. "Export my data", and then clicks the export
                    // button, which runs the same permission and validation path as a tap.
                    String voiceText = text.get(0);
                    if (voiceText.toLowerCase().contains("export")) {
                        exportButton.performClick();
                    }
                }
                break;
            }
        }
    }

    /**
     * Called when the activity is starting. This is where most initialization
     * should go: calling setContentView(int) to inflate the activity's UI, and
     * using findViewById(int) to program.
     *
     * @param savedInstanceState If the activity is being re-initialized after
     *                           previously being shut down then this Bundle contains the data it most
     *                           recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it
     *                           is null.</b>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding supplies the root view for setContentView, and the findViewById calls in
        // bindViews then search that view tree.
        binding = UsageGreenButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = UsageGreenButtonActivity.this;
        // bindViews has to run before the listeners below are attached, because it is what assigns
        // the icons and the export button.
        bindViews();
        readIntentExtras();

        fromDateIcon
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFromDateSelection = true;
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getFragmentManager(), "datepicker");
                    }
                });
        toDateIcon
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFromDateSelection = false;
                        DialogFragment newFragment = new DatePickerFragment();
                        newFragment.show(getFragmentManager(), "datepicker");
                    }
                });

        exportButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A true result means the permission is already held, so validation runs
                        // at once; otherwise the permission callbacks decide, and
                        // onPermissionGranted calls validateDates.
                        if (checkAndRequestPermissions(UsageGreenButtonActivity.this, new String[]{AppConfig.utils.getScreenResolutionKey()}
                                , UsageGreenButtonActivity.this, "", new LocationEvent(null, PermissionActivity.RequestType.USAGE_GREEN_BUTTON))) {
                            validateDates();

                        }
                    }
                }
        );
        initMicrophone();
        setupActivity(this);

        //Language Translator
        try {
            // The translator walks the whole content view so its texts follow the current
            // language; any failure is only printed and the screen stays as inflated.
            View rootView = findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the binding so the destroyed view tree is not kept alive through
        // this activity.
        binding = null;
    }

    /**
     * Inner, non-static task, so it uses the activity's context, text lookup and dialogs; it runs
     * the download off the main thread and reports back in onPostExecute.
     */
    class DownloadTask extends AsyncTask<String, String, String> {

        /**
         * Background task to download the Green Button file
         *
         * @param sUrl download URL
         * @return path of the downloaded file, or null if nothing was downloaded
         */
        protected String downloadFile(String... sUrl) {
            try {

                // sUrl[0] is the full query URL built in startDownload; only the first argument is
                // used.
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Used as the file name whenever the response has no Content-Disposition header or
                // the header holds no equals sign.
                String fname = "temp.xml";
                String disposition = connection.getHeaderField("Content-Disposition");
                if (disposition != null) {
                    // extracts file name from header field
                    int index = disposition.indexOf("=");
                    if (index != -1) {
                        // keep only the bare file name so the server cannot write outside the folder
                        fname = new File(disposition.split("=")[1].replace("\"", "").trim()).getName();
                    }
                }
                // Output stream to write file
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), GlobalAccess.getInstance().getResources().getString(R.string.FolderNAME));
                // Creates the folder, whose name comes from a string resource, on first use, so
                // that the FileOutputStream below has a parent directory.
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
                OutputStream output = new FileOutputStream(mediaStorageDir.getAbsolutePath() + "/" + fname);


                // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
                // stream.
                byte data[] = new byte[1024];
                int count;
                // Becomes true only once at least one chunk has been written, which tells an empty
                // response apart from a real file.
                Boolean isFiledownloaded = false;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);

                    isFiledownloaded = true;
                }

                output.flush();

                // closing streams
                output.close();
                input.close();

                // An empty body still leaves an empty file on disk but returns null, so the caller
                // shows the error alert.
                if (isFiledownloaded) {
                    return mediaStorageDir.getAbsolutePath() + "/" + fname;
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any failure, in the URL, the connection, the header parsing or the file writing,
                // is logged here and the method returns null.
                Log.e("Error: ", e.getMessage());
            }

            return null;

        }

        protected void onProgressPublished(String... progress) {

        }

        /**
         * Initial activity before starting the actual task
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading indicator on the main thread before doInBackground starts;
            // showDownloadResult dismisses it.
            ProgressDialogManager.showLoading(context);

        }


        @Override
        protected String doInBackground(String... sUrl) {
            // Runs on the background thread, and its return value, a file path or null, is passed
            // to onPostExecute on the main thread.
            return downloadFile(sUrl);

        }

        /**
         * Finalize the activity below after completing the task
         *
         * @param result path of the downloaded file, or null on failure
         */
        @Override
        protected void onPostExecute(final String result) {
            showDownloadResult(result);
        }

        protected void showDownloadResult(String result) {

            // Dismissed before either dialog is shown, so the loading indicator never stays on top
            // of the result.
            ProgressDialogManager.dismissLoading();
            if (result != null) {
                // A non-null result is the saved file's absolute path, which the completion dialog
                // attaches when the user chooses to send.
                showDownloadCompleteDialog(getDbHelper().getText(getString(R.string.Usage_GreenButton_MailConfirmation), getLanguageCode()), result);

            } else {
                AppUtils.showAlertDialog(context, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText(getString(R.string.Usage_GreenButton_ErrorMsg), getLanguageCode()), 1,
                        getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Forwards progress values to onProgressPublished, which does nothing with them.
            onProgressPublished(values);
        }

    }


    /**
     * Static so the fragment manager can recreate it without an activity instance; that is why it
     * writes to the static date views, guided by the static flag.
     */
    public static class DatePickerFragment extends DialogFragment
            implements MonthYearPickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // Year, month and day start from the current time; the month is zero-based, as
            // Calendar gives it.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            final MonthYearPickerDialog monthYearPickerDialog = new MonthYearPickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, DatePickerFragment.this, year, month, day);


            DatePicker datePicker = monthYearPickerDialog.getDatePicker();

            // Limits the picker to a window that ends one day before now and begins one month
            // back; for example, on the 15th at noon the latest date is the 14th at noon, the
            // initial date is the 13th and the earliest is the 15th of the previous month.
            try {
                // Yesterday is the latest selectable date
                datePicker.setMaxDate(c.getTimeInMillis() - (1000 * 60 * 60 * 24));
                // The picker opens two days before today, inside the allowed window.
                datePicker.updateDate(year, month, day - 2);
                // One month back is the earliest selectable date
                c.add(Calendar.MONTH, -1);
                // The 100 ms taken off the minimum keeps the date exactly one month back
                // selectable, since c still holds the current time of day.
                datePicker.setMinDate(c.getTimeInMillis() - 100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the spinner-style fields are shown, not the full calendar grid.
            datePicker.setCalendarViewShown(false);
            return monthYearPickerDialog;
        }

        /**
         * The month the picker reports is zero-based, which is why one is added before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

            try {
                // Parsing and then reformatting zero-pads the parts, so month 2, day 5 becomes
                // 03/05/yyyy, the same form validateDates parses back.
                Date date = simpleDateFormat.parse((month + 1) + "/" + day + "/" + (year));
                String mDate = simpleDateFormat.format(date);
                // Depends on the calendar icon that opened the picker having set the flag just
                // before showing it.
                if (isFromDateSelection) {
                    fromDateView.setText(mDate);
                } else {
                    toDateView.setText(mDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }


}
