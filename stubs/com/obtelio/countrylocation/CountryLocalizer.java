// Stand-in for the country-location library's CountryLocalizer: tries the sources in the order given, on the device alone
// (the SIM's country, then the system locale's for the time zone); GPS and IP lookups need services that are not here and are
// skipped. Answers on the main thread: success with the first country found, else failure, or a timeout when stopped too late.
package com.obtelio.countrylocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obtelio.countrylocation.util.SimLocationUtil;

import java.util.Locale;

public class CountryLocalizer {
    private final Context context;
    private final LocalizerConfig config;
    private final Localizer.Type[] types;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocateCallback callback;
    private boolean stopped;

    public CountryLocalizer(Context context, LocalizerConfig config, Localizer.Type... types) {
        this.context = context;
        this.config = config;
        this.types = types;
    }

    public void setCallback(LocateCallback callback) {
        this.callback = callback;
    }

    public void start() {
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!stopped && callback != null) {
                    stopped = true;
                    callback.onTimeOut();
                }
            }
        };
        handler.postDelayed(timeout, config.timeoutMs);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stopped || callback == null) {
                    return;
                }
                stopped = true;
                handler.removeCallbacks(timeout);
                for (Localizer.Type type : types) {
                    String iso = find(type);
                    if (!TextUtils.isEmpty(iso)) {
                        String code = iso.toUpperCase(Locale.US);
                        String name = new Locale("", code).getDisplayCountry(Locale.US);
                        callback.onSuccessed(type, iso, new LocationBean("", "", "", code, "", name, ""));
                        return;
                    }
                }
                callback.onFailed();
            }
        });
    }

    /** Ends the localisation: no answer comes after this. */
    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    private String find(Localizer.Type type) {
        switch (type) {
            case SIM:
                return SimLocationUtil.getSimCountryIso(context);
            case TIMEZONE:
                return Locale.getDefault().getCountry();
            default:
                return null;
        }
    }
}
