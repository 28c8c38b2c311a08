/*
 * Connects the game to Facebook login, Graph reads and game requests, and reports each outcome
 * through Cocos2dxCallback.callbackRequest with a numeric id. The ids are: 1 for login with the
 * user id, 2 for a cancelled or failed login, 3 to 7 for the friend and request lists, 10 for a
 * deleted request and 11 for a sent invite. addFacebook must run before login or invites, because
 * it initializes the SDK and creates the callback manager. The host must also pass activity
 * results to onActivityResult so that login and dialogs can finish. The static context must be the
 * current Activity.
 */
package com.m2w.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import org.cocos2dx.callback.Cocos2dxCallback;

import java.util.Arrays;

public class facebookPlugins {
	public static Context _context = null;
	private static facebookPlugins _facebook = null;
	
	private CallbackManager _callbackManager = null;
	
	public static facebookPlugins getInstance() {
		if(_facebook == null){
			_facebook = new facebookPlugins();
		}
		return _facebook;
	}
	
	public void addFacebook() {
		// The null check turns repeat calls into no-ops, so the login callback is registered only
		// once.
		if(_callbackManager == null) {
			FacebookSdk.sdkInitialize(_context);
			_callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					Cocos2dxCallback.callbackRequest(1, loginResult.getAccessToken().getUserId());
				}

				@Override
				public void onCancel() {
					Cocos2dxCallback.callbackRequest(2);
				}

				@Override
				public void onError(FacebookException error) {
					Log.e("MobiPlus", "login: " + error);
					Cocos2dxCallback.callbackRequest(2);
				}
			});
		}
	}
	
	public void login(boolean publish) {
		if(publish) {
			LoginManager.getInstance().logInWithPublishPermissions((Activity) _context, Arrays.asList("publish_actions"));
		} else {
			LoginManager.getInstance().logInWithReadPermissions((Activity) _context, Arrays.asList("public_profile", "user_friends"));
		}
	}
	
	public boolean isLogin() {
		return AccessToken.getCurrentAccessToken() != null;
	}
	
	public void list_invite_friend() {
		graphRequest("me/invitable_friends", HttpMethod.GET, 3);
	}
	
	/**
	 * Ids 4, 5 and 7 all read me/friends; the game can tell the answers apart only by the id.
	 */
	public void list_poke_friend() {
		graphRequest("me/friends", HttpMethod.GET, 4);
	}
	
	public void list_send_live() {
		graphRequest("me/friends", HttpMethod.GET, 5);
	}
	
	public void list_mail() {
		graphRequest("me/apprequests", HttpMethod.GET, 6);
	}
	
	public void list_all_friend() {
		graphRequest("me/friends", HttpMethod.GET, 7);
	}
	
	/**
	 * Deletes the object at objectID and, on success, returns the three ids to the game under
	 * request 10.
	 */
	public void executeMail(String objectID, String userID, String typeID) {
		graphRequest(objectID, HttpMethod.DELETE, 10, objectID, userID, typeID);
	}
	
	/** Hands the game the id with the values, else the answer; only the id when it fails. */
	private void graphRequest(String graphPath, HttpMethod method, final int requestId, final String... values) {
		new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, null, method, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				if(response.getError() != null) {
					Cocos2dxCallback.callbackRequest(requestId);
				} else if(values.length == 0) {
					Cocos2dxCallback.callbackRequest(requestId, response.getJSONObject().toString());
				} else {
					// This reads three values, so callers pass either no values or exactly three.
					Cocos2dxCallback.callbackRequest(requestId, values[0], values[1], values[2]);
				}
			}
		}).executeAsync();
	}
	
	/**
	 * strListID is comma separated, so "f1,f2" gives the recipients f1 and f2. Success sends
	 * request 11 with the request id; cancel and error send nothing to the game.
	 */
	public void sendInviteByString(String strListID, String strContent) {
		GameRequestContent content = new GameRequestContent.Builder()
				.setMessage(strContent)
				.setRecipients(Arrays.asList(strListID.split(",")))
				.build();
		GameRequestDialog dialog = new GameRequestDialog((Activity) _context);
		dialog.registerCallback(_callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				Cocos2dxCallback.callbackRequest(11, result.getRequestId());
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				Log.e("MobiPlus", "invite: " + error);
			}
		});
		dialog.show(content);
	}
	
	/**
	 * Returns false until addFacebook has created the callback manager; after that, the manager
	 * decides whether the result belongs to Facebook.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return _callbackManager != null && _callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
