/*
 * Google Play Games activity layer that logs the signed-in player and offers calls to show
 * achievement and leaderboard screens, unlock achievements and submit scores. The calls that show
 * screens or unlock achievements switch to the UI thread with runOnUiThread, so game code on
 * another thread can call them. The screen calls start an interactive sign-in when no one is
 * signed in. Unlock and score calls do nothing in that case.
 */
package com.jalnolix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboards;

@SuppressLint("Registered")
public class gameServicesActivity extends googleApiActivity {
	
	/* Request code used when showing the achievements and leaderboards screens. */
    static final int RC_RESOLVE = 9001;

    static final int RC_UNUSED  = 9002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns on the base class's debug logging with the shared tag from userConfig, before the
        // base onCreate runs.
        enableDebugLog(true, userConfig.LOG_TAG);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    	// The current player can come back null even after sign-in succeeds, so both cases are
    	// logged.
    	Player p = Games.Players.getCurrentPlayer(getApiClient());
        if (p == null) {
        	userConfig.log(getClass(),"mGamesClient.getCurrentPlayer() is NULL!");
        } else {
        	userConfig.log(getClass(),"mGamesClient.getCurrentPlayer() is " +
                p.getDisplayName());
        }
    }
    
    public void onShowAchievementsRequested() {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isSignedIn())
				{
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_RESOLVE);
				}
				else
				{
					// When not signed in, this only starts sign-in. The achievements screen is not
					// opened afterward, so the caller must ask again.
					beginUserInitiatedSignIn();
				}		
			}
		});
    }
    
    public void unlockAchievement(final String strAchievement)
    {
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Unlocks requested while signed out are dropped without starting sign-in, unlike
				// the screen methods.
				if (isSignedIn())
	            {
					Games.Achievements.unlock(getApiClient(), strAchievement);
	                
	            }			
			}
		});
        
    }
    
    public void onShowLeaderboardsRequested(final String strLeaderboard)
    {
    	runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (isSignedIn())
            	{
					// An empty name opens the list of all leaderboards. Any other name opens that
					// one board, e.g. "" gives the full list.
					if (strLeaderboard.length() == 0)
					{
						startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_RESOLVE);
					}
					else
					{
						startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), strLeaderboard), RC_RESOLVE);
					}
            	}
            	else
            	{
                    beginUserInitiatedSignIn();
            	}
			}
		});
    }

    @Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
	}
    
    public void submitScore(String strLeaderboard, int pScore)
    {
    	// Runs on the caller's thread. Nothing is sent when signed out or when the leaderboard
    	// name is empty.
    	if (isSignedIn())
        {
    		if (strLeaderboard.length() != 0)
    		{
    			 PendingResult<Leaderboards.SubmitScoreResult> pendingResult = Games.Leaderboards.submitScoreImmediate(getApiClient(), strLeaderboard, pScore);
    			 pendingResult.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
    				 
					@Override
					public void onResult(@NonNull Leaderboards.SubmitScoreResult submitScoreResult) {
						// Writes the result's string form at error level under a fixed tag,
						// directly and not through userConfig, so ENABLE_LOGCAT does not silence
						// it.
						Log.e("MobiPlus", "" + submitScoreResult);
					}
				});
    		}
        }
    }
}
