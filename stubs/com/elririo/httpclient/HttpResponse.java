/* Stand-in for com.elririo.httpclient.HttpResponse: hands on to the
 * com.turbomanage.httpclient.HttpResponse (http-client-java 0.89) a request returned. */
package com.elririo.httpclient;

public class HttpResponse {

	private final com.turbomanage.httpclient.HttpResponse response;

	HttpResponse(com.turbomanage.httpclient.HttpResponse response) {
		this.response = response;
	}

	public int getStatus() {
		return response.getStatus();
	}

	public String getBodyAsString() {
		return response.getBodyAsString();
	}
}
