/*
 * Loads the country list on a background executor, sorts it by sort letters with the "#" group
 * last, and caches it for later reads. A single lazily created instance holds the list, one
 * listener reference and the current task. Callers set a listener and call loadCountries. They
 * receive onLoadStart on the main thread before the work, and onLoadSuccess after it. The sorted
 * list can then be read through getCountries. onLoadFinish is invoked from the background thread
 * before the result is delivered, and cancelLoad stops a running task and resets the state.
 */
package com.obtelio.usercenter.setting.country;

import android.os.AsyncTask;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.obtelio.usercenter.setting.country.util.CountryUtil;
import com.meitu.library.application.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 获取国家
 */

public class CountryManager {
    private static CountryManager instance;
    /**
     * Weakly held so the manager does not keep the listener, or whatever owns it, alive; each
     * callback first checks it is still reachable.
     */
    private WeakReference<CountryListener> listenerRef;

    /**
     * Null until a load completes; replaced by each finished load.
     */
    ArrayList<Country> countries;

    interface CountryListener {
        void onLoadStart();

        void onLoadSuccess(ArrayList<Country> countries);

        void onLoadFinish();
    }

    private CountryManager() {
    }

    public static CountryManager getInstance() {
        if (instance == null) {
            instance = new CountryManager();
        }
        return instance;
    }

    public CountryManager setListener(CountryListener listener) {
        // Replaces any earlier listener and returns this so the call can be chained after
        // getInstance.
        listenerRef = new WeakReference<>(listener);
        return this;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_FINISH = 2;
    private int state = STATE_NONE;

    LoadCountriesTask loadTask;

    class LoadCountriesTask extends AsyncTask<Void, Void, ArrayList<Country>> {
        public LoadCountriesTask() {
        }

        @Override
        protected void onPreExecute() {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onLoadStart();
            }
        }

        @Override
        protected ArrayList<Country> doInBackground(Void... params) {
            ArrayList<Country> countries = CountryUtil.getCountryList(BaseApplication.getApplication());
            // Letters "B", "#", "A" sort to A, B, #; groups other than "#" compare by
            // String.compareTo, so character codes and case decide their order.
            Collections.sort(countries, new Comparator<Country>() {
                @Override
                public int compare(Country o1, Country o2) {
                    String sortLetters1 = o1.getSortLetters();
                    String sortLetters2 = o2.getSortLetters();

                    // "#" 分组排在最后
                    if (sortLetters2.equals("#")) {
                        return sortLetters1.equals("#") ? 0 : -1;
                    } else if (sortLetters1.equals("#")) {
                        return 1;
                    } else {
                        return sortLetters1.compareTo(sortLetters2);
                    }
                }
            });

            // Runs on the background thread, before onPostExecute delivers the list.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onLoadFinish();
            }
            return countries;
        }

        @Override
        protected void onPostExecute(ArrayList<Country> countries) {
            // Caches the result so getCountries can return it without another load.
            CountryManager.this.countries = countries;
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onLoadSuccess(countries);
            }
            state = STATE_LOAD_FINISH;
        }
    }

    public void loadCountries() {
        state = STATE_LOADING;
        loadTask = new LoadCountriesTask();
        loadTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    public void cancelLoad() {
        state = STATE_NONE;
        // cancel(true) may interrupt the background work; a cancelled task does not run
        // onPostExecute, so the cache and listener are left untouched.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
