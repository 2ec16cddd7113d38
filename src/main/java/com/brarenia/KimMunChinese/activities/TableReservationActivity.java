/*
 * Collects a table booking on one Android screen: a date, a from and to time, a lunch or dinner
 * slot, a name, a seat count, an email and a phone number, and sends it to the server. The date
 * and time pickers write their picks into the fields selectedDate, fromTime and toTime, and
 * validateData reads those fields together with the text fields when Submit is tapped. Every check
 * runs, and only when all of them pass is a SetTableReservation built and handed to reserveTable.
 * The server's reply comes back through the RetrofitListener callbacks onSuccess and onFailure,
 * which close the progress dialog, and a successful booking finishes the screen.
 */
package com.brarenia.KimMunChinese.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.models.setTableReservation.SetTableReservation;
import com.brarenia.KimMunChinese.models.tableReservationResponse.TableReservationResponse;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own RetrofitListener, because RestHandler is built with this activity as both
 * context and listener, so request results land in onSuccess and onFailure below.
 */
public class TableReservationActivity extends AppCompatActivity implements RetrofitListener {
    LinearLayout reservationDateLayout, fromTimeLayout, toTimeLayout;
    TextView reservationDateText, fromTimeText, toTimeText, name, numberSeat, conatact, email, dinner, lunch;
    RadioGroup timeSlot;
    // 1 = lunch, 2 = dinner, 0 = none selected
    int slot = 0;
    /**
     * Stay null until a time picker sets them, and validateData treats null as "time not chosen".
     */
    String fromTime = null, toTime = null;
    DatePickerDialog.OnDateSetListener date;
    Button submitt;
    /**
     * Popup shown by validateData when neither radio button is checked; it cannot be cancelled by
     * tapping outside or pressing back.
     */
    Dialog dialog;
    /**
     * Reset to true at the start of each validateData run, then cleared by any failed check, so a
     * failure from an earlier submit never blocks a later one.
     */
    boolean dataOk = true;
    private ProgressDialog pDialog;
    TableReservationResponse tableReservationResponse;
    private RestHandler restHandler;
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Empty until a date is picked; it then holds the booking date as year-month-day with no zero
     * padding.
     */
    String selectedDate = "";
    DatePickerDialog startData;
    /**
     * Holds Calendar.toString() of the last picked date, which is used for logging and as the
     * return value of dateDailog, and is never sent to the server.
     */
    String mydate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_reservation);
        getSupportActionBar().setTitle("Table Reservation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tableReservationResponse = new TableReservationResponse();
        reservationDateLayout = findViewById(R.id.reservation_date_layout);
        fromTimeLayout = findViewById(R.id.from_time_layout);
        toTimeLayout = findViewById(R.id.to_time_layout);
        reservationDateText = findViewById(R.id.reservation_text);
        fromTimeText = findViewById(R.id.from_text);
        toTimeText = findViewById(R.id.to_text);
        timeSlot = findViewById(R.id.time_slot);
        submitt = findViewById(R.id.submit);
        name = findViewById(R.id.name);
        numberSeat = findViewById(R.id.number_seat);
        conatact = findViewById(R.id.contact_number);
        email = findViewById(R.id.email);

        // Not cancellable, so the user cannot dismiss it while a request is in flight; only the
        // callbacks close it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Passing this activity as the listener routes every response from this handler back to
        // onSuccess or onFailure.
        restHandler = new RestHandler(this, this);

        dialog = new Dialog(TableReservationActivity.this);
        dialog.setTitle("Select Time Slot");
        dialog.setContentView(R.layout.time_slot);
        dialog.setCancelable(false);
        reservationDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar newCalendar = Calendar.getInstance();
                // The picker opens on today's date, taken from a fresh Calendar at tap time.
                startData = new DatePickerDialog(TableReservationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        mydate = newDate.toString();

                        // monthOfYear is zero-based, hence the +1: a pick in the first month with
                        // day 5 yields "year-1-5", since no zero padding is added.
                        selectedDate = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                        Log.e("data", String.valueOf(year) + String.valueOf(monthOfYear + 1) + String.valueOf(dayOfMonth));

                        reservationDateText.setText(selectedDate);

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                startData.show();
            }
        });
        // The time text and its surrounding layout each get an identical picker, so a tap on
        // either one sets the same field.
        fromTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The last argument true puts the picker in 24-hour mode; it opens at the current
                // hour and minute.
                mTimePicker = new TimePickerDialog(TableReservationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Built without zero padding, so hour 9 and minute 5 give "9:5"; the
                        // server receives this exact string.
                        fromTime = selectedHour + ":" + selectedMinute;
                        fromTimeText.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select From Time ");
                mTimePicker.show();
            }
        });
        toTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(TableReservationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        toTime = selectedHour + ":" + selectedMinute;
                        toTimeText.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select To Time ");
                mTimePicker.show();
            }
        });
        fromTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(TableReservationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        fromTime = selectedHour + ":" + selectedMinute;
                        fromTimeText.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select From Time ");
                mTimePicker.show();
            }
        });
        toTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(TableReservationActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        toTime = selectedHour + ":" + selectedMinute;
                        toTimeText.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select To Time ");
                mTimePicker.show();
            }
        });
        // Mirrors the date text listener, so tapping anywhere in the date row opens the same
        // picker and writes the same selectedDate.
        reservationDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar newCalendar = Calendar.getInstance();
                startData = new DatePickerDialog(TableReservationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        mydate = newDate.toString();
                        selectedDate = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                        Log.e("data", mydate.toString());
                        reservationDateText.setText(selectedDate);

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                startData.show();
            }
        });
        submitt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All validation and the network call start here; nothing is sent until every
                // check in validateData passes.
                validateData();

            }
        });
    }

    /**
     * Builds a picker starting on today, shows it and returns mydate as it stands at the time of
     * the call; the picker's listener only updates mydate later, once a date is chosen.
     */
    String dateDailog() {
        Calendar newCalendar = Calendar.getInstance();

        startData = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                mydate = newDate.toString();

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        startData.show();
        return mydate;
    }

    /**
     * Tied to the up arrow enabled in onCreate; it reuses the back behaviour and returns true to
     * mark the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs every check without stopping at the first failure, so each bad field gets its error
     * marker in a single submit.
     */
    private void validateData() {
        dataOk = true;
        // Reads the radio group on every submit, so the slot sent is the one chosen on the form.
        switch (timeSlot.getCheckedRadioButtonId()) {
            case R.id.dinner:
                slot = 2;
                break;
            case R.id.lunch:
                slot = 1;
                break;
            default:
                break;
        }
        if (fromTime == null) {
            fromTimeText.setError("Kindly Select From Time");
            dataOk = false;
        }
        if (toTime == null) {
            toTimeText.setError("Kindly Select To Time");
            dataOk = false;
        }
        // A zero slot opens the time-slot popup rather than marking a field.
        if (slot == 0) {
            dialog.show();
            dataOk = false;
        }
        if (name.getText() == null || name.getText().length() == 0) {
            name.setError("Kindly Enter Name");
            dataOk = false;
        }

        // The empty check comes first, so parseInt is only reached with some text; "0" or a
        // negative count is rejected.
        if (numberSeat.getText().toString().isEmpty() || (Integer.parseInt(numberSeat.getText().toString()) <= 0)) {
            numberSeat.setError("Kindly Enter Number Of Seats");
            dataOk = false;
        }
        // Uses emailValidator, so the whole text must match its pattern.
        if (email.getText().toString() == null || !emailValidator(email.getText().toString())) {
            email.setError("Kindly Enter Email Address");
            dataOk = false;
        }
        // Patterns.PHONE must match the entire contact text, not just part of it.
        if (conatact.getText().toString() == null || !Patterns.PHONE.matcher(conatact.getText()).matches()) {
            conatact.setError("Kindly enter Contact Number");
            dataOk = false;
        }
        if (selectedDate == "" || selectedDate == null) {
            Toast.makeText(this, "Kindly Select Booking Date", Toast.LENGTH_SHORT).show();
            dataOk = false;
        }
        // Reached only when dataOk is still true, so every field above has a value; seats is
        // parsed again here for the request body.
        if (dataOk) {
            SetTableReservation setTableReservation = new SetTableReservation();
            setTableReservation.setBranchId(Constants.restId);
            // The user id comes from the app's shared-preferences singleton and the branch id from
            // Constants.
            setTableReservation.setUserId(MysharedPreferences.getInstance(TableReservationActivity.this).getUserId());
            setTableReservation.setName(name.getText().toString());
            setTableReservation.setEmail(email.getText().toString());
            setTableReservation.setPhoneNum(conatact.getText().toString());
            setTableReservation.setReserveDate(selectedDate);
            setTableReservation.setTotalSeats(Integer.parseInt(numberSeat.getText().toString()));
            setTableReservation.setTimeSlot(slot);
            setTableReservation.setFromTime(fromTime);
            setTableReservation.setToTime(toTime);
            reserveTable(setTableReservation);
        }


    }

    /**
     * Compiles the pattern on each call and requires a full match.
     */
    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows the blocking progress dialog before the call, so the user cannot submit twice while
     * waiting.
     */
    void reserveTable(SetTableReservation setTableReservation) {
        pDialog.show();
        Call call;
        // Retrofit generates the RestInterface implementation from restHandler's retrofit
        // instance.
        RestHandler.RestInterface request = restHandler.retrofit.create(RestHandler.RestInterface.class);
        call = request.reserveTable(setTableReservation);
        // The tag "reserveTable" is the same string that onSuccess checks before it handles the
        // reply.
        restHandler.makeHttpRequest(call, "reserveTable");
    }

    @Override
    public void onSuccess(Call request, Response response, String tag) {
        if (response != null) {
            if (response.code() == 200) {
                if (tag.equalsIgnoreCase("reserveTable")) {
                    pDialog.dismiss();
                    // The body is cast to TableReservationResponse, the type the reserveTable call
                    // is declared to return.
                    tableReservationResponse = (TableReservationResponse) response.body();
                    Log.e("Jordan", new Gson().toJson(tableReservationResponse));
                    Toast.makeText(this, "Table Reserve successFully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (!response.isSuccessful()) {
                pDialog.dismiss();
                Toast.makeText(TableReservationActivity.this, "There Is an Error In Table Reservation", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFailure(String msg) {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        Constants.showAlert(this, msg);
    }

}
