package com.m2w.company;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.facebook.GraphRequest;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

public class FacebookTest extends AppTestBase {
	private static final String MAIL = "{\"data\":[{\"id\":\"req_1\"},{\"id\":\"req_2\"}]}";
	private static final String FRIENDS = "{\"data\":[{\"id\":\"f1\"},{\"id\":\"f2\"},{\"id\":\"f3\"}]}";

	/** Answers the login screen that the game's login starts. */
	private IntentForResult login(int resultCode, String userId) {
		Cocos2dxCallback.loginFacebook();
		ShadowActivity screen = shadowOf(activity);
		IntentForResult login = screen.getNextStartedActivityForResult();
		screen.receiveResult(login.intent, resultCode, new Intent().putExtra("user_id", userId));
		return login;
	}

	private void loggedIn() throws Exception {
		Cocos2dxCallback.addFacebook();
		login(Activity.RESULT_OK, "u1");
		GraphRequest.graph.put("me/apprequests", new JSONObject(MAIL));
		GraphRequest.graph.put("me/friends", new JSONObject(FRIENDS));
		take();
	}

	@Test
	public void loginHandsTheUserToTheGame() {
		start();
		Cocos2dxCallback.addFacebook();
		assertEquals(Arrays.asList("public_profile", "user_friends"), login(Activity.RESULT_CANCELED, null).intent.getStringArrayListExtra("permissions"));
		assertEquals("0", Cocos2dxCallback.isFacebookLogined());
		login(Activity.RESULT_OK, "u1");
		assertEquals("1", Cocos2dxCallback.isFacebookLogined());
		assertEquals(Arrays.asList(req(2), req(1, "u1")), take());
	}

	@Test
	public void friendListsAndMailComeFromTheGraphOnceLoggedIn() throws Exception {
		start();
		Cocos2dxCallback.startLoadMail();
		assertEquals(Arrays.asList(req(6)), take());
		loggedIn();
		String invitable = "{\"data\":[{\"id\":\"i1\"},{\"id\":\"i2\"}]}";
		GraphRequest.graph.put("me/invitable_friends", new JSONObject(invitable));
		Cocos2dxCallback.startLoadFriendInvite();
		Cocos2dxCallback.startLoadFriendPoke();
		Cocos2dxCallback.startLoadSendLive();
		Cocos2dxCallback.startLoadMail();
		Cocos2dxCallback.startLoadAllFriend();
		assertEquals(Arrays.asList(req(3, invitable), req(4, FRIENDS), req(5, FRIENDS), req(6, MAIL), req(7, FRIENDS)), take());
	}

	@Test
	public void executedMailIsDeleted() throws Exception {
		start();
		loggedIn();
		Cocos2dxCallback.executeMail("req_1", "user_2", "1");
		Cocos2dxCallback.startLoadMail();
		assertEquals(Arrays.asList(req(10, "req_1", "user_2", "1"), req(6, "{\"data\":[{\"id\":\"req_2\"}]}")), take());
	}

	@Test
	public void inviteGoesToTheListedFriends() throws Exception {
		start();
		loggedIn();
		Cocos2dxCallback.inviteFriendByListID("f1,f2", "Come play", "title");
		IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("Come play", invite.intent.getStringExtra("message"));
		assertEquals(Arrays.asList("f1", "f2"), invite.intent.getStringArrayListExtra("to"));
		shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK, new Intent().putExtra("request", "r9"));
		assertEquals(Arrays.asList(req(11, "r9")), take());
	}

	@Test
	public void fanpageOpensInTheFacebookAppWhenItIsInstalled() {
		start();
		Cocos2dxCallback.openFanpage("https://www.facebook.com/page");
		assertEquals("https://www.facebook.com/page", shadowOf(activity).getNextStartedActivity().getDataString());
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.facebook.katana";
		app.activityInfo.name = "Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.facebook.katana"), app);
		Cocos2dxCallback.openFanpage("https://www.facebook.com/page");
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/page", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
