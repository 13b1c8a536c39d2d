package com.valsaria.landlordstudio

import android.content.pm.ApplicationInfo

/** The backend base URL of this app (ApiUtils.getApiBaseUrl). */
fun ApplicationInfo.apiBaseUrl(): String = ApiUtils.getApiBaseUrl(this)
