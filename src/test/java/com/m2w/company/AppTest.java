/*
 * Robolectric tests that launch the app's main activity, drive each plugin through the
 * Cocos2dxCallback bridge and check what reaches the game. The SDK classes used here keep recorded
 * calls in static lists and flags, so each test first resets those and the plugin singletons. take
 * idles the main looper and drains the requests the game received, and req builds the expected
 * form of one request. Most tests compare the queued requests after an action.
 */
package com.m2w.company;

import static java.util.Arrays.asList;
import static org.cocos2dx.callback.Cocos2dxCallback.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.hardware.*;
import android.net.*;
import android.provider.Settings;
import android.util.Log;
import android.view.*;

import com.android.vending.billing.BillingStore;
import com.chartboost.sdk.Chartboost;
import com.crashlytics.android.Crashlytics;
import com.facebook.*;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.*;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.*;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnolix.userConfig;
import com.m2w.plugins.*;

import io.fabric.sdk.android.Fabric;

import org.cocos2dx.callback.*;
import org.cocos2dx.lib.Cocos2dxEngine;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.util.*;

/** Each job as the game asks for it, on the app started from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static final String MAIL = "{\"data\":[{\"id\":\"req_1\"},{\"id\":\"req_2\"}]}";
	private static final String FRIENDS = "{\"data\":[{\"id\":\"f1\"},{\"id\":\"f2\"},{\"id\":\"f3\"}]}";
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<M2W_Activity> controller;
	private M2W_Activity activity;

	@Before
	public void freshProcess() throws Exception {
		// Reflection resets each plugin. A field whose type is the plugin's own class, the
		// singleton, becomes null. A field named added becomes false and one named enable becomes
		// true, since the value set is whether the field's name equals enable.
		for (Class<?> plugin : new Class<?>[] {advertisementPlugins.class, devicesPlugins.class, facebookPlugins.class,
				firebasePlugins.class, googleServicePlugins.class, purchasePlugins.class, videoPlugins.class}) {
			for (Field field : plugin.getDeclaredFields()) {
				if (field.getType() == plugin || field.getName().matches("added|enable")) {
					field.setAccessible(true);
					field.set(null, field.getType() == plugin ? null : field.getName().equals("enable"));
				}
			}
		}
		// Clearing the bridge's activity makes requests sent before start reach nothing, which one
		// test checks.
		Cocos2dxCallback._context = null;
		Cocos2dxEngine.requests.clear();
		FirebaseAnalytics.events.clear();
		FirebaseAnalytics.params.clear();
		Games.unlocked.clear();
		GoogleApiClient.signedOut = false;
		AccessToken.setCurrentAccessToken(null);
		Chartboost.lifecycle.clear();
		Chartboost.cached.clear();
		InterstitialAd.loads = InterstitialAd.shows = 0;
	}

	/**
	 * The launch intent must resolve to M2W_Activity. setup runs create, start and resume, and
	 * take then discards the requests made during startup.
	 */
	private M2W_Activity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(M2W_Activity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(M2W_Activity.class, launch).setup();
		activity = controller.get();
		take();
		return activity;
	}

	/**
	 * Idling the main looper first runs any posted callbacks, so their requests are included; the
	 * copy is returned and the shared list cleared.
	 */
	private static List<List<String>> take() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<List<String>> taken = new ArrayList<>(Cocos2dxEngine.requests);
		Cocos2dxEngine.requests.clear();
		return taken;
	}

	/**
	 * Each request has six slots: the id, then five values padded with empty strings. For example,
	 * req(8, "gold_1") gives 8, gold_1 and four empty strings.
	 */
	private static List<String> req(int id, String... values) {
		List<String> request = new ArrayList<>(asList("" + id, "", "", "", "", ""));
		for (int i = 0; i < values.length; i++) request.set(i + 1, values[i]);
		return request;
	}

	private static boolean logged(int level, String text) {
		return ShadowLog.getLogsForTag("MobiPlus").stream().anyMatch(log -> log.type == level && log.msg.contains(text));
	}

	/**
	 * Takes the next activity started for a result, answers it with the given code and data, and
	 * returns its intent so the test can inspect it.
	 */
	private Intent answer(int resultCode, Intent data) {
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(screen, resultCode, data);
		return screen;
	}

	@Test
	public void launcherStartsTheGameWithEveryPluginJoinedAndTheBannerLoaded() {
		M2W_Activity game = start();
		for (Object context : new Object[] {webPlugins._context, facebookPlugins._context, devicesPlugins._context,
				advertisementPlugins._context, purchasePlugins._context, firebasePlugins._context, videoPlugins._context,
				googleServicePlugins._context, userConfig._context, Cocos2dxCallback._context, Configuration.mCallbackInterface}) {
			assertSame(game, context);
		}
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The banner sits three first-child levels below the content view, and its first child is
		// the AdView, which must have loaded.
		ViewGroup banner = game.findViewById(android.R.id.content);
		for (int depth = 0; depth < 3; depth++) banner = (ViewGroup) banner.getChildAt(0);
		assertTrue(((AdView) banner.getChildAt(0)).loaded);
		assertTrue(Fabric.kits.get(Fabric.kits.size() - 1) instanceof Crashlytics);
		assertTrue(game.isSignedIn());
	}

	@Test
	public void lifecycleReachesThePlugins() {
		start();
		assertTrue(AppEventsLogger.active);
		// Pausing, stopping and destroying must deactivate the app event logger, sign out of Play
		// Games and pass each step to Chartboost in order.
		controller.pause().stop().destroy();
		assertFalse(AppEventsLogger.active);
		assertFalse(activity.isSignedIn());
		assertEquals(asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), Chartboost.lifecycle);
	}

	// Purchases, the bridge and its hooks

	private List<List<String>> buy(Runnable purchase, BillingStore store) throws Exception {
		// The store fills in the data and chooses the result code, which is passed to
		// onActivityResult under the request code of the last intent-sender launch.
		purchase.run();
		Intent data = new Intent();
		int resultCode = store.answerPurchaseScreen(data);
		ShadowActivity screen = shadowOf(activity);
		screen.callOnActivityResult(screen.getLastIntentSenderRequest().requestCode, resultCode, data);
		return take();
	}

	@Test
	public void withoutTheStoreAPurchaseEndsUnpaid() {
		start();
		buyItemPurchase("gold_1");
		// With no billing service bound, the purchase ends as request 9 with no values.
		assertEquals(asList(req(9)), take());
	}

	@Test
	public void purchaseIsPaidOnlyWhenTheStoreSaysSo() throws Exception {
		BillingStore store = new BillingStore(app);
		// Binds the store object to the same BIND intent that IabHelper uses, so setup finds it.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Store"), store);
		start();
		assertEquals(asList(req(9)), buy(() -> buyItemPurchase("gold_1"), store));
		store.nextPurchasePaid = true;
		assertEquals(asList(req(8, "gold_1")), buy(() -> buyItemPurchase("gold_1"), store));
		// A paid purchase yields request 8 with the sku and leaves nothing owned afterwards. Every
		// attempt logs purchase_click, and only the paid one also logs purchase_success.
		assertTrue(store.owned.isEmpty());
		assertEquals(asList("purchase_click", "purchase_click", "purchase_success"), FirebaseAnalytics.events);
		Configuration.mPurchaseHealthProductID = "health_1";
		store.nextPurchasePaid = true;
		// A health purchase reports under request 17. The product id is put back to empty
		// afterwards so later tests are not affected.
		assertEquals(asList(req(17, "health_1")), buy(Cocos2dxCallback::buyFullHealth, store));
		Configuration.mPurchaseHealthProductID = "";
	}

	@Test
	public void bridgeHandsRequestsAndHooksToTheGameOnceTheActivityExists() {
		// A request sent before the activity exists reaches nothing.
		callbackRequest(1, "early");
		assertTrue(take().isEmpty());
		start();
		callbackRequest(1);
		callbackRequest(2, "a");
		callbackRequest(3, "a", "b");
		callbackRequest(4, "a", "b", "c");
		callbackRequest(5, "a", "b", "c", "d");
		callbackRequest(6, "a", "b", "c", "d", "e");
		// Only the queued requests are compared: these hooks add none, and purchaseNotify both
		// returns messenger_null and adds request 8.
		onRestore();
		onFeedback();
		actionType(1, 0);
		assertEquals("messenger_null", Configuration.mCallbackInterface.purchaseNotify(8, "gold_1"));
		assertEquals(asList(req(1), req(2, "a"), req(3, "a", "b"), req(4, "a", "b", "c"), req(5, "a", "b", "c", "d"),
				req(6, "a", "b", "c", "d", "e"), req(8, "gold_1")), take());
	}

	// Play Games

	@Test
	public void signedOutPlayerSignsInThroughTheResolution() {
		// signedOut makes connecting fail, so showAchievement goes through the sign-in screen.
		// Clearing the flag before answering OK lets the reconnect succeed.
		GoogleApiClient.signedOut = true;
		start();
		showAchievement();
		take();
		assertFalse(activity.isSignedIn());
		GoogleApiClient.signedOut = false;
		assertEquals("com.google.android.gms.SIGN_IN", answer(Activity.RESULT_OK, null).getAction());
		take();
		assertTrue(logged(Log.DEBUG, "getCurrentPlayer() is Stand-in Player"));
	}

	@Test
	public void achievementsShowAndUnlockOnlyWhileSignedIn() {
		start();
		showAchievement();
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, shown.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
		unlockAchievement("ach_a");
		unlockAchievement("ach_b");
		// An unlock after disconnecting is dropped, so only ach_a and ach_b count as unlocked.
		activity.getApiClient().disconnect();
		unlockAchievement("ach_c");
		assertEquals(new HashSet<>(asList("ach_a", "ach_b")), Games.unlocked);
	}

	@Test
	public void leaderboardsShowAndKeepTheBestScore() {
		start();
		showLeaderboard();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		Games.bestScores.clear();
		// Scores are passed as strings. The lower 95 is logged against the best of 120 and not
		// kept, and the empty board id adds no entry.
		insertTop("board_1", "120");
		insertTop("board_1", "95");
		insertTop("", "300");
		take();
		assertTrue(logged(Log.ERROR, "board_1: 95, best 120"));
		assertEquals(Collections.singletonMap("board_1", 120L), Games.bestScores);
	}

	@Test
	public void resetClearsTheUnlockedAchievements() throws Exception {
		String endpoint = Configuration.mGamesManagementUrl;
		assertTrue(endpoint.startsWith("https://www.googleapis.com/"));
		// Points the reset at a local server. The wait polls up to 100 times at 50 ms, about 5
		// seconds, for the background thread, and the URL is restored before the assertion.
		Configuration.mGamesManagementUrl = ManagementServer.start();
		start();
		unlockAchievement("ach_a");
		assertFalse(Games.unlocked.isEmpty());
		resetAchievement();
		for (int i = 0; i < 100 && !Games.unlocked.isEmpty(); i++) Thread.sleep(50);
		Configuration.mGamesManagementUrl = endpoint;
		assertTrue(Games.unlocked.isEmpty());
	}

	// Facebook

	private void login() throws Exception {
		// Logs in as u1, then sets the Graph answers for mail and friends.
		addFacebook();
		loginFacebook();
		answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "u1"));
		GraphRequest.graph.put("me/apprequests", new JSONObject(MAIL));
		GraphRequest.graph.put("me/friends", new JSONObject(FRIENDS));
	}

	@Test
	public void loginHandsTheUserToTheGame() throws Exception {
		start();
		addFacebook();
		loginFacebook();
		// Cancelling the first login screen reports request 2, and the screen shows that only read
		// permissions were asked for.
		assertEquals(asList("public_profile", "user_friends"), answer(Activity.RESULT_CANCELED, null).getStringArrayListExtra("permissions"));
		assertEquals("0", isFacebookLogined());
		login();
		assertEquals("1", isFacebookLogined());
		assertEquals(asList(req(2), req(1, "u1")), take());
	}

	@Test
	public void friendListsAndMailComeFromTheGraphOnceLoggedIn() throws Exception {
		start();
		startLoadMail();
		// Before login the Graph call fails, so the game gets request 6 with no value.
		assertEquals(asList(req(6)), take());
		login();
		String invitable = "{\"data\":[{\"id\":\"i1\"},{\"id\":\"i2\"}]}";
		GraphRequest.graph.put("me/invitable_friends", new JSONObject(invitable));
		take();
		startLoadFriendInvite();
		startLoadFriendPoke();
		startLoadSendLive();
		startLoadMail();
		startLoadAllFriend();
		assertEquals(asList(req(3, invitable), req(4, FRIENDS), req(5, FRIENDS), req(6, MAIL), req(7, FRIENDS)), take());
	}

	@Test
	public void executedMailIsDeleted() throws Exception {
		start();
		login();
		take();
		executeMail("req_1", "user_2", "1");
		startLoadMail();
		// Deleting req_1 returns its three ids under request 10, and the next mail list no longer
		// contains it.
		assertEquals(asList(req(10, "req_1", "user_2", "1"), req(6, "{\"data\":[{\"id\":\"req_2\"}]}")), take());
	}

	@Test
	public void inviteGoesToTheListedFriends() throws Exception {
		start();
		login();
		take();
		// The comma list becomes the recipients, and the request id in the answer comes back as
		// request 11.
		inviteFriendByListID("f1,f2", "Come play", "title");
		Intent invite = answer(Activity.RESULT_OK, new Intent().putExtra("request", "r9"));
		assertEquals("Come play", invite.getStringExtra("message"));
		assertEquals(asList("f1", "f2"), invite.getStringArrayListExtra("to"));
		assertEquals(asList(req(11, "r9")), take());
	}

	@Test
	public void fanpageOpensInTheFacebookAppWhenItIsInstalled() {
		start();
		String page = "https://www.facebook.com/page";
		openFanpage(page);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
		ResolveInfo facebook = new ResolveInfo();
		facebook.activityInfo = new ActivityInfo();
		facebook.activityInfo.packageName = "com.facebook.katana";
		facebook.activityInfo.name = "Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana"), facebook);
		openFanpage(page);
		assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	// Ads, rewarded video and analytics

	@Test
	public void interstitialLoadsAndShowsOnlyWhileEnabled() {
		start();
		preloadAdmob();
		take();
		advertisementPlugins.getInstance().open();
		advertisementPlugins.getInstance().open();
		setEnableAdmob("0");
		preloadAdmob();
		setEnableAdmob("1");
		preloadAdmob();
		take();
		// The first preload loads and the two opens give one show between them. The preload while
		// disabled adds no load and the re-enabled one loads again, so the totals are 2 loads and
		// 1 show.
		assertEquals(asList(2, 1), asList(InterstitialAd.loads, InterstitialAd.shows));
	}

	@Test
	public void rewardedVideoPlaysOnceAndRewardsItsType() {
		start();
		preloadVideo("1");
		preloadVideo("4");
		// Types are numbered from 1. Type 2 was never cached and 4 is past the three types, so
		// both report 0.
		assertEquals(asList("1", "0", "0"), asList(canPlayVideo("1"), canPlayVideo("2"), canPlayVideo("4")));
		playVideo("1");
		playVideo("4");
		// Only the cached video that was played gives a reward, as request 12 with its type
		// number, and playing it uses up the cache.
		assertEquals(asList(req(12, "1")), take());
		assertEquals("0", canPlayVideo("1"));
	}

	@Test
	public void analyticsLogsTheNamedActions() {
		start();
		for (String action : new String[] {"purchase_click", "purchase_success", "start_game", "end_game", "adver_click", "other"}) {
			sendAction(action, "x");
		}
		sendActionForGaming("3", "label", "");
		sendActionForPurchase("50");
		sendActionForTutorial("2");
		// An action name outside the known ones logs nothing. start_game and end_game take the
		// value as a suffix, and the three typed calls each log m2w_event with their own
		// parameters.
		assertEquals(asList("purchase_click", "purchase_success", "start_game_x", "end_game_x", "adver_click", "m2w_event", "m2w_event", "m2w_event"), FirebaseAnalytics.events);
		assertEquals("[Bundle[{goi_mua=x}], Bundle[{goi_mua=x}], Bundle[{}], Bundle[{}], Bundle[{url_click=x}], Bundle[{level=3}], "
				+ "Bundle[{value=50, currency=GOLD}], Bundle[{m2w_tutorial=2}]]", FirebaseAnalytics.params.toString());
	}

	// Device, network, orientation and logging

	@Test
	public void deviceIdIsTheAndroidId() {
		start();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", getDeviceID());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		// A null ANDROID_ID reaches the game as an empty string.
		assertEquals("", getDeviceID());
	}

	@Test
	public void networkStateFollowsTheActiveNetwork() {
		start();
		assertEquals("1", isNetworked());
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// A disconnected network and no active network both report 0.
		assertEquals("0", isNetworked());
		network.setActiveNetworkInfo(null);
		assertEquals("0", isNetworked());
	}

	@Test
	public void screenFollowsTheDeviceUpsideDownAndBack() {
		ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		start();
		// Without an accelerometer no listener is registered, so a second start is needed after
		// one is added.
		assertTrue(sensors.getListeners().isEmpty());
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		start();
		for (float gravity : new float[] {-9.8f, 9.8f}) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, gravity, 0}).build());
			// Negative y gravity, meaning the device is upside down, requests reverse portrait;
			// positive gravity requests portrait.
			assertEquals(gravity < 0 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		}
	}

	@Test
	public void logWritesUnderTheTagOnlyWhileEnabled() {
		userConfig.log(AppTest.class, "plain");
		userConfig.log(AppTest.class, "bad", true);
		// Turning the flag off hides even error logs; it is turned back on so later tests still
		// log.
		userConfig.ENABLE_LOGCAT = false;
		userConfig.log(AppTest.class, "hidden", true);
		userConfig.ENABLE_LOGCAT = true;
		// Each logged line is prefixed with the caller's class name.
		assertTrue(logged(Log.DEBUG, AppTest.class.getName() + ": plain"));
		assertTrue(logged(Log.ERROR, AppTest.class.getName() + ": bad"));
		assertFalse(logged(Log.ERROR, "hidden"));
	}
}
