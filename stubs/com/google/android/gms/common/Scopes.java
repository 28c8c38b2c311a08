// Stand-in for Google Play services: OAuth scope names.
package com.google.android.gms.common;

public class Scopes {
	public static final String GAMES = "https://www.googleapis.com/auth/games";
}
