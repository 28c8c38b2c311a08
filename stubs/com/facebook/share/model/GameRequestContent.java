// Stand-in for the Facebook SDK: what a game request says and to whom.
package com.facebook.share.model;

import java.util.List;

public class GameRequestContent {
	private String message;
	private List<String> recipients;

	public String getMessage() { return message; }
	public List<String> getRecipients() { return recipients; }

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setMessage(String message) { content.message = message; return this; }
		public Builder setRecipients(List<String> recipients) { content.recipients = recipients; return this; }
		public GameRequestContent build() { return content; }
	}
}
