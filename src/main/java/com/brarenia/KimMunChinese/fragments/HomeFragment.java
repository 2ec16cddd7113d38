/*
 * Home screen that loads restaurant data through two chained requests and lists its menu.
 * onCreateView sends the main-data request, built from the saved user id and the app and branch
 * ids in Constants. When onSuccess receives that response, it fills the header views and copies
 * contact, location, tax and opening values into static Constants fields, then requests the
 * categories. The categories response fills the horizontal category list and shows the first
 * category's dishes in the vertical list. One ProgressDialog covers the whole chain, and the
 * inflated view is cached so that recreating the fragment does not reload it.
 */
package com.brarenia.KimMunChinese.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.adapters.GetAllMenuAdapter;
import com.brarenia.KimMunChinese.adapters.TopDishesAdapter;
import com.brarenia.KimMunChinese.models.getCategoriesResponse.GetCategoriesByBranchIdResponse;
import com.brarenia.KimMunChinese.models.mobileAppMainData.MobileAppMainData;
import com.brarenia.KimMunChinese.models.mobileAppMainData.TopDishList;
import com.brarenia.KimMunChinese.models.setBranch.SetBranchByRestName;
import com.brarenia.KimMunChinese.models.setCategory.SetCategoryById;
import com.brarenia.KimMunChinese.models.setMainAppData.SetMobileAppMainData;
import com.brarenia.KimMunChinese.retrofit.RestHandler;
import com.brarenia.KimMunChinese.retrofit.RetrofitListener;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends Fragment implements RetrofitListener {

    private JSONObject sendObject;
    private TextView restaurentNameTextView, openTimingTextView, deliveryTypeTextView, minimumOrderTextView, ratingTextView;
    /**
     * Static, so other classes can still reach the last categories response after this fragment is
     * gone. It is replaced on each categories response.
     */
    public static GetCategoriesByBranchIdResponse resObject;
    ImageView imageView;
    private RestHandler restHandler;
    /**
     * Shown when the first request is sent. It is dismissed only when the categories arrive, on a
     * refused response, or on onFailure.
     */
    private ProgressDialog pDialog;
    private View view;
    SetCategoryById setCategoryById;
    SetMobileAppMainData setMobileAppMainData;
    SetBranchByRestName setBranchByRestName;
    private MobileAppMainData mobileAppMainData;
    TopDishesAdapter topDishesAdapter;
    LinearLayoutManager categoryLayoutManager;
    RecyclerView dishRecyclerView,categoryRecyclerView;
    TopDishesAdapter dishesAdapter;
    LinearLayoutManager dishLayoutManager;
    public static int selectedIndexOfCategory;
    GetAllMenuAdapter getAllMenuAdapter;
    private LinearLayout menuBtn,reserveTable,callNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached view means both requests already ran, so it is returned without reloading. It
        // must first leave its old parent, because a view can have only one parent and adding it
        // again throws IllegalStateException.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        view = inflater.inflate(R.layout.fragment_home, container, false);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // getBranchesData shows the dialog again right after this, which has no further effect on
        // a dialog already showing.
        pDialog.show();
        restHandler = new RestHandler(getActivity(), this);
        setCategoryById = new SetCategoryById();
        setMobileAppMainData = new SetMobileAppMainData();
        // A missing user id is sent as an empty string rather than null.
        setMobileAppMainData.setFbId(MysharedPreferences.getInstance(getActivity()).getUserId()==null ? "" : MysharedPreferences.getInstance(getActivity()).getUserId());
        // Integer.parseInt throws NumberFormatException if the id in Constants is not numeric,
        // which would abort onCreateView.
        setMobileAppMainData.setAppId(Integer.parseInt(Constants.appId));
        setMobileAppMainData.setBranchId(Integer.parseInt(Constants.branchId));
        restaurentNameTextView = view.findViewById(R.id.restaurent_name);
        openTimingTextView = view.findViewById(R.id.timing);
        deliveryTypeTextView = view.findViewById(R.id.delivery_type);
        minimumOrderTextView = view.findViewById(R.id.minimum_order);
        imageView = view.findViewById(R.id.main_screen_logo);
        dishRecyclerView = view.findViewById(R.id.top_dish_recycler);
        dishLayoutManager = new LinearLayoutManager(getActivity());
        dishLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dishRecyclerView.setLayoutManager(dishLayoutManager);
        dishRecyclerView.setHasFixedSize(false);
           categoryRecyclerView = view.findViewById(R.id.recycler_view);
        categoryLayoutManager = new LinearLayoutManager(getActivity());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryRecyclerView.setHasFixedSize(false);



        // Starts the chain; the categories request is sent only after the main data comes back
        // with code 200.
        getBranchesData(setMobileAppMainData);

        return view;
    }


    @Override
    public void onSuccess(Call call, Response response, String requestName) {
        // Only 200 counts as success; other 2xx codes are ignored, which leaves the loading dialog
        // showing, while every refused request is reported below.
        if (response != null && response.code() == 200) {
            // requestName is the label passed to makeHttpRequest, which is how each response is
            // matched to its request.
            if (requestName.equalsIgnoreCase("getMobileAppMainData")) {
                mobileAppMainData = (MobileAppMainData) response.body();
                Log.e("Jorvan", new Gson().toJson(mobileAppMainData));
                restaurentNameTextView.setText(mobileAppMainData.getData().getName());

                // These static Constants fields are read elsewhere. Until this response arrives,
                // they keep whatever values they held before.
                Constants.contactNo = mobileAppMainData.getData().getContactNumber();
                Constants.townId = mobileAppMainData.getData().getTownId();
                Constants.currency = mobileAppMainData.getData().getCurrency();
                // Double.parseDouble throws NullPointerException on a null coordinate and
                // NumberFormatException on a non-numeric one. The same strings are parsed again
                // below into Constants.latitude and Constants.longitude.
                Constants.lat = Double.parseDouble(mobileAppMainData.getData().getLatitude());
                Constants.lng = Double.parseDouble(mobileAppMainData.getData().getLongitude());
                Constants.taxInclude = mobileAppMainData.getData().getTaxInclude();
                Constants.texPercent =  mobileAppMainData.getData().getTaxPercent();


                Constants.restOpen = mobileAppMainData.getData().getRestaurantOpen();

                // Both times are converted from UTC to device time before joining, giving a line
                // such as "2:00 PM to 11:00 PM".
                openTimingTextView.setText(manageTimeDifference(mobileAppMainData.getData().getOpenTime()) + " to " + manageTimeDifference(mobileAppMainData.getData().getCloseTime()));

                if (mobileAppMainData.getData().getServiceFee() != null) {
                    // The cast succeeds only when the fee arrives as a Double. A null fee leaves
                    // the previous serviceCharges value in place.
                    Constants.serviceCharges = (Double) mobileAppMainData.getData().getServiceFee();
                }

                // The banner comes from a fixed URL in Constants, not from this response. image1
                // is shown until it loads.
                Picasso.get().load(Constants.banner_image_url).placeholder(R.drawable.image1).into(imageView);
                setCategoryById.setAppId(Integer.parseInt(Constants.appId));
                // The categories request always sends user id 0, whether or not someone is logged
                // in.
                setCategoryById.setUserId(0);
                setCategoryById.setBranchID(Integer.parseInt(Constants.branchId));
                // Second request of the chain; the dialog stays up until its response.
                getCategories(setCategoryById);

                Constants.latitude = Double.parseDouble(mobileAppMainData.getData().getLatitude());
                Constants.longitude = Double.parseDouble(mobileAppMainData.getData().getLongitude());

            }

            if (requestName.equalsIgnoreCase("getCategoriesByBranchId")) {
                // The categories response ends the chain, so the dialog closes here.
                pDialog.dismiss();
                resObject = (GetCategoriesByBranchIdResponse) response.body();
                // The adapter is given this fragment as well as the category list.
                getAllMenuAdapter = new GetAllMenuAdapter(getActivity(), resObject.getData(),HomeFragment.this);
                categoryRecyclerView.setAdapter(getAllMenuAdapter);
                // Shows the first category's dishes by default; a branch with no categories shows
                // no dishes.
                if (!resObject.getData().isEmpty()) {
                    updateDishes(resObject.getData().get(0).getMenu());
                }
                Log.e("Jorvan", new Gson().toJson(resObject));
            }

        } else if (response != null && !response.isSuccessful()) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            try {
                // The error body can be read only once. Its JSON "message" is shown whether or not
                // "status" is "403", and optString gives an empty string when a key is missing.
                ResponseBody responseBody = response.errorBody();
                JSONObject jsonObject = new JSONObject(responseBody.string());
                if (jsonObject.optString("status").equals("403")) {
                    Constants.showAlert(getActivity(), jsonObject.optString("message"));
                } else {
                    Constants.showAlert(getActivity(), jsonObject.optString("message"));
                }
            } catch (IOException e) {
                // A failure while reading the body is only printed; the user sees no alert.
                e.printStackTrace();
            } catch (JSONException e) {
                Constants.showAlert(getActivity(), "Oops! API returned invalid response. Try again later.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Covers requests that got no HTTP response at all, such as a network error.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        Constants.showAlert(getActivity(), message);
    }


    private void getBranchesData(SetMobileAppMainData setMobileAppMainData) {
        // Shows the dialog even when it is already visible, so the method also works when called
        // on its own.
        pDialog.show();
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getMobileAppMainData(setMobileAppMainData), "getMobileAppMainData");

    }

    // Converts a UTC "h:mm a" time to the device's local time zone
    String manageTimeDifference(String time) {
        // Example: "9:00 AM" in UTC becomes "2:00 PM" on a device at UTC+5. The time is read as
        // today's, so the offset used is today's, daylight saving included; the server's "AM"/"PM"
        // are read in English whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.US);
        // The combined date and time string is read as UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Supplies today's UTC date. The trailing space in the pattern separates it from the
        // appended time, giving a string shaped like "yyyy-MM-dd 9:00 AM".
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd ", Locale.US);
        sdfDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formats in the device's default locale, so the output's AM/PM marker follows the device
        // language, unlike the input.
        SimpleDateFormat sdfLocal = new SimpleDateFormat("h:mm a");
        sdfLocal.setTimeZone(TimeZone.getDefault());
        try {
            // On a ParseException, time is left untouched, so the server's string is returned
            // unconverted.
            time = sdfLocal.format(sdf.parse(sdfDay.format(new Date()) + time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }




    private void getCategories(SetCategoryById setCategoryById) {
        // Uses the same RestHandler and listener, so the response also arrives in onSuccess, under
        // "getCategoriesByBranchId".
        restHandler.makeHttpRequest(restHandler.retrofit.create(RestHandler.RestInterface.class).getCategories(setCategoryById), "getCategoriesByBranchId");
    }

    public void updateDishes(List<TopDishList> dishes) {
        // A new adapter is built on each call instead of updating the old one, so the dish list
        // starts again from the top.
        dishesAdapter = new TopDishesAdapter(getActivity(), dishes);
        dishRecyclerView.setAdapter(dishesAdapter);
    }


}
