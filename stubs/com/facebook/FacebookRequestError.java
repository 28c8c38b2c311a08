// Stand-in for the Facebook SDK: why a Graph request failed.
package com.facebook;

public class FacebookRequestError {
	private final String message;

	FacebookRequestError(String message) { this.message = message; }
	@Override
	public String toString() { return message; }
}
