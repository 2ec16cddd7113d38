/*
 * Main screen: hosts HomeFragment, a navigation drawer, a floating cart button and an action-bar
 * login or logout item. Login state is decided on each check by whether MysharedPreferences holds
 * a non-null user id. That state picks the menu to inflate, the login item's title, whether the
 * drawer header is filled, and whether order history and table reservation open directly or
 * through LoginActivity with a "from" extra. onResume refreshes the options menu and binds the
 * cart row count to the badge.
 */
package com.brarenia.KimMunChinese.activities;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginManager;
import com.brarenia.KimMunChinese.R;
import com.brarenia.KimMunChinese.fragments.HomeFragment;
import com.brarenia.KimMunChinese.models.LoginResponse.LoginReponseObject;
import com.brarenia.KimMunChinese.utils.Constants;
import com.brarenia.KimMunChinese.utils.MysharedPreferences;
import com.brarenia.KimMunChinese.viewModel.CartViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Badge with the number of cart rows, updated by the observer set in onResume.
     */
    TextView countText;
    CartViewModel cartViewModel;
    TextView name,email;
    ImageView imageView;
    View headerView;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        countText = findViewById(R.id.text_count);
        // Uses the platform android.app fragment manager, so HomeFragment has to be an
        // android.app.Fragment for this replace to compile.
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_home, fragment);
        transaction.commit();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, CartActivity.class);
                startActivity(intent);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Keeps the toolbar's drawer icon in step with whether the drawer is open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The first header view of the drawer holds the name, email and picture that setHeader
        // fills.
        headerView = navigationView.getHeaderView(0);

        name = headerView.findViewById(R.id.name_header);
        email = headerView.findViewById(R.id.email_header);
        imageView = headerView.findViewById(R.id.user_profile);
        setHeader();
    }
/**
 * Runs again after every invalidateOptionsMenu, such as the one in onResume, so the login item
 * title follows the current login state.
 */
