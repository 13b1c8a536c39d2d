package app.landlord.ui;

import U9.d_2;
import U9.o_2;

import app.model.Statement;
import app.model.TemplateLoader;

import android.app.Application;

import com.valsaria.landlordstudio.ApiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppState extends Application {

    /**
     * The private constructor runs once, when this class is first loaded.
     */
    private static AppState instance = new AppState();
    public static o_2 httpClient;
    public static TemplateLoader dataStore;
    public static Statement localStore;
    public static ArrayList properties;
    public static ArrayList leases;
    public static ArrayList tenants;
    public static Date lastSyncTime;
    public static Date nextSyncTime;
    public static String authToken;
    public static boolean syncing = false;


    public static AppState getInstance() {
        return instance;
    }

    private AppState() {
        // The data store is created before StartupTasks.run() and before the HTTP client is built.
        AppState.dataStore = new TemplateLoader();
        new d_2.a_2()
                .a("portal.rental-app.example", "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
                .a("staging.rental-app.example", "sha256/1wMGTin0PoCN5O41h0+XIHXuzGRwDEa8ehHf7wSdSQE=")
                .b();
        StartupTasks.run();
        // The shared client gets one 15-second limit and two 30-second limits, all set here.
        AppState.httpClient = ApiUtils.identity(new o_2.a_2()
                .e(15L, TimeUnit.SECONDS)
                .N(30L, TimeUnit.SECONDS)
                .L(30L, TimeUnit.SECONDS))
                .c();
    }

    public o_2 getHttpClient() {
        return httpClient;
    }

}
