/*
 * Runs the checkout screen. It collects delivery details, lets the user pick a town and then a
 * block from server lists, checks the form and sends the cart contents as an order. Each request
 * goes through RestHandler with a tag ("towns", "blocks", "order", "login"), and onSuccess
 * branches on that tag to show a selection dialog or move to the next step. A successful order
 * clears the cart in the background and sends a login request with the stored customer details. A
 * successful login response saves the customer and returns to HomeActivity. Shared state lives in
 * townData, blockdatum, menuItemList and static Constants values such as the delivery coordinates.
 */
package com.brarenia.KimMunChinese.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.BlocksAdapter;
import com.brarenia.KimMunChinese.adapters.TownsAdapter;
import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.brarenia.KimMunChinese.models.blocksModel.BlocksResponse;
import com.brarenia.KimMunChinese.models.blocksModel.Datum;
import com.brarenia.KimMunChinese.models.placeOrder.DeliveryDetails;
import com.brarenia.KimMunChinese.models.placeOrder.PlaceOrder;
import com.brarenia.KimMunChinese.models.placeOrderResponse.PlaceOrderResponse;
import com.brarenia.KimMunChinese.models.setLogin.SetLoginObject;
import com.brarenia.KimMunChinese.models.townsResponse.TownsReponse;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDao;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.brarenia.KimMunChinese.viewModel.CartViewModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CheckOutActivity extends AppCompatActivity implements RetrofitListener {
    LinearLayoutManager townsLinearLayoutManager,blockslinearLayoutManager;
    RecyclerView townsRecyclerView, blocksRecyclerView;
    /**
     * Filled by the cart LiveData observer set up in onCreate and read by setDataForOrder to build
     * the order's item list.
     */
    List<MenuItem> menuItemList;


    TownsAdapter townsAdapter;
    BlocksAdapter blocksAdapter;
    /**
     * Subtotal from the "total" extra, cut to an int by the cast, so 12.75 becomes 12 before it is
     * sent as the order's subtotal.
     */
    int totalAmount = 0;
    /**
     * Total with tax from the "totalWithTex" extra; setDataForOrder rounds it with Math.round, so
     * 13.5 is sent as 14.
     */
    double totalAmountWithTex = 0;
    /**
     * Tax amount from the "texAmount" extra, sent unchanged with the order.
     */
    double texAmount = 0;
    EditText firstName, lastName, address, mobile, email, otherInstruction;
    private AddToCartDao addToCartDao;
    private AddToCartDataBase addToCartDataBase;
    private ProgressDialog pDialog;

    private RestHandler restHandler;

    /**
     * Replaced in onSuccess by the server response, whose data list is cut down to the kept town
     * ids before it is shown.
     */
    TownsReponse townsReponse;
    Dialog townsDialog, blocksDialog;
    TextView DOB;
    RadioGroup genderType;
    Button selectTown, selectBlock, placeOrderBtn;
    /**
     * The town the user picked, set by dislogDismiss; getBlocks needs its id and checkValidity
     * refuses to order while it is null.
     */
    com.brarenia.KimMunChinese.models.townsResponse.Datum townData;
    /**
     * The block the user picked, set by blockDislogDismiss; its id goes into the delivery details.
     */
    Datum  blockdatum;
    CartViewModel cartViewModel;
    PlaceOrder placeOrderObject;
    BlocksResponse blocksResponse;
    LoginReponseObject loginReponseObject;
    PlaceOrderResponse placeOrderResponse;
    /**
     * Holds the picked date of birth; it starts at the current date, so the first picker opens on
     * today.
     */
    final Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        getSupportActionBar().setTitle("Check Out");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Copies the picked year, month and day into myCalendar and then reformats the date label
        // from it.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        // The DAO is kept so deleteAll can empty the cart after an order succeeds.
        addToCartDataBase = AddToCartDataBase.getDataBase(this);
        addToCartDao = addToCartDataBase.addToCartDao();
        // Each amount falls back to 0 when the intent carries no such extra.
        totalAmount = (int) getIntent().getDoubleExtra("total", 0);
        totalAmountWithTex =getIntent().getDoubleExtra("totalWithTex", 0);
        texAmount = getIntent().getDoubleExtra("texAmount", 0);
        placeOrderObject = new PlaceOrder();

        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        // Each change to the cart replaces menuItemList, so the order is built from the latest
        // cart content.
        cartViewModel.getMenuItems().observe(this, new Observer<List<MenuItem>>() {
            @Override
            public void onChanged(List<MenuItem> menuItems) {
                Log.e("size", String.valueOf(menuItems.size()));
                menuItemList = menuItems;
            }
        });
        townsDialog = new Dialog(this);
        townsDialog.setTitle("Kindly Select Town");
        townsDialog.setContentView(R.layout.town_layout);
        // The towns dialog cannot be closed with back or an outside tap; dislogDismiss is what
        // closes it once a town is recorded.
        townsDialog.setCancelable(false);
        townsRecyclerView = townsDialog.findViewById(R.id.towns_recycler);
        townsLinearLayoutManager = new LinearLayoutManager(this);
        townsRecyclerView.setLayoutManager(townsLinearLayoutManager);
        townsRecyclerView.setHasFixedSize(false);
        // The blocks dialog reuses the town layout and recycler id but can be cancelled, leaving
        // blockdatum as it was.
        blocksDialog = new Dialog(this);
        blocksDialog.setTitle("Kindly Select Blocks");
        blocksDialog.setContentView(R.layout.town_layout);
        blocksDialog.setCancelable(true);
        blocksRecyclerView = blocksDialog.findViewById(R.id.towns_recycler);
        blockslinearLayoutManager = new LinearLayoutManager(this);
        blocksRecyclerView.setLayoutManager(blockslinearLayoutManager);
        blocksRecyclerView.setHasFixedSize(false);

        genderType = findViewById(R.id.gender);
        firstName = findViewById(R.id.first_name_edit_text);
        lastName = findViewById(R.id.last_name_edit_text);
        address = findViewById(R.id.address);
        mobile = findViewById(R.id.phone_no);
        email = findViewById(R.id.email);
        DOB = findViewById(R.id.dob);
        otherInstruction = findViewById(R.id.instructions);
        selectTown = findViewById(R.id.select_town);
        selectBlock = findViewById(R.id.select_block);
        placeOrderBtn = findViewById(R.id.order);

        // a name without a space is treated as a first name only
        String customerName = Constants.loginReponseObject.getData().getName();
        // Splits at the first space, so "Ann Lee Smith" gives first name "Ann" and last name "Lee
        // Smith" after trimming the leading space. The static login object must already be set, or
        // this line fails.
        int spaceIndex = customerName.indexOf(" ");
        firstName.setText(spaceIndex < 0 ? customerName : customerName.substring(0, spaceIndex));
        lastName.setText(spaceIndex < 0 ? "" : customerName.substring(spaceIndex).trim());
        // Email and phone are only prefilled when the login data has them; otherwise the fields
        // stay as laid out.
        if(Constants.loginReponseObject.getData().getEmail() != null) {
            email.setText(Constants.loginReponseObject.getData().getEmail());
        }
        if (Constants.loginReponseObject.getData().getContact() != null)
            mobile.setText(Constants.loginReponseObject.getData().getContact());
        selectTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTowns();
            }
        });
        selectBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks are fetched by the chosen town's id, so without a town there is nothing
                // to request.
                if(townData != null){
                    getBlocks();
                }
                else{
                    Toast.makeText(CheckOutActivity.this,"Plz Select Town First then Select Block",Toast.LENGTH_SHORT).show();
                }

            }
        });
        placeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidity();
            }
        });
        // One progress dialog serves all four requests. It cannot be cancelled, so it blocks the
        // screen until a response or failure dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        townsReponse = new TownsReponse();
        // This activity is passed as the listener, so every request's result arrives in onSuccess
        // or onFailure with its tag.
        restHandler = new RestHandler(this,this);
        DOB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's current value, so reopening it shows the last
                // picked date.
                new DatePickerDialog(CheckOutActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Formats the picked date as MM/dd/yy in the US locale, so 5 March 1990 shows as "03/05/90".
     * That text is later sent as the date of birth.
     */
    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        DOB.setText(sdf.format(myCalendar.getTime()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the address field is reset to Constants.address,
        // or cleared when that is null or empty, and any typed text is replaced.
        if(Constants.address != null && !Constants.address.equalsIgnoreCase("")){
            address.setText(Constants.address);
        }
        else{
            address.setText("");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(Call call, Response response, String tag) {
        // Only HTTP 200 counts as success; any other 2xx code falls through both branches and
        // leaves the progress dialog showing, while every refused request is reported below.
        if (response != null && response.code() == 200) {
            pDialog.dismiss();
            // Only towns whose id is in keptTownIds reach the dialog. For a response with ids 1, 3
            // and 5, only the town with id 3 is kept.
            if (tag.equalsIgnoreCase("towns")) {
                List<com.brarenia.KimMunChinese.models.townsResponse.Datum> keptTowns = new ArrayList<>();
                List<Integer> keptTownIds = Arrays.asList(3);
                townsReponse = (TownsReponse) response.body();
                Log.e("Rowan", new Gson().toJson(townsReponse));
                for (int i = 0; i < townsReponse.getData().size(); i++) {
                    if (keptTownIds.indexOf(townsReponse.getData().get(i).getId()) > -1) {
                        keptTowns.add(townsReponse.getData().get(i));
                    }
                }
                townsReponse.setData(keptTowns);

                // The adapter shows the filtered list. dislogDismiss is the public method that
                // records a chosen town and closes the dialog.
                townsAdapter = new TownsAdapter(this, townsReponse.getData());
                townsRecyclerView.setAdapter(townsAdapter);
                townsDialog.show();
            }

            // Blocks are shown as the server returned them, with no filtering.
            if (tag.equalsIgnoreCase("blocks")) {
                blocksResponse = (BlocksResponse) response.body();
                Log.e("Rowan", new Gson().toJson(blocksResponse));

                blocksAdapter = new BlocksAdapter(this, blocksResponse.getData());
                blocksRecyclerView.setAdapter(blocksAdapter);
                blocksDialog.show();
            }
            // After an order is accepted, the cart is emptied and the user is logged in again with
            // the stored name, FCM token and fb id. Constants.appId must hold a decimal integer,
            // or parseInt throws here.
            if (tag.equalsIgnoreCase("order")) {
                placeOrderResponse = (PlaceOrderResponse) response.body();
                Log.e("Rowan", new Gson().toJson(placeOrderResponse));
                deleteAll();
                LoginReponseObject loginReponseObject = MysharedPreferences.getInstance(this).customerInfo();
                SetLoginObject setLoginObject = new SetLoginObject();
                setLoginObject.setName(loginReponseObject.getData().getName());
                setLoginObject.setAppId(Integer.parseInt(Constants.appId));
                setLoginObject.setDeviceId(MysharedPreferences.getInstance(this).getFcmToken());
                setLoginObject.setFbId(loginReponseObject.getData().getFbId());
                douUserLogin(setLoginObject);
            }
            // The success toast and the move to HomeActivity only happen after this login
            // response. CLEAR_TOP pops the screens above an existing HomeActivity, and finish
            // removes this checkout screen.
            if (tag.equalsIgnoreCase("login")) {
                loginReponseObject = (LoginReponseObject) response.body();
                Log.e("Rowan", new Gson().toJson(loginReponseObject));
                MysharedPreferences.getInstance(this).customerLogin(loginReponseObject.getData().getUserId().toString(), loginReponseObject, loginReponseObject.getData().getName(), loginReponseObject.getData().getEmail());
                Toast.makeText(this, "Your Order Placed successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        } else if (response != null && !response.isSuccessful()) {
            if ((pDialog != null) && pDialog.isShowing())
                pDialog.dismiss();
            try {
                ResponseBody responseBody = response.errorBody();
                JSONObject jObjError = new JSONObject(responseBody.string());
                if (jObjError.optString("status").equals("403")) {
                    Constants.showAlert(this, jObjError.optString("message"));
                } else {
                    Constants.showAlert(this, jObjError.optString("message"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(this, "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    /**
     * Called for transport failures, where there is no HTTP response; it hides the progress dialog
     * and shows the given message.
     */
    @Override
    public void onFailure(String message) {
        if ((pDialog != null) && pDialog.isShowing())
            pDialog.dismiss();
        Constants.showAlert(this, message);
    }

    /**
     * Checks every field before deciding, so all problems are flagged at once; the order goes
     * ahead only when all four flags are true.
     */
    void checkValidity() {

        boolean flagAddress = false;
        boolean flagMobile = false;
        boolean flagDob = false;
        boolean flagTown = false;
        // The address is the text in the address field, which onResume fills from Constants.address.
        if (address.getText().toString().trim().isEmpty()) {
            address.setError("Kindly Enter Address");
        } else {
            flagAddress = true;
        }
        // Patterns.PHONE must match the whole text, so extra letters around a number make it
        // invalid.
        if (mobile.getText() == null || !Patterns.PHONE.matcher(mobile.getText()).matches()) {
            mobile.setError("Kindly Enter Mobile Number");
        } else {
            flagMobile = true;
        }
        // The date label stays empty until the picker has been used, so a date of birth must be
        // picked.
        if (DOB.getText() == null || DOB.getText().length() == 0) {
            DOB.setError("Kindly Enter Date Of Birth");
        } else {
            flagDob = true;
        }
        // The order carries the town and block ids, so both have to be picked first.
        if (townData == null || blockdatum == null) {
            Toast.makeText(this, "Kindly Select Town and Block", Toast.LENGTH_SHORT).show();
        } else {
            flagTown = true;
        }
        if (flagAddress == true && flagMobile == true && flagDob == true && flagTown == true) {
            // A stored user id stands for a logged-in customer. Without one the login screen
            // opens, and the order button has to be pressed again afterwards.
            if(MysharedPreferences.getInstance(this).getUserId() != null) {
                setDataForOrder();
            }else{
                Intent loginIntent = new Intent(this,LoginActivity.class);
                startActivity(loginIntent);
            }
        }
    }

    /**
     * Turns each cart row into an order item with its id, its quantity as a string, its price and
     * an empty add-on list. It then fills the order totals, ids and delivery details and sends the
     * order.
     */
    void setDataForOrder() {
        List<com.brarenia.KimMunChinese.models.placeOrder.MenuItem> menuItems = new ArrayList<>();
        for (int j = 0; j < menuItemList.size(); j++) {
            com.brarenia.KimMunChinese.models.placeOrder.MenuItem menuItem = new com.brarenia.KimMunChinese.models.placeOrder.MenuItem();
            ArrayList<Object> AddOn = new ArrayList<>();
            menuItem.setId(menuItemList.get(j).getId());
            menuItem.setQuantity(menuItemList.get(j).getQuantity().toString());
            menuItem.setPrice(menuItemList.get(j).getPrice());
            menuItem.setAddOn(AddOn);
            menuItems.add(menuItem);
        }
        placeOrderObject.setBranchId(Constants.branchId);
        placeOrderObject.setAppId(Constants.appId);
        // The order type is always sent as "3".
        placeOrderObject.setOrderTypeId("3");
        placeOrderObject.setMenuItems(menuItems);
        // Math.round rounds half up, so a total of 104.5 is sent as 105.
        placeOrderObject.setTotal((int)Math.round(totalAmountWithTex));
        placeOrderObject.setSubTotal(totalAmount);
        placeOrderObject.setTaxAmount(texAmount);
        placeOrderObject.setTexPercent(Constants.texPercent);
        placeOrderObject.setFbId(MysharedPreferences.getInstance(this).customerInfo().getData().getFbId());
        // The user id is read from shared preferences, which checkValidity confirmed is non-null
        // before calling here.
        placeOrderObject.setUserId(MysharedPreferences.getInstance(this).getUserId());
        DeliveryDetails deliveryDetails = new DeliveryDetails();
        // checkValidity has made sure the selection dialogs set townData and blockdatum.
        deliveryDetails.setTownId(townData.getId());
        deliveryDetails.setTownBlockId(blockdatum.getId().toString());
        deliveryDetails.setDateBirth(DOB.getText().toString());
        // The coordinates come from the last block choice that had a latitude, via
        // blockDislogDismiss.
        deliveryDetails.setLat(Constants.deliveryLatitude);
        deliveryDetails.setLng(Constants.deliveryLongitude);
        // If neither radio button is checked, no gender is set on the delivery details.
        switch (genderType.getCheckedRadioButtonId()) {
            case R.id.male:
                deliveryDetails.setGender("male");
                break;
            case R.id.female:
                deliveryDetails.setGender("female");
                break;
        }
        // The name fields start with the login name and are sent as the user left them.
        deliveryDetails.setFirstName(firstName.getText().toString().trim());
        deliveryDetails.setLastName(lastName.getText().toString().trim());
        deliveryDetails.setEmail(email.getText().toString());
        deliveryDetails.setMobileNo(mobile.getText().toString());
        deliveryDetails.setAddress(address.getText().toString());
        deliveryDetails.setInstructions(otherInstruction.getText().toString());
        placeOrderObject.setDeliveryDetails(deliveryDetails);
        Log.e("Quill", new Gson().toJson(placeOrderObject));
        placeOrder(placeOrderObject);
    }

    /**
     * Records the chosen town, shows its name on the button and closes the towns dialog.
     */
    public void dislogDismiss(com.brarenia.KimMunChinese.models.townsResponse.Datum datum) {
        selectTown.setText(datum.getTownName());
        townData = datum;
        townsDialog.dismiss();
    }

    /**
     * Records the chosen block and shows its name. When the block has a latitude, both coordinates
     * are parsed into Constants for the order; otherwise the earlier values stay.
     */
    public void blockDislogDismiss(Datum datum) {
        selectBlock.setText(datum.getBlockName());
        blockdatum = datum;
        if(datum.getLatitude() != null) {
            Constants.deliveryLatitude =  Double.parseDouble(datum.getLatitude());
            Constants.deliveryLongitude = Double.parseDouble(datum.getLongitude());
        }
        blocksDialog.dismiss();
    }

    /**
     * The progress dialog is shown before the request, and the "towns" tag sends the reply to the
     * towns branch of onSuccess.
     */
    void getTowns() {
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getTowns(2), "towns");
    }

    /**
     * Requests the blocks of the chosen town; its reply is handled under the "blocks" tag.
     */
    void getBlocks() {
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getBlocks(townData.getId()), "blocks");
    }

    /**
     * Sends the built order; its reply is handled under the "order" tag.
     */
    void placeOrder(PlaceOrder placeOrder) {
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).order(placeOrder), "order");
    }

    /**
     * Room does not allow database calls on the main thread by default, so the cart is cleared on
     * an AsyncTask worker.
     */
    private class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {
        AddToCartDao addToCartDao;

        public void setNoteDao(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        public DeleteAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            addToCartDao.deleteAll();
            return null;
        }
    }

    /**
     * Starts the background delete and returns at once; the login request in onSuccess is sent
     * without waiting for it.
     */
    public void deleteAll() {
        DeleteAsyncTask deleteAsyncTask = new DeleteAsyncTask(addToCartDao);
        deleteAsyncTask.execute();
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Shows the progress dialog again and sends the login; its reply is handled under the "login"
     * tag.
     */
    private void douUserLogin(SetLoginObject setLoginObject) {
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).doLogin(setLoginObject), "login");
    }

}
