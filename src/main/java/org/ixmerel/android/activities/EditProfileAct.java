/*
 * Lets the user edit their profile. The Profile passed in the launch intent fills four text
 * fields, a gender spinner and a date field, and the menu save action sends the edited values to
 * the API. On success the returned profile is stored as JSON in Preferences and the activity
 * finishes; a null result only shows a toast. The picked date is kept in static fields shared by
 * every DatePickerFragment, so a reopened picker starts at the last chosen date.
 */
package org.ixmerel.android.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixmerel.android.QStreetApp;
import org.ixmerel.android.R;
import org.ixmerel.android.fragments.dialog.ProgressDialogFragment;
import org.ixmerel.android.model.EditProfileParam;
import org.ixmerel.android.model.Profile;
import org.ixmerel.android.model.SpnDate;
import org.ixmerel.android.util.Preferences;
import org.ixmerel.android.util.QUtils;
import org.ixmerel.android.util.RxUtils;
import org.ixmerel.android.util.helper.ActivityHelper;

public class EditProfileAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.inpTitle)
    EditText mInpTitle;

    @Bind(R.id.inpDOB)
    EditText mInpDOB;

    @Bind(R.id.inpEmail)
    EditText mInpEmail;

    @Bind(R.id.inpPhone)
    EditText mInpPhone;

    @Bind(R.id.spinGender)
    Spinner spnGender;

    /**
     * Read once from the intent in onCreate, and initProfile needs it to be non-null.
     */
    private Profile mProfile;

    /**
     * Backs the spinner, and its order is the adapter order, so a spinner position indexes
     * straight into it.
     */
    private List<SpnDate> spnGenderList = new ArrayList<>();
    /**
     * Set only by onItemSelected, and sent as the sex field on save; it holds MALE or FEMALE.
     */
    private String genderSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);

        setupToolbar(mToolbar);
        ActivityHelper.setTitle(this, R.string.edit_profile);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);


        // Expects the extras put by start, keyed by Profile's simple class name.
        Bundle bundle = getIntent().getExtras();
        mProfile = bundle.getParcelable(Profile.class.getSimpleName());

        initProfile();

    }

    private void initProfile() {
        mInpTitle.setText(mProfile.getFullName());
        mInpDOB.setText(mProfile.getDateofbirth());
        mInpEmail.setText(mProfile.getEmail());
        mInpPhone.setText(mProfile.getPhone());

        SpnDate spnMale = new SpnDate();
        spnMale.setName(MALE);
        spnGenderList.add(spnMale);

        SpnDate spnFemale = new SpnDate();
        spnFemale.setName(FEMALE);
        spnGenderList.add(spnFemale);

        populateSpinner(this, spnGenderList, spnGender);

        mInpDOB.setOnClickListener(this);
        // The first tap on the field only gives it focus, so gaining focus also opens the picker;
        // later taps while it is focused arrive through onClick.
        mInpDOB.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePickerFragment newFragment = new DatePickerFragment();
                    newFragment.setValue(mInpDOB);

                    newFragment.show(getFragmentManager(), "datePicker");
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_edit_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_edit:
                editProfie();
                break;

        }

        // Saving does not consume the event, so every item still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the current field text rather than from mProfile, so fields the user
     * left alone resend their original values.
     */
    private void editProfie() {
        ProgressDialogFragment dialogFragment = ProgressDialogFragment.newInstance("Updating...");
        dialogFragment.show(getFragmentManager());
        final EditProfileParam editProfileParam = new EditProfileParam(this);
        editProfileParam.setFull_name(mInpTitle.getText().toString());
        editProfileParam.setDateofbirth(mInpDOB.getText().toString());
        editProfileParam.setEmail(mInpEmail.getText().toString());
        editProfileParam.setPhone(mInpPhone.getText().toString());
        editProfileParam.setSex(genderSelected);
        // bindToLifecycle ties the request to this activity's lifecycle, and doOnTerminate
        // dismisses the progress dialog whether the call completes or fails.
        QStreetApp.getComponent().apiService().editProfile(editProfileParam)
                .compose(bindToLifecycle())
                .compose(RxUtils.<Profile>applySchedulers())
                .doOnTerminate(() -> dialogFragment.dismiss())
                .subscribe(profile -> {
                    if (profile != null) {
                        // This stored JSON is the profile that populateSpinner reads back.
                        Preferences.saveProfile(this, QStreetApp.getComponent().gson().toJson(profile));
                        QUtils.toast(this, "Profile Updated");
                        finish();
                    } else QUtils.toast(this, R.string.error_string);
                });
    }


    public static void start(Context context, Profile profile) {
        context.startActivity(new Intent(context, EditProfileAct.class)
                .putExtra(Profile.class.getSimpleName(), profile));
    }


    /**
     * Each click creates a new picker fragment bound to the date field, and the static date fields
     * carry the last pick into it.
     */
    @Override
    public void onClick(View v) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setValue(mInpDOB);

        newFragment.show(getFragmentManager(), "datePicker");
    }

    /**
     * Writes the picked date into the EditText passed to setValue, formatted as yyyy-MM-dd. Once
     * recreated (after a rotation) it has none and writes into its activity's date of birth field.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Set only through setValue, so it is null after the system recreates the fragment;
         * onDateSet then looks the field up in the activity.
         */
        EditText inp;

        public void setValue(EditText inp) {
            this.inp = inp;
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            DatePickerDialog dpd;
            // month is 0-based, so January must not count as "no date picked yet"
            if (year != 0 && day != 0)
                dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            else {
                // Default to today's date 21 years ago
                final Calendar c = Calendar.getInstance();
                // Subtracting 21 from the year keeps today's month and day, so the dialog opens on
                // this calendar date 21 years back.
                int year = c.get(Calendar.YEAR) - 21;
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            }
            dpd.getDatePicker().setCalendarViewShown(false);
            return dpd;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Stored before formatting, so any later picker, in this or another instance of the
            // activity, opens at this date.
            EditProfileAct.year = year;
            EditProfileAct.month = month;
            EditProfileAct.day = day;

            Calendar c = Calendar.getInstance();
            // month stays 0-based here, as both DatePicker and Calendar use it: picking month 0,
            // day 5 of year Y gives Y-01-05 once formatted.
            c.set(year, month, day);
            String format = "yyyy-MM-dd";
            if (inp == null) inp = (EditText) getActivity().findViewById(R.id.inpDOB);
            inp.setText(DateFormat.format(format, c.getTime()).toString());
        }
    }

    /**
     * The preselected gender comes from the profile saved in Preferences, not from the one in the
     * intent, while the labels come from data.
     */
    public void populateSpinner(Context context, List<SpnDate> data, Spinner spinner) {
        Profile profile = Preferences.getProfile(this);

        List<String> list = new ArrayList<>();
        for (SpnDate item : data) {
            list.add(item.getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(this);

        // A sex of "M" in any case selects MALE; any other value, "F" included, selects FEMALE.
        String gender = profile.getSex().equalsIgnoreCase("M") ? EditProfileAct.MALE : EditProfileAct.FEMALE;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equalsIgnoreCase(gender)) spinner.setSelection(i);
        }
    }

    /**
     * Spinner also reports its initial setSelection through this callback, so genderSelected
     * normally holds the saved value before any save.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the spinner's displayed selection view, recoloured grey on each choice; the
        // null check covers a spinner that has no child yet.
        TextView textView = (TextView) parent.getChildAt(0);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.grey));
        }
        String selectedString = spnGenderList.get(position).getName();
        // Either case stores the label itself; a label that matches neither case leaves
        // genderSelected unchanged.
        switch (selectedString) {
            case EditProfileAct.MALE:
                genderSelected = MALE;
                break;
            case EditProfileAct.FEMALE:
                genderSelected = FEMALE;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * These are static, so they outlive each fragment and activity instance and reset only with
     * the process; a zero year or day means nothing has been picked yet.
     */
    private static int day;
    private static int month;
    private static int year;

    /**
     * Used both as the spinner labels and as the sex values sent to the API.
     */
    private static final String MALE = "M";
    private static final String FEMALE = "F";
}
