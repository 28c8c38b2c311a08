// Stand-in for Google Play services auth: hands out the stand-in player's OAuth token.
package com.google.android.gms.auth;

import android.content.Context;
import com.google.android.gms.games.Games;
import java.io.IOException;

public class GoogleAuthUtil {
	public static final String TOKEN = "token-" + System.nanoTime();

	public static String getToken(Context context, String accountName, String scope) throws IOException {
		if (!Games.ACCOUNT.equals(accountName)) throw new IOException("no such account: " + accountName);
		return TOKEN;
	}
}
