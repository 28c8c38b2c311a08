package com.m2w.company;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.ManagementServer;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class GamesTest extends AppTestBase {
	@Test
	public void playerSignsInAtStartOrThroughTheResolution() {
		start();
		assertTrue(logged(Log.DEBUG, "getCurrentPlayer() is Stand-in Player"));
		controller.pause().stop();
		GoogleApiClient.signedOut = true;
		controller.restart();
		take();
		Cocos2dxCallback.showAchievement();
		take();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.SIGN_IN", signIn.intent.getAction());
		assertFalse(activity.isSignedIn());
		GoogleApiClient.signedOut = false;
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		take();
		assertTrue(activity.isSignedIn());
	}

	@Test
	public void achievementsShowAndUnlockOnlyWhileSignedIn() {
		start();
		Cocos2dxCallback.showAchievement();
		IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, shown.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
		Cocos2dxCallback.unlockAchievement("ach_a");
		Cocos2dxCallback.unlockAchievement("ach_b");
		activity.getApiClient().disconnect();
		Cocos2dxCallback.unlockAchievement("ach_c");
		assertEquals(new HashSet<>(Arrays.asList("ach_a", "ach_b")), Games.unlocked);
	}

	@Test
	public void leaderboardsShowAndKeepTheBestScore() {
		start();
		Cocos2dxCallback.showLeaderboard();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		Cocos2dxCallback.insertTop("board_1", "120");
		Cocos2dxCallback.insertTop("board_1", "95");
		Cocos2dxCallback.insertTop("", "300");
		take();
		assertTrue(logged(Log.ERROR, "board_1: 95, best 120"));
		assertEquals(Collections.singletonMap("board_1", 120L), Games.bestScores);
	}

	@Test
	public void resetClearsTheUnlockedAchievements() throws Exception {
		String endpoint = Configuration.mGamesManagementUrl;
		assertTrue(endpoint.startsWith("https://www.googleapis.com/"));
		Configuration.mGamesManagementUrl = ManagementServer.start();
		start();
		Cocos2dxCallback.unlockAchievement("ach_a");
		assertFalse(Games.unlocked.isEmpty());
		Cocos2dxCallback.resetAchievement();
		for (int i = 0; i < 100 && !Games.unlocked.isEmpty(); i++) Thread.sleep(50);
		Configuration.mGamesManagementUrl = endpoint;
		assertTrue(Games.unlocked.isEmpty());
	}
}
