/*
 * Gives the checkout list the cart items as LiveData and applies updates and deletes through
 * AddToCartDao off the main thread. Its code mirrors CartViewModel: it has its own DAO reference,
 * item stream and task classes. It gets them through the same AddToCartDataBase.getDataBase
 * accessor.
 */
package com.brarenia.KimMunChinese.viewModel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.brarenia.KimMunChinese.roomPersistance.AddToCartDao;
import com.brarenia.KimMunChinese.roomPersistance.AddToCartDataBase;
import com.brarenia.KimMunChinese.roomPersistance.MenuItem;

import java.util.List;

public class CheckOutListViewModel extends AndroidViewModel {
    String TAG = getClass().getSimpleName();

    private AddToCartDataBase addToCartDataBase;
    private AddToCartDao addToCartDao;
    public LiveData<List<MenuItem>> menuItems;

    public CheckOutListViewModel(@NonNull Application application) {
        super(application);
        addToCartDataBase = AddToCartDataBase.getDataBase(application);
        addToCartDao = addToCartDataBase.addToCartDao();
        // The LiveData is created once in the constructor, and getMenuItems returns that same
        // object on every call.
        menuItems = addToCartDao.getAllItems();
    }

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItems;
    }

    public void update(MenuItem menuItem) {
        // Qualified with the outer class name, but it refers to the inner task declared below.
        // Each call builds a new task because an AsyncTask instance runs only once.
        new CheckOutListViewModel.UpDateAsyncTask(addToCartDao).execute(menuItem);
    }

    public void delte(MenuItem menuItem) {
        new CheckOutListViewModel.DeleteAsyncTask(addToCartDao).execute(menuItem);
    }

    private class UpDateAsyncTask extends AsyncTask<MenuItem, Void, Void> {
        AddToCartDao addToCartDao;
        public void setNoteDao(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        public UpDateAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // Runs on a background thread, and only the first item passed to execute is written.
            addToCartDao.upDate(menuItems[0]);
            return null;
        }
    }
    private class DeleteAsyncTask extends AsyncTask<MenuItem, Void, Void> {
        AddToCartDao addToCartDao;
        public void setNoteDao(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        public DeleteAsyncTask(AddToCartDao addToCartDao) {
            this.addToCartDao = addToCartDao;
        }

        @Override
        protected Void doInBackground(MenuItem... menuItems) {
            // Deletes only the first argument. delte passes one item per task.
            addToCartDao.delete(menuItems[0]);
            return null;
        }
    }
}
