// Stand-in for Crashlytics: the crash-reporting kit.
package com.crashlytics.android;

public class Crashlytics extends io.fabric.sdk.android.Kit {}