@Override
    public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        MenuItem loginItem= menu.findItem(R.id.action_login);
        // User Logged in
        if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
            // Only the title changes; the item id stays action_login, so onOptionsItemSelected
            // uses the same id for both login and logout.
            loginItem.setTitle("Logout");
    }
        return super.onPrepareOptionsMenu(menu);
    }

    void setHeader() {
        // Fills the header only while logged in; when logged out it leaves the header views as
        // they are.
        if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
            LoginReponseObject reponseObject = MysharedPreferences.getInstance(HomeActivity.this).customerInfo();
            // The picture URL is built from the stored Facebook id, e.g. id 12345 gives
            // .../12345/picture?type=large. Name and email come from Constants, not from the
            // stored response.
            Picasso.get().load("http://graph.facebook.com/"+reponseObject.getData().getFbId()+"/picture?type=large").into(imageView);
            name.setText(Constants.name);
            email.setText(Constants.email);



        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
            // The logged-in state selects the home_logout menu resource; otherwise the home menu
            // is inflated.
            getMenuInflater().inflate(R.menu.home_logout, menu);

        }else {
            getMenuInflater().inflate(R.menu.home, menu);

        }


        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Forces the menu to be rebuilt so a login or logout done in another activity shows when
        // the user returns here.
        invalidateOptionsMenu();
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        cartViewModel.getMenuItems().observe(HomeActivity.this, new Observer<List<com.brarenia.KimMunChinese.roomPersistance.MenuItem>>() {
            @Override
            public void onChanged(List<com.brarenia.KimMunChinese.roomPersistance.MenuItem> menuItemList) {
                // Shows how many cart rows exist, not the total quantity.
                countText.setText(String.valueOf(menuItemList.size()));
            }
        });

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_login) {
            // User Logged in
            if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
                // Logs out of the Facebook SDK and clears the stored user. HomeActivity is then
                // relaunched with CLEAR_TOP and this instance finished, so a fresh screen builds
                // the logged-out menu and header.
                LoginManager.getInstance().logOut();
                MysharedPreferences.getInstance(this).logOut();
                setHeader();
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                // If a HomeActivity is already in the task, the activities above it are removed
                // before it is delivered the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
            // User not Logged in
            else {
                // The "from" extra names where the login was started: "home" here, "orderHistory"
                // and "tableReservation" from the drawer.
                startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("from", "home"));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home is already on screen, so this item only closes the drawer below.
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_order_history) {
            // User Logged in
            if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
                startActivity(new Intent(HomeActivity.this, OrderHistoryActivity.class));
            }
            // User not Logged in
            else {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("from","orderHistory"));
            }

        } else if (id == R.id.nav_reserve_table) {
            // User Logged in
            if(MysharedPreferences.getInstance(HomeActivity.this).getUserId() != null){
                startActivity(new Intent(HomeActivity.this, TableReservationActivity.class));
            }
            // User not Logged in
            else {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("from","tableReservation"));
            }
        }else if(id == R.id.rate_us)
        {
            Uri uri = Uri.parse("https://www.google.com/search?q=kim%20mun%20chinese%20restaurant%20lahore&oq=kin+mun+chaines&aqs=chrome.3.69i57j0i13j0i13i457j0i402l2j0i13j46i13i175i199j0i13l3.12583j0j7&sourceid=chrome&ie=UTF-8&tbs=lf:1,lf_ui:9&tbm=lcl&sxsrf=ALeKk03_h_IL9TM3lV2OMy05lypgrdlylQ:1615204004925&rflfq=1&num=10&rldimm=7661144704260439165&lqi=CiFraW0gbXVuIGNoaW5lc2UgcmVzdGF1cmFudCBsYWhvcmVIkqbalO6ugIAIWlcKGmtpbSBtdW4gY2hpbmVzZSByZXN0YXVyYW50EAAQARACEAMYABgBGAIYAxgEIiFraW0gbXVuIGNoaW5lc2UgcmVzdGF1cmFudCBsYWhvcmUqBAgDEAOSAQpyZXN0YXVyYW50qgEMEAEqCCIEZm9vZCgA&phdesc=VR8z9-hp11c&ved=2ahUKEwi898_nz6DvAhWhoFwKHTB3CB4QvS4wAnoECAIQNA&rlst=f#lrd=0x39190522bc4bfd8f:0x6a51da849e4efc7d,1,,,&rlfi=hd:;si:7661144704260439165,l,CiFraW0gbXVuIGNoaW5lc2UgcmVzdGF1cmFudCBsYWhvcmVIkqbalO6ugIAIWlcKGmtpbSBtdW4gY2hpbmVzZSByZXN0YXVyYW50EAAQARACEAMYABgBGAIYAxgEIiFraW0gbXVuIGNoaW5lc2UgcmVzdGF1cmFudCBsYWhvcmUqBAgDEAOSAQpyZXN0YXVyYW50qgEMEAEqCCIEZm9vZCgA,y,VR8z9-hp11c;mv:[[31.542924880967675,74.39074686640625],[31.472675365771234,74.22835520380859],null,[31.507806723099108,74.30955103510742],13]");
            // ACTION_VIEW hands the fixed URL to any app that handles web links; if none is
            // installed, startActivity throws ActivityNotFoundException, which the catch turns
            // into a long toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "No application can handle this request. Please install a webbrowser",  Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }

        }else if(id == R.id.nav_call_now){
            // Requests CALL_PHONE at run time with no rationale text; only onGranted is
            // overridden, so on a refusal nothing is dialled.
            Permissions.check(this, Manifest.permission.CALL_PHONE, null, new PermissionHandler() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Constants.contactNo));
                    // Checks the permission again just before the call and returns without
                    // dialling if it is not granted at that moment.
                    if (ActivityCompat.checkSelfPermission(HomeActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Place the call once the permission is granted
                    startActivity(intent);
                }
            });
        }

        // Every drawer item, including ones that start another activity, closes the drawer, and
        // returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
