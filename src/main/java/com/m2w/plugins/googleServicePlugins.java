/*
 * Passes Play Games actions from the game to the host activity, which the static context must be
 * as a gameServicesActivity. onStart and onStop connect and disconnect that activity's client.
 */
package com.m2w.plugins;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.games.Games;
import com.jalnolix.gameServicesActivity;

import org.cocos2dx.callback.Configuration;

import java.net.HttpURLConnection;
import java.net.URL;

public class googleServicePlugins {
	public static Context _context = null;
	private static googleServicePlugins _googleService = null;
	
	public static googleServicePlugins getInstance() {
		if(_googleService == null){
			_googleService = new googleServicePlugins();
		}
		return _googleService;
	}
	
	private gameServicesActivity getActivity() {
		return (gameServicesActivity) _context;
	}
	
	public void onStart() {
		getActivity().getApiClient().connect();
	}
	
	public void onStop() {
		getActivity().getApiClient().disconnect();
	}
	
	public void openLeaderboard(String strLeaderboard) {
		getActivity().onShowLeaderboardsRequested(strLeaderboard);
	}
	
	public void insertPoint(String strID, int iPoint) {
		getActivity().submitScore(strID, iPoint);
	}
	
	public void openAchievement() {
		getActivity().onShowAchievementsRequested();
	}
	
	public void unlockAchievement(String strID) {
		getActivity().unlockAchievement(strID);
	}
	
	public void resetAchievement() {
		// Runs on a new thread because GoogleAuthUtil.getToken blocks and must not run on the main
		// thread. It POSTs an empty body to achievements/reset under the management URL, using the
		// games OAuth token. The status code and any failure are only logged, and the game gets no
		// callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String token = GoogleAuthUtil.getToken(_context, Games.getCurrentAccountName(getActivity().getApiClient()), "oauth2:" + Scopes.GAMES);
					HttpURLConnection connection = (HttpURLConnection) new URL(Configuration.mGamesManagementUrl + "achievements/reset").openConnection();
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Authorization", "Bearer " + token);
					connection.setDoOutput(true);
					connection.getOutputStream().close();
					Log.e("MobiPlus", "resetAchievement: " + connection.getResponseCode());
				} catch (Exception e) {
					Log.e("MobiPlus", "resetAchievement: " + e);
				}
			}
		}).start();
	}
}
