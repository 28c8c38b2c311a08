// Stand-in for the Play Games management API: a loopback server; achievements/reset clears them.
package com.google.android.gms.games;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ManagementServer {
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/achievements/reset", exchange -> {
			boolean allowed = exchange.getRequestMethod().equals("POST")
					&& ("Bearer " + GoogleAuthUtil.TOKEN).equals(exchange.getRequestHeaders().getFirst("Authorization"));
			if (allowed) Games.unlocked.clear();
			// Answers with an empty body, whereas the real reset returns a JSON response listing
			// the achievements it reset.
			exchange.sendResponseHeaders(allowed ? 200 : 401, -1);
			exchange.close();
		});
		server.start();
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}
}
