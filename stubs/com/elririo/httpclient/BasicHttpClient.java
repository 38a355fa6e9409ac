/* Stand-in for com.elririo.httpclient.BasicHttpClient (the elririo build of basic-http-client is not published):
 * hands on to com.turbomanage.httpclient.BasicHttpClient of http-client-java 0.89, which does the real HTTP
 * (addHeader, setConnectionTimeout and setReadTimeout are inherited from it). */
package com.elririo.httpclient;

public class BasicHttpClient extends com.turbomanage.httpclient.BasicHttpClient {

	public BasicHttpClient(String baseUrl) {
		super(baseUrl);
	}

	@Override
	public ParameterMap newParams() {
		return new ParameterMap();
	}

	public HttpResponse post(String path, ParameterMap params) {
		com.turbomanage.httpclient.HttpResponse response = super.post(path, params);
		return response == null ? null : new HttpResponse(response);
	}
}
