/*
 * Holds the app's shared session state in static fields and sets it up once, when the class loads.
 * The private constructor creates the data store, lets StartupTasks.run() give the property, lease
 * and tenant lists empty values, and then builds the shared OkHttpClient with certificate pinning
 * and timeouts. Callers read the client through the static field or getHttpClient().
 */
package app.landlord.ui;


import app.model.Statement;
import app.model.TemplateLoader;

import android.app.Application;

import com.valsaria.landlordstudio.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class LandlordApp extends Application {

    /**
     * The private constructor runs once, when this class is first loaded.
     */
    private static LandlordApp instance = new LandlordApp();
    public static OkHttpClient httpClient;
    public static TemplateLoader dataStore;
    public static Statement localStore;
    /**
     * Raw lists that are null until StartupTasks.run() replaces them during construction.
     */
    public static ArrayList properties;
    public static ArrayList leases;
    public static ArrayList tenants;
    public static Date reportPeriodStart;
    public static Date reportPeriodEnd;
    public static String authToken;
    public static boolean syncing = false;
    public static ArrayList<String> selectedPaymentCategories = new ArrayList<>();
    public static ArrayList<String> selectedExpenseCategories = new ArrayList<>();
    public static ArrayList<String> selectedExpenseTypes = new ArrayList<>();
    public static Date reportStartDate;
    public static Date reportEndDate;


    public static LandlordApp getInstance() {
        return instance;
    }

    private LandlordApp() {
        // The data store is created before StartupTasks.run() and before the HTTP client is built.
        LandlordApp.dataStore = new TemplateLoader();
        // Each of the two hosts is pinned to one SHA-256 key hash, and OkHttp fails a connection
        // to that host when its certificate chain has no matching key.
        CertificatePinner pinner = new CertificatePinner.Builder()
                .add("portal.rental-app.example", "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                .add("staging.rental-app.example", "sha256/1wMGTin0PoCN5O41h0+XIHXuzGRwDEa8ehHf7wSdSQE=")
                .build();
        StartupTasks.run();
        // The shared client gets one 15-second limit and two 30-second limits, all set here.
        LandlordApp.httpClient = ApiUtils.identity(new OkHttpClient.Builder()
                .certificatePinner(pinner)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS))
                .build();
    }

    /**
     * An instance method over the static field, so every caller gets the same client.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

}
